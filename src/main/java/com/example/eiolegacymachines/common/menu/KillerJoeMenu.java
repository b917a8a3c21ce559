/*
 * Builds the Killer Joe menu: a weapon slot and a filter slot, each with its own placement check,
 * followed by 27 main inventory and 9 hotbar slots, plus 36 integers mirrored from the block
 * entity's container data. The data holds 17 base values, then three runs of six side modes, then
 * the selected side. Shift-click sends weapons and filters to their own slots and otherwise moves
 * stacks between main inventory and hotbar.
 */
package com.example.eiolegacymachines.common.menu;

import com.enderio.machines.common.menu.MachineMenu;
import com.example.eiolegacymachines.common.blockentity.KillerJoeBlockEntity;
import com.example.eiolegacymachines.common.init.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

public class KillerJoeMenu extends MachineMenu<KillerJoeBlockEntity> {
    private static final int MACHINE_SLOTS = KillerJoeBlockEntity.SLOT_COUNT;

    private final BlockPos blockPos;

    private static final int BASE_DATA_COUNT = 17;
    private static final int SIDE_DATA_START = BASE_DATA_COUNT;
    /**
     * 17 base values plus 3 × 6 side modes put the selected side at index 35, so DATA_COUNT is 36.
     */
    private static final int DATA_SELECTED_SIDE = SIDE_DATA_START + 6 * 3;
    private static final int DATA_COUNT = DATA_SELECTED_SIDE + 1;
    private final int[] syncedData = new int[DATA_COUNT];

    /**
     * Reads the block position sent with the menu and throws if no Killer Joe block entity is
     * found there.
     */
    public static KillerJoeMenu client(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        BlockPos pos = extraData.m_130135_();
        BlockEntity blockEntity = playerInventory.f_35978_.m_9236_().m_7702_(pos);
        if (blockEntity instanceof KillerJoeBlockEntity killerJoe) {
            return new KillerJoeMenu(killerJoe, playerInventory, containerId);
        }
        throw new IllegalStateException("Missing Killer Joe block entity at " + pos);
    }

