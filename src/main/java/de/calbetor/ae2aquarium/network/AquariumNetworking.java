/*
 * Registers one client-to-server payload, SetPartitionsPayload, under network version "1", with a
 * codec that wraps the partition-list codec. When a payload arrives, its handler queues the work
 * for the main thread. There it applies the list only through the controller menu the sending
 * player has open. The screen sends the payload, and the menu receives the result.
 */
package de.calbetor.ae2aquarium.network;

import de.calbetor.ae2aquarium.AE2Aquarium;
import de.calbetor.ae2aquarium.menu.AquariumControllerMenu;
import de.calbetor.ae2aquarium.partition.AquariumPartitionList;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class AquariumNetworking {
    public static void onRegisterPayloadHandlers(RegisterPayloadHandlersEvent event) {
        // playToServer accepts this payload only in the client-to-server direction.
        event.registrar("1").playToServer(
                SetPartitionsPayload.TYPE,
                SetPartitionsPayload.STREAM_CODEC,
                AquariumNetworking::handleSetPartitions
        );
    }

    private static void handleSetPartitions(SetPartitionsPayload payload, IPayloadContext context) {
        // Queued instead of run on arrival, so the menu and block entity are changed on the main
        // thread.
        context.enqueueWork(() -> {
            // Only the controller menu the player has open may be configured.
            if (context.player().containerMenu instanceof AquariumControllerMenu menu) {
                // If the player has closed the menu or opened a different one, the payload is
                // dropped.
                menu.applyPartitions(context.player(), payload.partitions().partitions());
            }
        });
    }

    /**
     * Client to server: the partitions chosen in the controller screen.
     */
    public record SetPartitionsPayload(AquariumPartitionList partitions) implements CustomPacketPayload {
        public static final Type<SetPartitionsPayload> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath(AE2Aquarium.MODID, "set_partitions"));

        public static final StreamCodec<RegistryFriendlyByteBuf, SetPartitionsPayload> STREAM_CODEC =
                AquariumPartitionList.STREAM_CODEC.map(SetPartitionsPayload::new, SetPartitionsPayload::partitions);

        @Override
        public Type<SetPartitionsPayload> type() {
            return TYPE;
        }
    }
}
