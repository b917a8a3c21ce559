// Stand-in for Ender IO's com.enderio.machines.common.menu.MachineMenu: a menu over a machine.
package com.enderio.machines.common.menu;

import com.enderio.machines.common.blockentity.base.MachineBlockEntity;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public abstract class MachineMenu<T extends MachineBlockEntity> extends AbstractContainerMenu {
    private final T blockEntity;

    protected MachineMenu(T blockEntity, Inventory inventory, MenuType<?> type, int containerId) {
        super(type, containerId);
        this.blockEntity = blockEntity;
    }

    public T getBlockEntity() {
        return blockEntity;
    }
}
