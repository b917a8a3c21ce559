// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor.
package net.minecraft.world.level.material;

public record MapColor(int col) {
    public static final MapColor f_283906_ = new MapColor(0xA7A7A7);
}
