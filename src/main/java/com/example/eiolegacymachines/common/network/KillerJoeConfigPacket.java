/*
 * Sends one Killer Joe setting change from a client to the server. Only the Action crosses the
 * wire. The server-side handle resolves the target from the sender's open KillerJoeMenu, checks
 * that the block entity at that position is a KillerJoeBlockEntity, and runs the single setter or
 * toggle mapped to the action. Any packet that fails a check is dropped without change.
 */
package com.example.eiolegacymachines.common.network;

import com.example.eiolegacymachines.common.blockentity.KillerJoeBlockEntity;
import com.example.eiolegacymachines.common.menu.KillerJoeMenu;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public record KillerJoeConfigPacket(Action action) {
    /**
     * Each constant maps to exactly one case in handle. Paired DOWN and UP constants change the
     * same value in opposite directions.
     */
    public enum Action {
        CYCLE_REDSTONE,
        WIDTH_DOWN,
        WIDTH_UP,
        HEIGHT_DOWN,
        HEIGHT_UP,
        LENGTH_DOWN,
        LENGTH_UP,
        NUTRIENT_DOWN,
        NUTRIENT_UP,
        ENERGY_DOWN,
        ENERGY_UP,
        TOGGLE_MUST_SEE,
        TOGGLE_RANGE,
        TOGGLE_ATTACK_PLAYERS,
        TOGGLE_RESPECT_PVP,
        CYCLE_SIDE,
        CYCLE_SIDE_ITEM,
        CYCLE_SIDE_FLUID,
        CYCLE_SIDE_ENERGY
    }

    public static void encode(KillerJoeConfigPacket msg, FriendlyByteBuf buffer) {
        buffer.m_130068_(msg.action);
    }

    public static KillerJoeConfigPacket decode(FriendlyByteBuf buffer) {
        return new KillerJoeConfigPacket(buffer.m_130066_(Action.class));
    }

    public static void handle(KillerJoeConfigPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer sender = context.getSender();
        // A packet with no server player behind it is ignored, but it is still marked handled, as
        // in every early return here.
        if (sender == null) {
            context.setPacketHandled(true);
            return;
        }

        // The target is never taken from the packet. It is used only if the sender's f_36096_ is a
        // KillerJoeMenu, and the menu's blockPos() supplies the position.
        if (!(sender.f_36096_ instanceof KillerJoeMenu menu)) {
            context.setPacketHandled(true);
            return;
        }

        BlockPos pos = menu.blockPos();
        BlockEntity blockEntity = sender.m_9236_().m_7702_(pos);
        // A non-matching block entity at that position stops the handler before any setting
        // changes.
        if (!(blockEntity instanceof KillerJoeBlockEntity killerJoe)) {
            context.setPacketHandled(true);
            return;
        }

        switch (msg.action) {
            case CYCLE_REDSTONE -> killerJoe.cycleRedstoneMode();
            // Width, height, length and nutrient cost change by 1 per click. Any limits are left
            // to the block entity's own methods.
            case WIDTH_DOWN -> killerJoe.changeAttackWidth(-1);
            case WIDTH_UP -> killerJoe.changeAttackWidth(1);
            case HEIGHT_DOWN -> killerJoe.changeAttackHeight(-1);
            case HEIGHT_UP -> killerJoe.changeAttackHeight(1);
            case LENGTH_DOWN -> killerJoe.changeAttackLength(-1);
            case LENGTH_UP -> killerJoe.changeAttackLength(1);
            case NUTRIENT_DOWN -> killerJoe.changeNutrientCost(-1);
            case NUTRIENT_UP -> killerJoe.changeNutrientCost(1);
            // Energy cost uses a step of 50, so three ENERGY_UP packets add 150 in total.
            case ENERGY_DOWN -> killerJoe.changeEnergyCost(-50);
            case ENERGY_UP -> killerJoe.changeEnergyCost(50);
            // The toggles take no argument. Each one flips its flag on every packet received.
            case TOGGLE_MUST_SEE -> killerJoe.toggleMustSeeTarget();
            case TOGGLE_RANGE -> killerJoe.toggleShowingRange();
            case TOGGLE_ATTACK_PLAYERS -> killerJoe.toggleAttackPlayers();
            case TOGGLE_RESPECT_PVP -> killerJoe.toggleRespectPvp();
            case CYCLE_SIDE -> killerJoe.cycleSelectedSide();
            case CYCLE_SIDE_ITEM -> killerJoe.cycleSelectedItemSide();
            case CYCLE_SIDE_FLUID -> killerJoe.cycleSelectedFluidSide();
            case CYCLE_SIDE_ENERGY -> killerJoe.cycleSelectedEnergySide();
        }

        context.setPacketHandled(true);
    }
}
