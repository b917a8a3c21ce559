/*
 * Draws a translucent green wireframe box around the farming station's working area whenever its
 * block entity says the range is shown. The box itself comes from the block entity, so this
 * renderer only chooses the line render type and the colour.
 */
package com.example.eiolegacymachines.client.render;

import com.example.eiolegacymachines.common.blockentity.FarmingStationBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.phys.AABB;

public class FarmingStationBlockEntityRenderer implements BlockEntityRenderer<FarmingStationBlockEntity> {
    public FarmingStationBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(FarmingStationBlockEntity station, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int overlay) {
        if (!station.showingRange())
            return;
        AABB area = station.renderRangeBox();
        VertexConsumer builder = buffer.m_6299_(RenderType.m_110504_());
        // The colour is red 0.20, green 0.90 and blue 0.30 at alpha 0.75, drawn as lines in the
        // pose stack's current space.
        LevelRenderer.m_109646_(poseStack, builder, area, 0.20f, 0.90f, 0.30f, 0.75f);
    }
}
