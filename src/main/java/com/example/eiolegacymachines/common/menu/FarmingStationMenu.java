/*
 * Builds the farming station's menu: machine slots backed by the block entity's item handler, then
 * 27 main inventory and 9 hotbar slots, plus 33 integers mirrored from the block entity's
 * container data into syncedData. Each data slot reads the live value by index and stores received
 * values into the array, which the getters decode by fixed position. Shift-click moves stacks
 * between the machine range and the player range.
 */
package com.example.eiolegacymachines.common.menu;

import com.enderio.machines.common.menu.MachineMenu;
import com.example.eiolegacymachines.common.blockentity.FarmingStationBlockEntity;
import com.example.eiolegacymachines.common.init.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

public class FarmingStationMenu extends MachineMenu<FarmingStationBlockEntity> {
    private static final int MACHINE_SLOTS = FarmingStationBlockEntity.SLOT_COUNT;
    /**
     * Indices 0 to 32 are mirrored; every getter below reads a fixed position inside that range.
     */
    private static final int DATA_COUNT = 33;

    private final BlockPos blockPos;
    private final int[] syncedData = new int[DATA_COUNT];

    /**
     * Reads the position from the buffer and looks up the block entity there; if it is absent or
     * of another type the method throws rather than returning a menu without its machine.
     */
    public static FarmingStationMenu client(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        BlockPos pos = extraData.m_130135_();
        BlockEntity blockEntity = playerInventory.f_35978_.m_9236_().m_7702_(pos);
        if (blockEntity instanceof FarmingStationBlockEntity farmingStation) {
            return new FarmingStationMenu(farmingStation, playerInventory, containerId);
        }
        throw new IllegalStateException("Missing Farming Station block entity at " + pos);
    }

    public FarmingStationMenu(FarmingStationBlockEntity blockEntity, Inventory playerInventory, int containerId) {
        super(blockEntity, playerInventory, ModMenus.FARMING_STATION.get(), containerId);
        this.blockPos = blockEntity.m_58899_();

        ItemStackHandler items = blockEntity.items();
        ContainerData data = blockEntity.dataAccess();

        // Quick-move treats every slot index below MACHINE_SLOTS as a machine slot, so these
        // machine slots must be added before the player slots and their total must equal
        // SLOT_COUNT.
        this.m_38897_(new ValidatedSlot(items, FarmingStationBlockEntity.TOOL_HOE, 17, 20));
        this.m_38897_(new ValidatedSlot(items, FarmingStationBlockEntity.TOOL_AXE, 35, 20));
        this.m_38897_(new ValidatedSlot(items, FarmingStationBlockEntity.TOOL_SHEARS, 53, 20));
        this.m_38897_(new ValidatedSlot(items, FarmingStationBlockEntity.FIRST_FERTILIZER, 17, 47));
        this.m_38897_(new ValidatedSlot(items, FarmingStationBlockEntity.FIRST_FERTILIZER + 1, 35, 47));
        for (int i = 0; i < FarmingStationBlockEntity.SEED_SLOTS; i++) {
            // Seed slots form one row 18 pixels apart from x 80; for example i = 2 lands at x 116,
            // y 20.
            this.m_38897_(new ValidatedSlot(items, FarmingStationBlockEntity.FIRST_SEED + i, 80 + i * 18, 20));
        }
        for (int i = 0; i < FarmingStationBlockEntity.OUTPUT_SLOTS; i++) {
            // Outputs wrap every three slots: i = 4 gives column 1, row 1, so x = 98 and y = 65.
            this.m_38897_(new OutputSlot(items, FarmingStationBlockEntity.FIRST_OUTPUT + i,
                    80 + (i % 3) * 18, 47 + (i / 3) * 18));
        }
        this.m_38897_(new ValidatedSlot(items, FarmingStationBlockEntity.CAPACITOR_SLOT, 17, 65));
        this.m_38897_(new ValidatedSlot(items, FarmingStationBlockEntity.INPUT_FILTER_SLOT, 35, 65));
        this.m_38897_(new ValidatedSlot(items, FarmingStationBlockEntity.OUTPUT_FILTER_SLOT, 53, 65));

        // column + row * 9 + 9 skips the nine hotbar indices, giving player indices 9 to 35; row
        // 2, column 8 maps to index 35 at x 152, y 145.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                this.m_38897_(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 109 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            this.m_38897_(new Slot(playerInventory, column, 8 + column * 18, 167));
        }

