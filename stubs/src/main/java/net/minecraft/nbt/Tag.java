// Stand-in for Minecraft's net.minecraft.nbt.Tag: the type of a stored NBT value.
package net.minecraft.nbt;

public interface Tag {
}
