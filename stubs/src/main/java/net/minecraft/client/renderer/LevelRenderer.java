// Stand-in for Minecraft's net.minecraft.client.renderer.LevelRenderer: draws a box's twelve edges.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Vector3f;

import net.minecraft.world.phys.AABB;

public final class LevelRenderer {
    private LevelRenderer() {
    }

    public static void m_109646_(PoseStack poseStack, VertexConsumer consumer, AABB box, float red, float green, float blue, float alpha) {
        double[] xs = {box.minX, box.maxX};
        double[] ys = {box.minY, box.maxY};
        double[] zs = {box.minZ, box.maxZ};
        for (int corner = 0; corner < 8; corner++) {
            for (int axis = 0; axis < 3; axis++) {
                if ((corner >> axis & 1) == 0) {
                    int other = corner | 1 << axis;
                    Vector3f from = poseStack.pose().transformPosition(new Vector3f((float) xs[corner & 1], (float) ys[corner >> 1 & 1], (float) zs[corner >> 2 & 1]));
                    Vector3f to = poseStack.pose().transformPosition(new Vector3f((float) xs[other & 1], (float) ys[other >> 1 & 1], (float) zs[other >> 2 & 1]));
                    // No normals are given, where the game gives each vertex the edge direction
                    // through the pose's normal matrix.
                    consumer.lines.add(new float[]{from.x, from.y, from.z, to.x, to.y, to.z, red, green, blue, alpha});
                }
            }
        }
    }
}
