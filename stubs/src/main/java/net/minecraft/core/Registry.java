// Stand-in for Minecraft's net.minecraft.core.Registry: only the type that registry keys name; the
// host's registries are net.minecraftforge.registries.IForgeRegistry.
package net.minecraft.core;

public interface Registry<T> {
}
