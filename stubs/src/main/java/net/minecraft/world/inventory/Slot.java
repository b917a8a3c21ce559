// Stand-in for Minecraft's net.minecraft.world.inventory.Slot: a slot of a player's inventory at a
// place on the screen.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Inventory container;
    private final int slot;
    public final int x;
    public final int y;

    public Slot(Inventory container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack m_7993_() {
        return container.getItem(slot);
    }

    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    public void m_5852_(ItemStack stack) {
        container.setItem(slot, stack);
        m_6654_();
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    // The player inventory of the stand-in keeps no change count, so there is nothing to tell it.
    public void m_6654_() {
    }
}
