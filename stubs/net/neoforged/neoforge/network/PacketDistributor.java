// Stand-in for NeoForge's PacketDistributor: a payload to the server is encoded, decoded and handled for the client's player.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
	public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
		send(payload);
		for (CustomPacketPayload next : payloads) { send(next); }
	}
	@SuppressWarnings("unchecked") private static <T extends CustomPacketPayload> void send(T payload) {
		var registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.SERVERBOUND.get(payload.type());
		if (registration == null) { throw new IllegalStateException("Unregistered payload " + payload.type().id()); }
		Player player = Minecraft.getInstance().player;
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.level().registryAccess());
		registration.codec().encode(buffer, payload);
		// Runs the handler at once on the calling thread, whereas in NeoForge the payload goes
		// over the network and the server handles it.
		registration.handler().handle(registration.codec().decode(buffer), () -> player);
	}
}
