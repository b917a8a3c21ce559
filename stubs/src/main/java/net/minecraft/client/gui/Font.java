// Stand-in for Minecraft's net.minecraft.client.gui.Font: an AWT font of the game's text height.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;

public class Font {
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);

    public int width(String text) {
        return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awtFont).stringWidth(text);
    }
}
