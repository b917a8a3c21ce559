// Stand-in for Forge's net.minecraftforge.items.ItemStackHandler: a fixed number of slots that
// report each change.
package net.minecraftforge.items;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    private ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
    }

    protected void onContentsChanged(int slot) {
    }

    @Override
    public int getSlots() {
        return stacks.length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
        onContentsChanged(slot);
    }

    @Override
    public int getSlotLimit(int slot) {
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }

    // Fills the slot up to the smaller of its limit and the stack size; returns what is left.
    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack existing = stacks[slot];
        if (stack.m_41619_() || !isItemValid(slot, stack) || !existing.m_41619_() && !ItemStack.m_150942_(existing, stack)) {
            return stack;
        }
        int room = Math.min(getSlotLimit(slot), stack.m_41741_()) - (existing.m_41619_() ? 0 : existing.m_41613_());
        int moved = Math.min(room, stack.m_41613_());
        if (moved <= 0) {
            return stack;
        }
        if (!simulate) {
            ItemStack inserted = stack.m_41777_();
            inserted.m_41764_(moved + (existing.m_41619_() ? 0 : existing.m_41613_()));
            // Stores through setStackInSlot here and in extractItem, so an override of it runs;
            // Forge writes the slot directly, then calls onContentsChanged.
            setStackInSlot(slot, inserted);
        }
        ItemStack remainder = stack.m_41777_();
        remainder.m_41774_(moved);
        return remainder.m_41619_() ? ItemStack.f_41583_ : remainder;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks[slot];
        int extracted = Math.min(amount, existing.m_41613_());
        if (existing.m_41619_() || extracted <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack result = existing.m_41777_();
        result.m_41764_(extracted);
        if (!simulate) {
            ItemStack rest = existing.m_41777_();
            rest.m_41774_(extracted);
            setStackInSlot(slot, rest.m_41619_() ? ItemStack.f_41583_ : rest);
        }
        return result;
    }

    /**
     * Writes one SlotN entry per filled slot, while Forge writes an Items list whose entries carry
     * a Slot number, so saved data differs.
     */
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Size", stacks.length);
        for (int slot = 0; slot < stacks.length; slot++) {
            if (!stacks[slot].m_41619_()) {
                tag.m_128365_("Slot" + slot, stacks[slot].save(new CompoundTag()));
            }
        }
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        stacks = new ItemStack[tag.m_128441_("Size") ? tag.m_128451_("Size") : stacks.length];
        for (int slot = 0; slot < stacks.length; slot++) {
            stacks[slot] = tag.m_128441_("Slot" + slot) ? ItemStack.of(tag.m_128469_("Slot" + slot)) : ItemStack.f_41583_;
        }
    }
}
