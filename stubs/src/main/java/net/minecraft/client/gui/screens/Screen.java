// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen: a title, a font and widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Font f_96547_;
    public int width;
    public int height;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    // Host side: sizes the screen and builds its widgets again.
    public void init(Minecraft minecraft, int width, int height) {
        this.f_96547_ = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends Button> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<Button> children() {
        return widgets;
    }

    public void m_280273_(GuiGraphics graphics) {
        // A flat fill in the gradient's top colour, where the game fades from this to 0xD0101010
        // over a world.
        graphics.m_280509_(0, 0, width, height, 0xC0101010);
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        widgets.forEach(widget -> widget.render(graphics, f_96547_));
    }

    // Host side: a click presses the first widget under the mouse.
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return List.copyOf(widgets).stream().anyMatch(widget -> widget.mouseClicked(mouseX, mouseY));
    }
}
