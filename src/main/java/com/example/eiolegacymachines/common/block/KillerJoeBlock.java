/*
 * Defines the KillerJoe block, which faces its placer and owns a KillerJoeBlockEntity that is
 * ticked only on the server. Use is handled on the server side, where a plain use opens the menu.
 * A sneaking use tries, in order: insert a held weapon, insert a held entity filter, take out the
 * weapon with an empty hand, then take out the filter. So one empty-handed sneak-use removes at
 * most one item.
 */
package com.example.eiolegacymachines.common.block;

import com.example.eiolegacymachines.common.blockentity.KillerJoeBlockEntity;
import com.example.eiolegacymachines.common.init.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class KillerJoeBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public KillerJoeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new KillerJoeBlockEntity(pos, state);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return !level.f_46443_ && type == ModBlockEntities.KILLER_JOE.get() ? (tickerLevel, pos, tickerState, blockEntity) -> KillerJoeBlockEntity.serverTick(tickerLevel, pos, tickerState, (KillerJoeBlockEntity)blockEntity) : null;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // All interaction happens on the server; the client only returns SUCCESS.
        if (level.f_46443_)
            return InteractionResult.m_19078_(level.f_46443_);
        // Without this block entity, the server returns CONSUME and does nothing.
        if (!(level.m_7702_(pos) instanceof KillerJoeBlockEntity killerJoe))
            return InteractionResult.m_19078_(level.f_46443_);
        ItemStack held = player.m_21120_(hand);
        // Plain use opens the screen; sneaking inserts or removes the weapon and filter.
        if (!player.m_6144_() && player instanceof ServerPlayer serverPlayer) {
            // The position goes into the buffer so the client screen can find this block entity.
            NetworkHooks.openScreen(serverPlayer, killerJoe, buf -> buf.m_130064_(pos));
            return InteractionResult.CONSUME;
        }
        // Only tiered items or tridents are offered, and the held stack changes only when the
        // block entity accepts the item.
        if (!held.m_41619_() && isWeapon(held) && killerJoe.tryInsertWeapon(held)) {
            // Creative players keep the item, while others lose one from the held stack.
            if (!player.m_7500_())
                held.m_41774_(1);
            return InteractionResult.CONSUME;
        }
        if (!held.m_41619_() && KillerJoeBlockEntity.isEntityFilter(held) && killerJoe.tryInsertFilter(held)) {
            if (!player.m_7500_())
                held.m_41774_(1);
            return InteractionResult.CONSUME;
        }
        // With an empty hand the weapon is taken before the filter. The filter branch runs only
        // when no weapon was removed.
        if (held.m_41619_() && killerJoe.hasWeapon()) {
            ItemStack removed = killerJoe.removeWeapon();
            if (!removed.m_41619_()) {
                // If the inventory has no room, the item is dropped by the player instead of being
                // lost.
                if (!player.m_150109_().m_36054_(removed) && player instanceof ServerPlayer serverPlayer)
                    serverPlayer.m_36176_(removed, false);
                return InteractionResult.CONSUME;
            }
        }
        if (held.m_41619_() && killerJoe.hasFilter()) {
            ItemStack removed = killerJoe.removeFilter();
            if (!removed.m_41619_()) {
                if (!player.m_150109_().m_36054_(removed) && player instanceof ServerPlayer serverPlayer)
                    serverPlayer.m_36176_(removed, false);
                return InteractionResult.CONSUME;
            }
        }
        // PASS covers cases such as a sneak-use with an item that is neither accepted nor
        // removable, or an empty hand on an empty machine.
        return InteractionResult.PASS;
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        // Faces the placer, as the opposite of their horizontal look direction.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    public RenderShape m_7514_(BlockState state) {
        // Overrides BaseEntityBlock's invisible default so the block model is drawn.
        return RenderShape.MODEL;
    }

    private static boolean isWeapon(ItemStack stack) {
        // TieredItem covers swords, axes, pickaxes, shovels and hoes, and tridents are added by a
        // separate check.
        return (stack.m_41720_() instanceof TieredItem || stack.m_41720_() instanceof TridentItem);
    }
}
