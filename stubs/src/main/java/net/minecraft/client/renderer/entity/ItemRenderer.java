// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer: records each item it
// draws with the pose it is drawn at.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    public record Drawn(ItemStack stack, ItemDisplayContext context, Matrix4f pose) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
            MultiBufferSource buffers, Level level, int seed) {
        // Draws nothing and ignores light, overlay, buffers, level and seed; keeps copies of the
        // stack and pose.
        drawn.add(new Drawn(stack.m_41777_(), context, new Matrix4f(poseStack.pose())));
    }
}
