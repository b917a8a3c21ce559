// Stand-in for Ender IO's com.enderio.machines.client.gui.screen.MachineScreen: a machine's screen,
// sized to its background image.
package com.enderio.machines.client.gui.screen;

import com.enderio.api.misc.Vector2i;
import com.enderio.machines.common.menu.MachineMenu;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public abstract class MachineScreen<T extends MachineMenu<?>> extends AbstractContainerScreen<T> {
    protected MachineScreen(T menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    public abstract ResourceLocation getBackgroundImage();

    protected abstract Vector2i getBackgroundImageSize();

    @Override
    protected void m_7856_() {
        f_97726_ = getBackgroundImageSize().x();
        f_97727_ = getBackgroundImageSize().y();
        super.m_7856_();
    }
}
