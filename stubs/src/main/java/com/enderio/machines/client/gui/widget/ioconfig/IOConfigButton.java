// Stand-in for Ender IO's com.enderio.machines.client.gui.widget.ioconfig.IOConfigButton: a button
// that shows or hides the IO mode of each side of the machine. The stand-in draws that list
// itself, so the screen and widget adder it is handed go unused.
package com.enderio.machines.client.gui.widget.ioconfig;

import com.enderio.machines.common.menu.MachineMenu;

import java.util.function.Function;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;

public class IOConfigButton extends Button {
    private final MachineMenu<?> menu;
    private boolean shown;

    public IOConfigButton(Screen screen, int x, int y, int width, int height, MachineMenu<?> menu,
            Function<Button, Button> addRenderableWidget, Font font) {
        super(x, y, width, height, Component.m_237113_("IO"), button -> ((IOConfigButton) button).shown ^= true);
        this.menu = menu;
    }

    @Override
    public void render(GuiGraphics graphics, Font font) {
        super.render(graphics, font);
        if (shown) {
            for (Direction side : Direction.values()) {
                graphics.m_280056_(font, side + ": " + menu.getBlockEntity().getIOMode(side), x, y + height + 2 + side.ordinal() * 10, 0xFFFFFF, false);
            }
        }
    }
}
