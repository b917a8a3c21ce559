/*
 * Carries one farming-station setting change from a client to the server. encode and decode move
 * only the Action through the buffer, and handle finds the station through the sender's
 * FarmingStationMenu and calls the one station method the action names.
 */
package com.example.eiolegacymachines.common.network;

import com.example.eiolegacymachines.common.blockentity.FarmingStationBlockEntity;
import com.example.eiolegacymachines.common.menu.FarmingStationMenu;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public record FarmingStationConfigPacket(Action action) {
    /**
     * Both sides decode with this same enum, so client and server must be built with identical
     * constants.
     */
    public enum Action {
        CYCLE_REDSTONE,
        RANGE_DOWN,
        RANGE_UP,
        TOGGLE_RANGE,
        CYCLE_SIDE,
        CYCLE_SIDE_ITEM,
        CYCLE_SIDE_FLUID,
        CYCLE_SIDE_ENERGY
    }

    public static void encode(FarmingStationConfigPacket msg, FriendlyByteBuf buffer) {
        buffer.m_130068_(msg.action);
    }

    public static FarmingStationConfigPacket decode(FriendlyByteBuf buffer) {
        return new FarmingStationConfigPacket(buffer.m_130066_(Action.class));
    }

    public static void handle(FarmingStationConfigPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer sender = context.getSender();
        // Every early exit below still marks the packet handled, so an ignored packet is reported
        // as processed.
        if (sender == null) {
            context.setPacketHandled(true);
            return;
        }

        // The packet holds no position: it acts only when the sender's f_36096_ is a
        // FarmingStationMenu, and the target comes from that menu.
        if (!(sender.f_36096_ instanceof FarmingStationMenu menu)) {
            context.setPacketHandled(true);
            return;
        }

        BlockPos pos = menu.blockPos();
        BlockEntity blockEntity = sender.m_9236_().m_7702_(pos);
        // If the block entity at the menu's position is not a station, nothing is changed.
        if (!(blockEntity instanceof FarmingStationBlockEntity station)) {
            context.setPacketHandled(true);
            return;
        }

        switch (msg.action) {
            case CYCLE_REDSTONE -> station.cycleRedstoneMode();
            // Range moves one step per packet: RANGE_DOWN passes -1, RANGE_UP passes 1.
            case RANGE_DOWN -> station.changeRange(-1);
            case RANGE_UP -> station.changeRange(1);
            case TOGGLE_RANGE -> station.toggleShowingRange();
            case CYCLE_SIDE -> station.cycleSelectedSide();
            case CYCLE_SIDE_ITEM -> station.cycleSelectedItemSide();
            case CYCLE_SIDE_FLUID -> station.cycleSelectedFluidSide();
            case CYCLE_SIDE_ENERGY -> station.cycleSelectedEnergySide();
        }

        context.setPacketHandled(true);
    }
}
