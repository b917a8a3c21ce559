// Stand-in for Minecraft's net.minecraft.ChatFormatting: the text colours the mod names.
package net.minecraft;

public enum ChatFormatting {
    BLUE(0x5555FF),
    GOLD(0xFFAA00),
    RED(0xFF5555);

    public final int color;

    ChatFormatting(int color) {
        this.color = color;
    }
}
