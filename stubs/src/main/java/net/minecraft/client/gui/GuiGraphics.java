// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: draws textures, fills, text and
// tooltips onto an image, so that a screen can be saved as a PNG.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final Graphics2D graphics;
    private int offsetX;
    private int offsetY;

    public GuiGraphics(BufferedImage image) {
        this.graphics = image.createGraphics();
    }

    // Host side: moves the origin, as the pose translation of the game does.
    public void translate(int dx, int dy) {
        offsetX += dx;
        offsetY += dy;
    }

    // Draws the region u, v, width, height of the texture; a missing texture draws magenta.
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        try (InputStream in = GuiGraphics.class.getResourceAsStream("/assets/" + texture.namespace() + "/" + texture.path())) {
            if (in == null) {
                m_280509_(x, y, x + width, y + height, 0xFFFF00FF);
            } else {
                graphics.drawImage(ImageIO.read(in), offsetX + x, offsetY + y, offsetX + x + width, offsetY + y + height,
                        u, v, u + width, v + height, null);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable texture " + texture, e);
        }
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(offsetX + Math.min(x1, x2), offsetY + Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    // Text is drawn with its top at y; a colour without alpha is opaque, as in the game.
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        graphics.setFont(font.awtFont);
        graphics.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        graphics.drawString(text, offsetX + x, offsetY + y + graphics.getFontMetrics().getAscent());
        return x + font.width(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {
        int width = lines.stream().mapToInt(line -> font.width(line.getString())).max().orElse(0);
        int x = mouseX + 12;
        int y = mouseY - 12;
        m_280509_(x - 3, y - 3, x + width + 3, y + lines.size() * 10 + 1, 0xF0100010);
        for (Component line : lines) {
            int color = line instanceof MutableComponent text && text.style() != null ? text.style().color : 0xFFFFFF;
            m_280056_(font, line.getString(), x, y, color, false);
            y += 10;
        }
    }
}
