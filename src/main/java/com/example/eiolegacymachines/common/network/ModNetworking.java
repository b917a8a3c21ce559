/*
 * Sets up the mod's network channel and registers both configuration packets on it.
 */
package com.example.eiolegacymachines.common.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetworking {
    private static final String PROTOCOL = "1";

    /**
     * Both acceptance checks require the exact string "1". A client and server on different
     * protocol strings will not connect on this channel.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("eio_legacy_machines", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    public static void register() {
        // The ids 0 and 1 must stay unique and match on both sides. consumerMainThread runs each
        // handle on the main game thread.
        CHANNEL.messageBuilder(KillerJoeConfigPacket.class, 0)
                .encoder(KillerJoeConfigPacket::encode)
                .decoder(KillerJoeConfigPacket::decode)
                .consumerMainThread(KillerJoeConfigPacket::handle)
                .add();

        CHANNEL.messageBuilder(FarmingStationConfigPacket.class, 1)
                .encoder(FarmingStationConfigPacket::encode)
                .decoder(FarmingStationConfigPacket::decode)
                .consumerMainThread(FarmingStationConfigPacket::handle)
                .add();
    }

    private ModNetworking() {
    }
}
