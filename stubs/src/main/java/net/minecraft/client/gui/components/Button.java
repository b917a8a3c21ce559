// Stand-in for Minecraft's net.minecraft.client.gui.components.Button, the only kind of widget the
// stand-in has: a labelled box that a click inside presses.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private final OnPress onPress;
    private Component message;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public Component getMessage() {
        return message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    /**
     * Checks neither active, visible nor which mouse button, and plays no click sound, unlike the
     * game's widget.
     */
    public boolean mouseClicked(double mouseX, double mouseY) {
        if (mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
            return false;
        }
        onPress.onPress(this);
        return true;
    }

    public void render(GuiGraphics graphics, Font font) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF000000);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF6F6F6F);
        String text = message.getString();
        graphics.m_280056_(font, text, x + (width - font.width(text)) / 2, y + (height - 9) / 2, 0xFFFFFF, false);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        /**
         * Width and height stay 0 unless m_252987_ sets them, where the game's builder starts at
         * 150 by 20.
         */
        private int width;
        private int height;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() {
            return new Button(x, y, width, height, message, onPress);
        }
    }
}