        // The loop variable is copied into a final local so each anonymous data slot keeps its own
        // index.
        for (int i = 0; i < syncedData.length; i++) {
            final int index = i;
            this.m_38895_(new DataSlot() {
                @Override
                public int m_6501_() {
                    return data.m_6413_(index);
                }

                @Override
                public void m_6422_(int value) {
                    // The getters only see a value once it has been stored here; until then the
                    // entry stays 0.
                    syncedData[index] = value;
                }
            });
        }
    }

    // Energy values are synced as two 16-bit halves.
    public int energyStored() {
        // Each half is masked to 16 bits before joining, so a half that arrives negative cannot
        // spill into the upper bits; low 0x86A0 and high 0x0001 give 100000.
        return (syncedData[0] & 0xFFFF) | ((syncedData[1] & 0xFFFF) << 16);
    }

    public int energyCapacity() {
        return (syncedData[2] & 0xFFFF) | ((syncedData[3] & 0xFFFF) << 16);
    }

    public int waterAmount() {
        return syncedData[4];
    }

    public int waterCapacity() {
        return syncedData[5];
    }

    public int redstoneMode() {
        return syncedData[6];
    }

    public int range() {
        return syncedData[7];
    }

    public boolean showingRange() {
        return syncedData[9] != 0;
    }

    public boolean active() {
        return syncedData[10] != 0;
    }

    public int lastAction() {
        return syncedData[11];
    }

    /**
     * Side modes are three runs of six indexed by direction ordinal: items at 12 to 17, fluids at
     * 18 to 23, energy at 24 to 29; an ordinal outside 0 to 5 reads a neighbouring run or throws.
     */
    public int itemSideMode(int directionOrdinal) {
        return syncedData[12 + directionOrdinal];
    }

    public int fluidSideMode(int directionOrdinal) {
        return syncedData[18 + directionOrdinal];
    }

    public int energySideMode(int directionOrdinal) {
        return syncedData[24 + directionOrdinal];
    }

    public int selectedSide() {
        return syncedData[30];
    }

    public int capacitorTier() {
        return syncedData[31];
    }

    public int effectiveRange() {
        return syncedData[32];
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
        // Returns empty when the slot is empty or nothing could be merged, otherwise a copy of the
        // stack taken before merging.
        ItemStack copy = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) {
            return copy;
        }

        ItemStack current = slot.m_7993_();
        copy = current.m_41777_();
        // Machine stacks are offered to the player range from MACHINE_SLOTS to the end with the
        // last argument true; player stacks are offered to the machine range 0 to MACHINE_SLOTS
        // with it false.
        if (index < MACHINE_SLOTS) {
            if (!this.m_38903_(current, MACHINE_SLOTS, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(current, 0, MACHINE_SLOTS, false)) {
            return ItemStack.f_41583_;
        }

        // The merge reduces current in place, so an emptied stack leaves the slot set to empty,
        // while a partial move keeps the smaller stack in the slot.
        if (current.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return copy;
    }

    private static class ValidatedSlot extends SlotItemHandler {
        ValidatedSlot(ItemStackHandler itemHandler, int index, int x, int y) {
            super(itemHandler, index, x, y);
        }
    }

    /**
     * m_5857_ returns false for every stack, so this check never lets an item be placed into an
     * output slot.
     */
    private static class OutputSlot extends SlotItemHandler {
        OutputSlot(ItemStackHandler itemHandler, int index, int x, int y) {
            super(itemHandler, index, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }
    }
}
