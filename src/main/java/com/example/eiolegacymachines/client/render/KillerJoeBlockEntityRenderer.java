/*
 * Renders the KillerJoe block entity's attack area and the weapon in its weapon slot. The range
 * box is drawn first. The weapon is then placed above the block centre, turned to the FACING side
 * and tilted. For 8 ticks after the block entity records an attack, a swing is added, derived from
 * the level's game time.
 */
package com.example.eiolegacymachines.client.render;

import com.example.eiolegacymachines.common.block.KillerJoeBlock;
import com.example.eiolegacymachines.common.blockentity.KillerJoeBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class KillerJoeBlockEntityRenderer implements BlockEntityRenderer<KillerJoeBlockEntity> {
    public KillerJoeBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(KillerJoeBlockEntity killerJoe, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int overlay) {
        // The range box does not depend on the weapon, so it is drawn before the empty-slot
        // return.
        renderRange(killerJoe, poseStack, buffer);
        ItemStack weapon = killerJoe.items().getStackInSlot(KillerJoeBlockEntity.WEAPON_SLOT);
        if (weapon.m_41619_())
            return;
        BlockState state = killerJoe.m_58900_();
        // Turns the model toward the block's front. SOUTH has toYRot 0, which gives 180 degrees,
        // and NORTH gives 180 - 180 = 0. A state without FACING uses 0.
        float yaw = state.m_61138_(KillerJoeBlock.FACING) ? 180.0F - state.m_61143_(KillerJoeBlock.FACING).m_122435_() : 0.0F;
        poseStack.m_85836_();
        poseStack.m_85837_(0.5D, 0.72D, 0.5D);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        // This shift comes after the yaw turn, so -0.42 always moves the weapon toward the front
        // face.
        poseStack.m_85837_(0.0D, 0.0D, -0.42D);
        // The base tilt is -45 degrees about Z, deepened by up to 55 more degrees while swinging.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(-45.0F - swingDegrees(killerJoe)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(18.0F));
        poseStack.m_85841_(0.65F, 0.65F, 0.65F);
        Minecraft.m_91087_().m_91291_().m_269128_(weapon, ItemDisplayContext.FIXED, packedLight, overlay, poseStack, buffer, killerJoe.m_58904_(), 0);
        poseStack.m_85849_();
    }

    // Swing arc in degrees over the 8 ticks following the last attack.
    private static float swingDegrees(KillerJoeBlockEntity killerJoe) {
        // Long.MIN_VALUE is treated as no recorded swing, and a missing level also gives no swing.
        if (killerJoe.m_58904_() == null || killerJoe.lastSwingGameTime() == Long.MIN_VALUE)
            return 0.0F;
        long elapsed = killerJoe.m_58904_().m_46467_() - killerJoe.lastSwingGameTime();
        if (elapsed < 0L || elapsed > 8L)
            return 0.0F;
        float progress = elapsed / 8.0F;
        // The swing follows half a sine wave. Elapsed 4 gives progress 0.5 and the peak of 55
        // degrees, while 0 and 8 give 0.
        return (float) Math.sin(progress * Math.PI) * 55.0F;
    }

    private void renderRange(KillerJoeBlockEntity killerJoe, PoseStack poseStack, MultiBufferSource buffer) {
        if (!killerJoe.showingRange())
            return;
        int width = killerJoe.attackWidth();
        int height = killerJoe.attackHeight();
        int length = killerJoe.attackLength();
        BlockState state = killerJoe.m_58900_();
        Direction facing = state.m_61138_(KillerJoeBlock.FACING) ? state.m_61143_(KillerJoeBlock.FACING) : Direction.NORTH;
        AABB area;
        switch (facing) {
            // Coordinates are relative to the block. The box reaches width to each side, height up
            // and down, and length out the front, with +1 on the upper bounds to cover whole
            // cells. For example, SOUTH with width 2, height 1 and length 5 spans x -2..3, y -1..2
            // and z 0..6.
            case SOUTH -> area = new AABB(-width, -height, 0.0D, width + 1, height + 1, length + 1);
            case EAST -> area = new AABB(0.0D, -height, -width, length + 1, height + 1, width + 1);
            case WEST -> area = new AABB(-length, -height, -width, 1.0D, height + 1, width + 1);
            default -> area = new AABB(-width, -height, -length, width + 1, height + 1, 1.0D);
        }
        VertexConsumer builder = buffer.m_6299_(RenderType.m_110504_());
        LevelRenderer.m_109646_(poseStack, builder, area, 0.30f, 0.80f, 1.00f, 0.75f);
    }

}
