// Stand-in for FML's ModContainer.
package net.neoforged.fml;

import net.minecraft.locale.Language;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
	private final IEventBus eventBus;
	public ModContainer(String modId, IEventBus eventBus) { this.eventBus = eventBus; Language.getInstance().load(modId); }
	public IEventBus getEventBus() { return eventBus; }
	/**
	 * Only marks the spec loaded; NeoForge instead tracks a config file and loads the values from
	 * it.
	 */
	public void registerConfig(ModConfig.Type type, ModConfigSpec configSpec) { configSpec.acceptConfig(); }
}
