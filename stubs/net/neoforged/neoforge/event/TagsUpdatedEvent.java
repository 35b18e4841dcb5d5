// Stand-in for NeoForge's TagsUpdatedEvent.
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

public class TagsUpdatedEvent extends Event { }
