/*
 * Defines the farming station block. It keeps a horizontal FACING set to face the placing player
 * and creates a FarmingStationBlockEntity for each placed block. A ticker is attached only on the
 * server, and server-side use opens the station's menu.
 */
package com.example.eiolegacymachines.common.block;

import com.example.eiolegacymachines.common.blockentity.FarmingStationBlockEntity;
import com.example.eiolegacymachines.common.init.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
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

public class FarmingStationBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public FarmingStationBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new FarmingStationBlockEntity(pos, state);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients get no ticker. On the server, the type check means the cast in the lambda only
        // runs on farming station entities.
        return !level.f_46443_ && type == ModBlockEntities.FARMING_STATION.get() ? (tickerLevel, pos, tickerState, blockEntity) -> FarmingStationBlockEntity.serverTick(tickerLevel, pos, tickerState, (FarmingStationBlockEntity)blockEntity) : null;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_ && level.m_7702_(pos) instanceof FarmingStationBlockEntity station && player instanceof ServerPlayer serverPlayer) {
            // The block position is written to the open-screen buffer so the client side can find
            // this block entity.
            NetworkHooks.openScreen(serverPlayer, station, buf -> buf.m_130064_(pos));
            return InteractionResult.CONSUME;
        }
        // Returns SUCCESS on the client, and CONSUME on a server where the block entity or
        // server-player check failed.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        // Uses the opposite of the placer's horizontal facing. A player looking north places a
        // block whose front faces south, toward them.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be registered here before the constructor's default state and the placement
        // state can set it.
        builder.m_61104_(FACING);
    }

    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock defaults to an invisible shape, and MODEL makes the block's baked model
        // render.
        return RenderShape.MODEL;
    }
}