    public KillerJoeMenu(KillerJoeBlockEntity blockEntity, Inventory playerInventory, int containerId) {
        super(blockEntity, playerInventory, ModMenus.KILLER_JOE.get(), containerId);
        this.blockPos = blockEntity.m_58899_();

        ItemStackHandler items = blockEntity.items();
        ContainerData data = blockEntity.dataAccess();

        // Only stacks passing isWeapon may go here; quick-move routes stacks with the same test.
        this.m_38897_(new SlotItemHandler(items, KillerJoeBlockEntity.WEAPON_SLOT, 72, 23) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return isWeapon(stack);
            }
        });
        // The check is delegated to KillerJoeBlockEntity.isEntityFilter, which quick-move also
        // uses to pick this slot.
        this.m_38897_(new SlotItemHandler(items, KillerJoeBlockEntity.FILTER_SLOT, 72, 47) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return KillerJoeBlockEntity.isEntityFilter(stack);
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Player indices 9 to 35 fill rows at y 84, 102 and 120; row 1, column 0 gives
                // index 18 at x 8, y 102.
                this.m_38897_(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            // Hotbar slots use player indices 0 to 8 on one row at y 142.
            this.m_38897_(new Slot(playerInventory, column, 8 + column * 18, 142));
        }

        // The index is copied into a final local so each anonymous data slot captures its own
        // value.
        for (int i = 0; i < syncedData.length; i++) {
            final int index = i;
            this.m_38895_(new DataSlot() {
                @Override
                public int m_6501_() {
                    return data.m_6413_(index);
                }

                @Override
                public void m_6422_(int value) {
                    syncedData[index] = value;
                }
            });
        }
    }

    // Energy values are synced as two 16-bit halves.
    public int energyStored() {
        // Masking keeps a half that arrives as -1 from filling the upper bits: low -1 masks to
        // 0xFFFF, and with high 0 the result is 65535.
        return (syncedData[0] & 0xFFFF) | ((syncedData[1] & 0xFFFF) << 16);
    }

    public int energyCapacity() {
        return (syncedData[2] & 0xFFFF) | ((syncedData[3] & 0xFFFF) << 16);
    }

    public int fluidAmount() {
        return syncedData[4];
    }

    public int fluidCapacity() {
        return syncedData[5];
    }

    public int attackTimer() {
        return syncedData[6];
    }

    public int redstoneMode() {
        return syncedData[7];
    }

    public int attackWidth() {
        return syncedData[8];
    }

    public int attackHeight() {
        return syncedData[9];
    }

    public int attackLength() {
        return syncedData[10];
    }

    public int nutrientPerAttack() {
        return syncedData[11];
    }

    public int energyPerAttack() {
        return syncedData[12];
    }

    public boolean mustSeeTarget() {
        return syncedData[13] != 0;
    }

    public boolean showingRange() {
        return syncedData[14] != 0;
    }

    public boolean attackPlayers() {
        return syncedData[15] != 0;
    }

    public boolean respectPvp() {
        return syncedData[16] != 0;
    }

    public int selectedSide() {
        return syncedData[DATA_SELECTED_SIDE];
    }

    /**
     * side selects within a run of six starting at 17: items 17 to 22, fluids 23 to 28, energy 29
     * to 34; energySideMode(3) reads index 32.
     */
    public int itemSideMode(int side) {
        return syncedData[SIDE_DATA_START + side];
    }

    public int fluidSideMode(int side) {
        return syncedData[SIDE_DATA_START + 6 + side];
    }

    public int energySideMode(int side) {
        return syncedData[SIDE_DATA_START + 12 + side];
    }

    public BlockPos blockPos() {
        return blockPos;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Validity follows the block entity's own stillValid result for this player.
        return getBlockEntity().stillValid(player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack copy = ItemStack.f_41583_;
        Slot source = this.f_38839_.get(index);
        if (source == null || !source.m_6657_()) {
            return copy;
        }

        ItemStack current = source.m_7993_();
        copy = current.m_41777_();
        // Machine stacks go to the player range from MACHINE_SLOTS to the end; a player stack
        // tries the weapon slot, then the filter slot, and only otherwise moves between main
        // inventory and hotbar.
        if (index < MACHINE_SLOTS) {
            if (!this.m_38903_(current, MACHINE_SLOTS, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (isWeapon(current)) {
            // A weapon that does not fit its slot is not tried anywhere else; empty is returned
            // and the stack stays put.
            if (!this.m_38903_(current, KillerJoeBlockEntity.WEAPON_SLOT, KillerJoeBlockEntity.WEAPON_SLOT + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else if (KillerJoeBlockEntity.isEntityFilter(current)) {
            // Likewise a filter that cannot merge stays in its source slot.
            if (!this.m_38903_(current, KillerJoeBlockEntity.FILTER_SLOT, KillerJoeBlockEntity.FILTER_SLOT + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else if (index < 29) {
            // Main inventory to hotbar, and hotbar back to main inventory.
            if (!this.m_38903_(current, 29, this.f_38839_.size(), false)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(current, MACHINE_SLOTS, 29, false)) {
            // 29 equals two machine slots plus 27 main slots, so it marks the hotbar start only
            // while MACHINE_SLOTS is 2; hotbar stacks go back to the range MACHINE_SLOTS to 29.
            return ItemStack.f_41583_;
        }

        // The merge reduces current in place, so an emptied stack leaves the slot set to empty,
        // while a partial move keeps the smaller stack in the slot.
        if (current.m_41619_()) {
            source.m_5852_(ItemStack.f_41583_);
        } else {
            source.m_6654_();
        }
        return copy;
    }

    private static boolean isWeapon(ItemStack stack) {
        // A stack counts as a weapon when the modifier map m_41638_ returns for
        // EquipmentSlot.MAINHAND contains the Attributes.f_22281_ key; only the key's presence is
        // checked, not the modifier amount.
        return stack.m_41638_(EquipmentSlot.MAINHAND).containsKey(Attributes.f_22281_);
    }
}
