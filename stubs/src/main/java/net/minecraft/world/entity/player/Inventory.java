// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: a player's 36 slots.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final Player f_35978_;
    /**
     * Only the 36 main slots; Minecraft's inventory also holds four armor slots and the offhand.
     */
    private final ItemStack[] items = new ItemStack[36];

    public Inventory(Player player) {
        this.f_35978_ = player;
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    // Tops up equal stacks first, then fills empty slots; true when anything went in.
    public boolean m_36054_(ItemStack stack) {
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2; pass++) {
            for (int slot = 0; slot < items.length && !stack.m_41619_(); slot++) {
                ItemStack existing = items[slot];
                if (pass == 0 && !existing.m_41619_() && ItemStack.m_150942_(existing, stack)) {
                    int moved = Math.min(existing.m_41741_() - existing.m_41613_(), stack.m_41613_());
                    existing.m_41769_(moved);
                    stack.m_41774_(moved);
                } else if (pass == 1 && existing.m_41619_()) {
                    items[slot] = stack.m_41777_();
                    stack.m_41764_(0);
                }
            }
        }
        return stack.m_41613_() < before;
    }
}
