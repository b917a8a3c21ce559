// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexConsumer: records the lines drawn into
// it, each as x1, y1, z1, x2, y2, z2, red, green, blue, alpha.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class VertexConsumer {
    public final List<float[]> lines = new ArrayList<>();
}
