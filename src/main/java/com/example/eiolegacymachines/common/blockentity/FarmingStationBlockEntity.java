/*
 * Runs a farming machine that, on a tick cadence set by its capacitor, scans a square of ground
 * around itself one position at a time. At each position it tries, in order, to harvest a mature
 * plant, fell a connected tree, apply fertilizer, or till and plant. An 18-slot item handler holds
 * tools, fertilizer, seeds, outputs, a capacitor and two filters, and a single tank and energy
 * buffer pay for the work. Each action draws energy scaled by the capacitor profile and checks
 * that its drops fit the output slots, refunding the energy when they do not. Per-side mode arrays
 * gate the sided item, fluid and energy wrappers. All state is saved to NBT and pushed to clients
 * through setChangedAndSync.
 */
package com.example.eiolegacymachines.common.blockentity;

import com.enderio.api.io.IOMode;
import com.enderio.machines.common.blockentity.base.MachineBlockEntity;
import com.example.eiolegacymachines.common.config.EIOLegacyMachinesConfig;
import com.example.eiolegacymachines.common.init.ModBlockEntities;
import com.example.eiolegacymachines.common.menu.FarmingStationMenu;
import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Owns all machine state. The slot constants are public so other code can address the same slot
 * layout.
 */
public class FarmingStationBlockEntity extends MachineBlockEntity {
    /**
     * Slot layout: 0-2 tools, 3-4 fertilizer, 5-8 seeds, 9-14 outputs, 15 capacitor, 16-17
     * filters. Each FIRST_ value plus its _SLOTS count gives the start of the next range, for
     * example 5 + 4 = 9.
     */
    public static final int TOOL_HOE = 0;
    public static final int TOOL_AXE = 1;
    public static final int TOOL_SHEARS = 2;
    public static final int FIRST_FERTILIZER = 3;
    public static final int FERTILIZER_SLOTS = 2;
    public static final int FIRST_SEED = 5;
    public static final int SEED_SLOTS = 4;
    public static final int FIRST_OUTPUT = 9;
    public static final int OUTPUT_SLOTS = 6;
    public static final int CAPACITOR_SLOT = 15;
    public static final int INPUT_FILTER_SLOT = 16;
    public static final int OUTPUT_FILTER_SLOT = 17;
    public static final int SLOT_COUNT = 18;

    /**
     * Menu data layout: indices 0-11 are base values, 12-29 are side modes (six directions times
     * three kinds, 18 entries), 30 is the selected side, 31 the capacitor tier and 32 the
     * effective range, for 33 entries in total.
     */
    private static final int BASE_DATA_COUNT = 12;
    private static final int SIDE_DATA_START = BASE_DATA_COUNT;
    private static final int SIDE_DATA_COUNT = Direction.values().length * 3;
    private static final int DATA_SELECTED_SIDE = SIDE_DATA_START + SIDE_DATA_COUNT;
    private static final int DATA_CAPACITOR_TIER = DATA_SELECTED_SIDE + 1;
    private static final int DATA_EFFECTIVE_RANGE = DATA_SELECTED_SIDE + 2;
    private static final int DATA_COUNT = BASE_DATA_COUNT + SIDE_DATA_COUNT + 3;
    private static final int MIN_RANGE = 1;
    /**
     * Caps the number of logs one tree search may collect. The leaf set is capped at three times
     * this, 768.
     */
    private static final int MAX_TREE_BLOCKS = 256;

    /**
     * Receiving is limited to one hundredth of capacity with a floor of 1. A capacity of 100000
     * takes at most 1000 per call, and a capacity below 100 still takes 1. The machine's own draw
     * is not limited, since one action may cost more than that.
     */
    private final StoredEnergyStorage energy = new StoredEnergyStorage(
            EIOLegacyMachinesConfig.FARMING_STATION_ENERGY_CAPACITY.get(),
            Math.max(1, EIOLegacyMachinesConfig.FARMING_STATION_ENERGY_CAPACITY.get() / 100)
    );
    /**
     * Accepts only stacks whose fluid is Fluids.f_76193_. Every content change, including drains
     * made by tilling, marks the block dirty and resyncs it.
     */
    private final FluidTank waterTank = new FluidTank(EIOLegacyMachinesConfig.FARMING_STATION_WATER_TANK_MB.get(), stack -> stack.getFluid() == Fluids.f_76193_) {
        @Override
        protected void onContentsChanged() {
            setChangedAndSync();
        }
    };
    /**
     * Every slot change, including those made by the work methods, triggers a save and a client
     * sync.
     */
    private final ItemStackHandler items = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            setChangedAndSync();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            if (slot == TOOL_HOE) {
                return stack.m_41720_() instanceof HoeItem;
            }
            if (slot == TOOL_AXE) {
                return stack.m_41720_() instanceof AxeItem;
            }
            if (slot == TOOL_SHEARS) {
                return stack.m_41720_() instanceof ShearsItem;
            }
            if (slot >= FIRST_FERTILIZER && slot < FIRST_SEED) {
                return stack.m_150930_(Items.f_42499_);
            }
            if (slot >= FIRST_SEED && slot < FIRST_OUTPUT) {
                // Seeds must pass the input filter at the moment they are inserted. Stacks already
                // in the slots are not rechecked when the filter changes.
                return isSeedOrSapling(stack) && passesInputFilter(stack);
            }
            if (slot == CAPACITOR_SLOT) {
                // Only stacks whose capacitor profile reports canRun fit this slot.
                return FarmingStationCapacitorProfile.from(stack).canRun();
            }
            if (slot == INPUT_FILTER_SLOT || slot == OUTPUT_FILTER_SLOT) {
                return FarmingStationFilterUtil.isFilter(stack);
            }
            return false;
        }
    };
    private final LazyOptional<IEnergyStorage> energyCapability = LazyOptional.of(() -> energy);
    private final LazyOptional<IFluidHandler> fluidCapability = LazyOptional.of(() -> waterTank);
    private final LazyOptional<IItemHandler> itemCapability = LazyOptional.of(() -> items);
    private final LazyOptional<IItemHandler>[] sidedItemCapabilities = new LazyOptional[Direction.values().length];
    private final LazyOptional<IFluidHandler>[] sidedFluidCapabilities = new LazyOptional[Direction.values().length];
    private final LazyOptional<IEnergyStorage>[] sidedEnergyCapabilities = new LazyOptional[Direction.values().length];
    private final FarmingStationSideMode[] itemSideModes = new FarmingStationSideMode[Direction.values().length];
    private final FarmingStationSideMode[] fluidSideModes = new FarmingStationSideMode[Direction.values().length];
    private final FarmingStationSideMode[] energySideModes = new FarmingStationSideMode[Direction.values().length];
    /**
     * Read-only view for menu syncing. The setter below ignores writes, so all changes come
     * through the explicit cycle and toggle methods.
     */
    private final ContainerData dataAccess = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            int energyStored = energy.getEnergyStored();
            int maxEnergy = energy.getMaxEnergyStored();
            // Energy values are split into 16-bit halves for menu data syncing
            return switch (index) {
                case 0 -> energyStored & 0xFFFF;
                // With 70000 stored, index 0 gives 70000 & 0xFFFF = 4464 and index 1 gives 1, and
                // 1 * 65536 + 4464 restores the value.
                case 1 -> (energyStored >>> 16) & 0xFFFF;
                case 2 -> maxEnergy & 0xFFFF;
                case 3 -> (maxEnergy >>> 16) & 0xFFFF;
                case 4 -> waterTank.getFluidAmount();
                case 5 -> waterTank.getCapacity();
                case 6 -> redstoneMode.ordinal();
                case 7 -> range;
                case 8 -> scanIndex;
                case 9 -> showingRange ? 1 : 0;
                case 10 -> active ? 1 : 0;
                case 11 -> lastAction;
                // Indices 12 and above are served by getExtendedData, following the layout set by
                // the DATA_ constants.
                default -> getExtendedData(index);
            };
        }

        @Override
        public void m_8050_(int index, int value) {
        }

        @Override
        public int m_6499_() {
            return DATA_COUNT;
        }
    };

    /**
     * redstoneMode gates serverTick. scanIndex is a running counter that tryWork takes modulo the
     * scan area. lastAction holds the code of the last thing done: 1 harvest, 2 plant, 3 till, 4
     * tree, 5 fertilize, 20 no runnable capacitor. It is never cleared here.
     */
    private KillerJoeRedstoneMode redstoneMode = KillerJoeRedstoneMode.IGNORE;
    private int range = EIOLegacyMachinesConfig.FARMING_STATION_DEFAULT_RANGE.get();
    private int scanIndex;
    private boolean showingRange;
    private boolean active;
    private int lastAction;
    private Direction selectedSide = Direction.NORTH;

    /**
     * Fills the default side modes before creating the sided wrappers that read those arrays.
     */
    public FarmingStationBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FARMING_STATION.get(), pos, state);
        initSideModes();
        initSidedCapabilities();
    }

    /**
     * Gates run in order: server only, tick cadence, redstone mode, capacitor, and a minimum
     * energy pre-check. Only when all of them pass does it collect rain and attempt one action.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, FarmingStationBlockEntity station) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        // Cleared first so that every skipped tick reports the machine as idle.
        station.active = false;
        // With an interval of 10, work is attempted only on ticks where level.m_46467_() is a
        // multiple of 10.
        if (level.m_46467_() % station.effectiveTickInterval() != 0) {
            return;
        }
        if (!station.redstoneMode.allowsRun(level, pos)) {
            return;
        }
        // Without a runnable capacitor it records code 20, so the state is visible through the
        // menu data.
        if (!station.capacitorProfile().canRun()) {
            station.lastAction = 20;
            return;
        }
        // This is only a rough pre-check against the cheapest unscaled cost. Each action still
        // checks its own scaled cost.
        if (station.energy.getEnergyStored() < station.actionCost()) {
            return;
        }

        // Rain is gathered only on ticks that pass every gate above, so the fill chance applies
        // once per work cycle, not once per game tick.
        station.collectRain(serverLevel);
        station.active = station.tryWork(serverLevel);
        if (station.active) {
            station.setChangedAndSync();
        }
    }

    public ItemStackHandler items() {
        return items;
    }

    public ContainerData dataAccess() {
        return dataAccess;
    }

    public int range() {
        return range;
    }

    public boolean showingRange() {
        return showingRange;
    }

    /**
     * Box relative to the block origin. Horizontally it spans from -r to r+1 so the outermost
     * block columns are fully covered; vertically it spans one block below to two above. With no
     * runnable capacitor r is 0 and only the station's own column is shown.
     */
    public AABB renderRangeBox() {
        int shownRange = effectiveRange();
        return new AABB(-shownRange, -1, -shownRange, shownRange + 1, 2, shownRange + 1);
    }

    public void cycleRedstoneMode() {
        redstoneMode = redstoneMode.next();
        setChangedAndSync();
    }

    /**
     * The result is clamped to the configured maximum plus the capacitor's range bonus. scanIndex
     * is reset so the next scan starts at the corner of the new square.
     */
    public void changeRange(int delta) {
        range = clamp(range + delta, MIN_RANGE,
                EIOLegacyMachinesConfig.FARMING_STATION_MAX_RANGE.get() + Math.max(0, capacitorProfile().rangeBonus()));
        scanIndex = 0;
        setChangedAndSync();
    }

    public void toggleShowingRange() {
        showingRange = !showingRange;
        setChangedAndSync();
    }

    public void cycleSelectedSide() {
        // Wraps from the last direction back to the first.
        selectedSide = Direction.values()[(selectedSide.ordinal() + 1) % Direction.values().length];
        setChangedAndSync();
    }

    public void cycleSelectedItemSide() {
        int index = selectedSide.ordinal();
        // Items cycle with nextItem, while fluid and energy use nextInputOnly, matching the
        // wrappers, which never extract fluid or energy.
        itemSideModes[index] = itemSideModes[index].nextItem();
        setChangedAndSync();
    }

    public void cycleSelectedFluidSide() {
        int index = selectedSide.ordinal();
        fluidSideModes[index] = fluidSideModes[index].nextInputOnly();
        setChangedAndSync();
    }

    public void cycleSelectedEnergySide() {
        int index = selectedSide.ordinal();
        energySideModes[index] = energySideModes[index].nextInputOnly();
        setChangedAndSync();
    }

    /**
     * Visits at most every position once per call and stops at the first action that succeeds.
     * scanIndex keeps advancing, so the next call resumes right after the position just handled.
     * With range 2 the diameter is 5 and 25 positions are checked. Index 7 gives dx = 7 % 5 - 2 =
     * 0 and dz = 7 / 5 - 2 = -1. All targets are at the station's own height.
     */
    private boolean tryWork(ServerLevel level) {
        int workRange = effectiveRange();
        int diameter = workRange * 2 + 1;
        int total = diameter * diameter;
        for (int attempts = 0; attempts < Math.max(1, total); attempts++) {
            int index = scanIndex++ % total;
            int dx = index % diameter - workRange;
            int dz = index / diameter - workRange;
            BlockPos target = f_58858_.m_7918_(dx, 0, dz);
            // The order sets priority: harvesting and tree felling come before fertilizing, and
            // planting comes last.
            if (tryHarvest(level, target)
                    || tryHarvestTree(level, target)
                    || tryFertilize(level, target)
                    || tryPlant(level, target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies one fertilizer item to a block that both the growth checks accept. Energy is drawn
     * only after those checks and the fertilizer check pass, so a block that cannot grow costs
     * nothing.
     */
    private boolean tryFertilize(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof BonemealableBlock bonemealable)) {
            return false;
        }
        if (!bonemealable.m_7370_(level, pos, state, false)
                || !bonemealable.m_214167_(level, level.f_46441_, pos, state)
                || !hasFertilizer()
                || !consumeEnergy(EIOLegacyMachinesConfig.FARMING_STATION_FERTILIZE_ENERGY.get())) {
            return false;
        }
        // Its result is ignored because hasFertilizer just confirmed that a matching item exists.
        consumeFertilizer();
        bonemealable.m_214148_(level, level.f_46441_, pos, state);
        lastAction = 5;
        return true;
    }

    /**
     * Each branch builds the state left behind after picking. Crops, nether wart and cocoa go back
     * to age 0, sweet berry bushes go back to 1, and any other block goes through the generic age
     * reset below.
     */
    private boolean tryHarvest(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();
        if (block instanceof CropBlock crop && crop.m_52307_(state)) {
            return harvestCrop(level, pos, state, crop.m_52289_(0));
        }
        if (block instanceof NetherWartBlock && state.m_61143_(NetherWartBlock.f_54967_) >= 3) {
            return harvestCrop(level, pos, state, state.m_61124_(NetherWartBlock.f_54967_, 0));
        }
        if (block instanceof CocoaBlock && state.m_61143_(CocoaBlock.f_51736_) >= 2) {
            return harvestCrop(level, pos, state, state.m_61124_(CocoaBlock.f_51736_, 0));
        }
        if (block instanceof SweetBerryBushBlock && state.m_61143_(SweetBerryBushBlock.f_57244_) >= 3) {
            return harvestCrop(level, pos, state, state.m_61124_(SweetBerryBushBlock.f_57244_, 1));
        }
        // Fallback for any block that has an integer "age" property at its maximum.
        BlockState reset = resetAgeIfMature(state);
        if (reset != null) {
            return harvestCrop(level, pos, state, reset);
        }
        return false;
    }

    /**
     * Pays the harvest energy, collects drops as the fake player holding the hoe, takes one
     * replant item out of those drops, and only then checks whether the rest fit. When they do not
     * fit, the energy is refunded and the block is left unchanged.
     */
    private boolean harvestCrop(ServerLevel level, BlockPos pos, BlockState oldState, BlockState replantedState) {
        if (!consumeEnergy(EIOLegacyMachinesConfig.FARMING_STATION_HARVEST_ENERGY.get())) {
            return false;
        }
        List<ItemStack> drops = Block.m_49874_(oldState, level, pos, level.m_7702_(pos), fakePlayer(level),
                getTool(TOOL_HOE));
        // Removes one item whose block matches the replanted block, taken first from the drops and
        // otherwise from the seed slots, so the crop replants without net seed loss.
        consumeReplantSeedFromDropsOrInventory(drops, replantedState);
        if (!canStoreAll(drops)) {
            refundEnergy(EIOLegacyMachinesConfig.FARMING_STATION_HARVEST_ENERGY.get());
            return false;
        }
        // The block is replaced with its replanted state rather than removed, so the crop regrows
        // in place.
        level.m_7731_(pos, replantedState, 3);
        storeDropsOrSpill(level, pos, drops);
        damageTool(TOOL_HOE, level);
        lastAction = 1;
        return true;
    }

    /**
     * Needs the level to report the target through m_46859_. If the soil below can be tilled,
     * tilling is this tick's whole action and planting waits for a later pass. Seed slots are
     * tried from 5 to 8, and the first seed whose plant state can survive there and whose energy
     * can be paid is used.
     */
    private boolean tryPlant(ServerLevel level, BlockPos plantPos) {
        if (!level.m_46859_(plantPos)) {
            return false;
        }
        BlockPos soilPos = plantPos.m_7495_();
        if (tryTill(level, soilPos)) {
            return true;
        }
        for (int slot = FIRST_SEED; slot < FIRST_OUTPUT; slot++) {
            ItemStack seed = items.getStackInSlot(slot);
            if (seed.m_41619_()) {
                continue;
            }
            BlockState state = plantStateFor(level, plantPos, seed);
            if (state != null
                    && state.m_60710_(level, plantPos)
                    && consumeEnergy(EIOLegacyMachinesConfig.FARMING_STATION_PLANT_ENERGY.get())) {
                ItemStack extracted = items.extractItem(slot, 1, false);
                // If the slot came up empty, the energy just paid is returned and the attempt
                // ends.
                if (extracted.m_41619_()) {
                    refundEnergy(EIOLegacyMachinesConfig.FARMING_STATION_PLANT_ENERGY.get());
                    return false;
                }
                level.m_7731_(plantPos, state, 3);
                lastAction = 2;
                return true;
            }
        }
        return false;
    }

    /**
     * Tilling requires a hoe, one of four accepted soil blocks, a clear space above, and enough
     * fluid when the per-till cost is positive. A cost of 0 skips the fluid check.
     */
    private boolean tryTill(ServerLevel level, BlockPos soilPos) {
        if (getTool(TOOL_HOE).m_41619_()) {
            return false;
        }
        BlockState soil = level.m_8055_(soilPos);
        if (!(soil.m_60713_(Blocks.f_50493_)
                || soil.m_60713_(Blocks.f_50440_)
                || soil.m_60713_(Blocks.f_50546_)
                || soil.m_60713_(Blocks.f_50599_))) {
            return false;
        }
        if (!level.m_46859_(soilPos.m_7494_())) {
            return false;
        }
        int waterCost = EIOLegacyMachinesConfig.FARMING_STATION_WATER_PER_TILL_MB.get();
        if (waterCost > 0 && waterTank.getFluidAmount() < waterCost) {
            return false;
        }
        if (!consumeEnergy(EIOLegacyMachinesConfig.FARMING_STATION_TILL_ENERGY.get())) {
            return false;
        }
        // The fluid is drained only after the energy is paid, so a failed energy draw leaves the
        // tank untouched.
        if (waterCost > 0) {
            waterTank.drain(waterCost, IFluidHandler.FluidAction.EXECUTE);
        }
        level.m_7731_(soilPos, Blocks.f_50093_.m_49966_(), 3);
        damageTool(TOOL_HOE, level);
        lastAction = 3;
        return true;
    }

    /**
     * Takes one item from the first fertilizer slot that holds one, checking slot 3 before slot 4.
     */
    private boolean consumeFertilizer() {
        for (int slot = FIRST_FERTILIZER; slot < FIRST_FERTILIZER + FERTILIZER_SLOTS; slot++) {
            if (items.getStackInSlot(slot).m_150930_(Items.f_42499_)) {
                items.extractItem(slot, 1, false);
                return true;
            }
        }
        return false;
    }

    private boolean hasFertilizer() {
        for (int slot = FIRST_FERTILIZER; slot < FIRST_FERTILIZER + FERTILIZER_SLOTS; slot++) {
            if (items.getStackInSlot(slot).m_150930_(Items.f_42499_)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds a trunk base near the scan position, collects the connected blocks, and charges the
     * axe energy once for the tree. All drops are computed before anything is removed, so
     * canStoreAll decides on the complete list.
     */
    private boolean tryHarvestTree(ServerLevel level, BlockPos pos) {
        BlockPos trunkPos = findTreeTrunkBase(level, pos);
        if (trunkPos == null || getTool(TOOL_AXE).m_41619_()) {
            return false;
        }
        TreeHarvest harvest = collectTreeBlocks(level, trunkPos);
        if (harvest.logs().isEmpty() || !looksLikeTree(level, trunkPos, harvest)) {
            return false;
        }
        // Without shears the leaves are broken with the axe, which changes which drops they give.
        boolean useShears = !getTool(TOOL_SHEARS).m_41619_();
        int energyCost = EIOLegacyMachinesConfig.FARMING_STATION_AXE_HARVEST_ENERGY.get();
        if (!consumeEnergy(energyCost)) {
            return false;
        }
        List<ItemStack> drops = new ArrayList<>();
        FakePlayer fakePlayer = fakePlayer(level);
        ItemStack axe = getTool(TOOL_AXE);
        ItemStack shears = getTool(TOOL_SHEARS);
        for (BlockPos target : harvest.logs()) {
            BlockState targetState = level.m_8055_(target);
            if (targetState.m_204336_(BlockTags.f_13106_)) {
                drops.addAll(Block.m_49874_(targetState, level, target, level.m_7702_(target), fakePlayer, axe));
            }
        }
        for (BlockPos target : harvest.leaves()) {
            BlockState targetState = level.m_8055_(target);
            if (targetState.m_204336_(BlockTags.f_13035_)) {
                drops.addAll(Block.m_49874_(targetState, level, target, level.m_7702_(target), fakePlayer, useShears ? shears : axe));
            }
        }
        if (!canStoreAll(drops)) {
            refundEnergy(energyCost);
            return false;
        }
        // Each block's tag is checked again before removal, so positions changed since the scan
        // are left alone. Leaves are cleared before logs.
        for (BlockPos target : harvest.leaves()) {
            if (level.m_8055_(target).m_204336_(BlockTags.f_13035_)) {
                level.m_7731_(target, Blocks.f_50016_.m_49966_(), 3);
            }
        }
        for (BlockPos target : harvest.logs()) {
            if (level.m_8055_(target).m_204336_(BlockTags.f_13106_)) {
                level.m_7731_(target, Blocks.f_50016_.m_49966_(), 3);
            }
        }
        storeDropsOrSpill(level, pos, drops);
        // The axe takes damage based on the log count and the shears based on the leaf count, each
        // at least 1, and each still subject to the damage chance.
        damageTool(TOOL_AXE, level, Math.max(1, harvest.logs().size()));
        if (useShears && !harvest.leaves().isEmpty()) {
            damageTool(TOOL_SHEARS, level, Math.max(1, harvest.leaves().size()));
        }
        // Replants at the trunk base, which is now clear when the whole trunk was collected.
        tryReplantSapling(level, trunkPos);
        lastAction = 4;
        return true;
    }

    /**
     * Checks the 3x3 columns around the scan position from 3 blocks below up to maxY. In each
     * column only the lowest block carrying the log tag counts. The candidate with the smallest
     * summed offset wins, and ties go to the first one found because the comparison is strict.
     * With range 4, maxY is max(12, 16) = 16.
     */
    private BlockPos findTreeTrunkBase(ServerLevel level, BlockPos scanPos) {
        int horizontalSearch = 1;
        int minY = -3;
        int maxY = Math.max(12, effectiveRange() + 12);
        BlockPos best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int dx = -horizontalSearch; dx <= horizontalSearch; dx++) {
            for (int dz = -horizontalSearch; dz <= horizontalSearch; dz++) {
                for (int dy = minY; dy <= maxY; dy++) {
                    BlockPos candidate = scanPos.m_7918_(dx, dy, dz);
                    if (!level.m_8055_(candidate).m_204336_(BlockTags.f_13106_)) {
                        continue;
                    }
                    BlockPos base = lowestConnectedLog(level, candidate);
                    int distance = Math.abs(dx) + Math.abs(dz) + Math.abs(dy);
                    if (distance < bestDistance) {
                        best = base;
                        bestDistance = distance;
                    }
                    break;
                }
            }
        }
        return best;
    }

    /**
     * Walks straight down only, so a trunk that steps sideways stops at the step.
     */
    private BlockPos lowestConnectedLog(ServerLevel level, BlockPos pos) {
        BlockPos current = pos;
        while (level.m_8055_(current.m_7495_()).m_204336_(BlockTags.f_13106_)) {
            current = current.m_7495_();
        }
        return current;
    }

    /**
     * Runs a breadth-first search from the start over all 26 neighbours. Only blocks carrying the
     * log tag are kept and expanded, and positions whose m_123333_ distance from the start exceeds
     * reach are dropped. Leaves are then gathered from a box around each log, from -3 to 3
     * horizontally and -1 to 3 vertically.
     */
    private TreeHarvest collectTreeBlocks(ServerLevel level, BlockPos start) {
        Set<BlockPos> visited = new HashSet<>();
        List<BlockPos> logs = new ArrayList<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        queue.add(start);
        int reach = effectiveRange() + 12;
        // Stops once 256 logs are collected, even if positions remain queued.
        while (!queue.isEmpty() && logs.size() < MAX_TREE_BLOCKS) {
            BlockPos pos = queue.removeFirst();
            // visited prevents revisiting, because many neighbours queue the same position several
            // times.
            if (!visited.add(pos) || pos.m_123333_(start) > reach) {
                continue;
            }
            BlockState state = level.m_8055_(pos);
            if (!state.m_204336_(BlockTags.f_13106_)) {
                continue;
            }
            logs.add(pos);
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) {
                            continue;
                        }
                        queue.add(pos.m_7918_(dx, dy, dz));
                    }
                }
            }
        }
        Set<BlockPos> leafSet = new HashSet<>();
        for (BlockPos log : logs) {
            for (BlockPos leaf : BlockPos.m_121940_(log.m_7918_(-3, -1, -3), log.m_7918_(3, 3, 3))) {
                // After 768 leaves, each remaining box loop exits at its first position. The set
                // also merges leaves that are shared between neighbouring logs.
                if (leafSet.size() >= MAX_TREE_BLOCKS * 3) {
                    break;
                }
                BlockState leafState = level.m_8055_(leaf);
                if (leafState.m_204336_(BlockTags.f_13035_) && isLeafConnectedToHarvestedLogs(leaf, logs)) {
                    leafSet.add(leaf.m_7949_());
                }
            }
        }
        return new TreeHarvest(logs, new ArrayList<>(leafSet));
    }

    /**
     * Accepts a leaf when any collected log is within an m_123333_ distance of 6. Because every
     * candidate comes from a box around a log, this check rarely rejects anything.
     */
    private boolean isLeafConnectedToHarvestedLogs(BlockPos leaf, List<BlockPos> logs) {
        for (BlockPos log : logs) {
            if (leaf.m_123333_(log) <= 6) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes one attempt: the first seed slot holding a sapling block that can survive at the
     * position and passes the input filter is used, and the method returns even if the extraction
     * yields nothing.
     */
    private void tryReplantSapling(ServerLevel level, BlockPos plantPos) {
        if (!level.m_46859_(plantPos)) {
            return;
        }
        for (int slot = FIRST_SEED; slot < FIRST_OUTPUT; slot++) {
            ItemStack seed = items.getStackInSlot(slot);
            if (seed.m_41619_()) {
                continue;
            }
            Block block = Block.m_49814_(seed.m_41720_());
            if (!(block instanceof SaplingBlock)) {
                continue;
            }
            BlockState state = block.m_49966_();
            if (!state.m_60710_(level, plantPos) || !passesInputFilter(seed)) {
                continue;
            }
            ItemStack extracted = items.extractItem(slot, 1, false);
            if (!extracted.m_41619_()) {
                level.m_7731_(plantPos, state, 3);
            }
            return;
        }
    }

    /**
     * A log cluster counts as a tree when leaves were collected, or when leaves appear in a search
     * box around any log or around the trunk base.
     */
    private boolean looksLikeTree(ServerLevel level, BlockPos trunkPos, TreeHarvest harvest) {
        if (!harvest.leaves().isEmpty()) {
            return true;
        }
        for (BlockPos log : harvest.logs()) {
            if (hasLeavesNearby(level, log)) {
                return true;
            }
        }
        return hasLeavesNearby(level, trunkPos);
    }

    /**
     * Searches a 9x10x9 box, from -4 to 4 horizontally and from 1 below to 8 above.
     */
    private boolean hasLeavesNearby(ServerLevel level, BlockPos pos) {
        for (BlockPos nearby : BlockPos.m_121940_(pos.m_7918_(-4, -1, -4), pos.m_7918_(4, 8, 4))) {
            if (level.m_8055_(nearby).m_204336_(BlockTags.f_13035_)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the configured amount when the level's m_46758_ is true for the position above and a
     * random float falls below the chance. The tank keeps only what fits.
     */
    private void collectRain(ServerLevel level) {
        if (level.m_46758_(f_58858_.m_7494_())
                && level.f_46441_.m_188501_() < EIOLegacyMachinesConfig.FARMING_STATION_RAIN_FILL_CHANCE.get().floatValue()) {
            waterTank.fill(new FluidStack(Fluids.f_76193_, EIOLegacyMachinesConfig.FARMING_STATION_RAIN_FILL_MB.get()),
                    IFluidHandler.FluidAction.EXECUTE);
        }
    }

    /**
     * Only the first matching drop loses one item. removeIf runs just before the return, so
     * iteration never continues after the list has changed.
     */
    private void consumeReplantSeedFromDropsOrInventory(List<ItemStack> drops, BlockState replantedState) {
        Block replantBlock = replantedState.m_60734_();
        for (ItemStack drop : drops) {
            if (!drop.m_41619_() && Block.m_49814_(drop.m_41720_()) == replantBlock) {
                drop.m_41774_(1);
                drops.removeIf(ItemStack::m_41619_);
                return;
            }
        }
        for (int slot = FIRST_SEED; slot < FIRST_OUTPUT; slot++) {
            ItemStack seed = items.getStackInSlot(slot);
            if (!seed.m_41619_() && Block.m_49814_(seed.m_41720_()) == replantBlock) {
                items.extractItem(slot, 1, false);
                return;
            }
        }
    }

    /**
     * When the stop-on-full setting is off this always returns true, and storeDropsOrSpill drops
     * whatever does not fit. Otherwise drops are inserted one after another into a copy of the
     * outputs. Two drops that would each fit alone can therefore fail together, and drops rejected
     * by the output filter also count as not fitting.
     */
    private boolean canStoreAll(List<ItemStack> drops) {
        if (!EIOLegacyMachinesConfig.FARMING_STATION_STOP_ON_NO_OUTPUT.get()) {
            return true;
        }
        ItemStackHandler simulation = copyOutputInventory();
        for (ItemStack drop : drops) {
            if (!insertIntoHandler(simulation, drop.m_41777_()).m_41619_()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Leftovers are dropped into the world at the position passed in. For trees this is the scan
     * position, not the trunk.
     */
    private void storeDropsOrSpill(ServerLevel level, BlockPos pos, List<ItemStack> drops) {
        for (ItemStack drop : drops) {
            ItemStack remainder = insertOutput(drop.m_41777_());
            if (!remainder.m_41619_()) {
                Block.m_49840_(level, pos, remainder);
            }
        }
    }

    private ItemStack insertOutput(ItemStack stack) {
        return insertIntoHandler(items, stack);
    }

    /**
     * Works on a copy of the stack. The output filter is checked first, and a rejected stack comes
     * back whole. Output slots are filled in order, either into an empty slot or by topping up an
     * equal stack, up to the smaller of the slot limit and the max stack size. 70 items with a max
     * of 64 put into empty slots leave 64 in slot 9 and 6 in slot 10.
     */
    private ItemStack insertIntoHandler(ItemStackHandler handler, ItemStack stack) {
        ItemStack remainder = stack.m_41777_();
        if (!passesOutputFilter(remainder)) {
            return remainder;
        }
        for (int slot = FIRST_OUTPUT; slot < FIRST_OUTPUT + OUTPUT_SLOTS && !remainder.m_41619_(); slot++) {
            ItemStack existing = handler.getStackInSlot(slot);
            int limit = Math.min(handler.getSlotLimit(slot), remainder.m_41741_());
            if (existing.m_41619_()) {
                ItemStack inserted = remainder.m_41777_();
                inserted.m_41764_(Math.min(limit, remainder.m_41613_()));
                handler.setStackInSlot(slot, inserted);
                remainder.m_41774_(inserted.m_41613_());
            } else if (ItemStack.m_150942_(existing, remainder) && existing.m_41613_() < limit) {
                int moved = Math.min(limit - existing.m_41613_(), remainder.m_41613_());
                existing.m_41769_(moved);
                // The stack is set again after being changed in place so that ItemStackHandler
                // fires its change callback.
                handler.setStackInSlot(slot, existing);
                remainder.m_41774_(moved);
            }
        }
        return remainder;
    }

    /**
     * Only the output slots are copied. The copy keeps all 18 slots so the output indexes line up,
     * and the other slots stay empty.
     */
    private ItemStackHandler copyOutputInventory() {
        ItemStackHandler copy = new ItemStackHandler(SLOT_COUNT);
        for (int slot = FIRST_OUTPUT; slot < FIRST_OUTPUT + OUTPUT_SLOTS; slot++) {
            copy.setStackInSlot(slot, items.getStackInSlot(slot).m_41777_());
        }
        return copy;
    }

    private ItemStack getTool(int slot) {
        return items.getStackInSlot(slot);
    }

    private void damageTool(int slot, ServerLevel level) {
        damageTool(slot, level, 1);
    }

    /**
     * The damage is skipped when a random float is above the configured chance, so a chance of 1.0
     * always damages. If the stack is empty afterwards, the slot is set to an explicit empty
     * stack.
     */
    private void damageTool(int slot, ServerLevel level, int amount) {
        ItemStack tool = items.getStackInSlot(slot);
        if (tool.m_41619_() || amount <= 0) {
            return;
        }
        if (level.f_46441_.m_188501_() > EIOLegacyMachinesConfig.FARMING_STATION_TOOL_DAMAGE_CHANCE.get().floatValue()) {
            return;
        }
        tool.m_41622_(amount, fakePlayer(level), player -> {
        });
        if (tool.m_41619_()) {
            items.setStackInSlot(slot, ItemStack.f_41583_);
        }
    }

    /**
     * Smallest of the three unscaled costs. The tree and fertilize costs are not included.
     */
    private int actionCost() {
        return Math.min(EIOLegacyMachinesConfig.FARMING_STATION_HARVEST_ENERGY.get(),
                Math.min(EIOLegacyMachinesConfig.FARMING_STATION_PLANT_ENERGY.get(),
                        EIOLegacyMachinesConfig.FARMING_STATION_TILL_ENERGY.get()));
    }

    /**
     * The cost is scaled by the capacitor first. A scaled cost of zero or less succeeds without
     * drawing anything; otherwise the full amount is drawn if it can be, and nothing if it cannot.
     */
    private boolean consumeEnergy(int amount) {
        int scaled = capacitorProfile().scaleEnergy(amount);
        return scaled <= 0 || energy.extractEnergy(scaled, true) == scaled && energy.extractEnergy(scaled, false) == scaled;
    }

    /**
     * Scaled the same way as consumeEnergy, so a refund matches what was drawn for the same base
     * amount.
     */
    private void refundEnergy(int amount) {
        amount = capacitorProfile().scaleEnergy(amount);
        if (amount > 0) {
            energy.receiveEnergy(amount, false);
        }
    }

    /**
     * The UUID is built from the dimension id and the packed position, so each station always gets
     * the same profile. The fake player is moved to the block centre on every call.
     */
    private FakePlayer fakePlayer(ServerLevel level) {
        String key = "eio_legacy_machines:farming_station:" + level.m_46472_().m_135782_() + ":" + f_58858_.m_121878_();
        UUID uuid = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8));
        FakePlayer fakePlayer = FakePlayerFactory.get(level, new GameProfile(uuid, "[Farming Station]"));
        fakePlayer.m_6027_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5,
                f_58858_.m_123343_() + 0.5);
        return fakePlayer;
    }

    /**
     * Index 20 falls in the fluid range and reads fluidSideModes[20 - 12 - 6], which is entry 2.
     * Indices past 32 return 0.
     */
    private int getExtendedData(int index) {
        if (index >= SIDE_DATA_START && index < SIDE_DATA_START + 6) {
            return itemSideModes[index - SIDE_DATA_START].ordinal();
        }
        if (index >= SIDE_DATA_START + 6 && index < SIDE_DATA_START + 12) {
            return fluidSideModes[index - SIDE_DATA_START - 6].ordinal();
        }
        if (index >= SIDE_DATA_START + 12 && index < DATA_SELECTED_SIDE) {
            return energySideModes[index - SIDE_DATA_START - 12].ordinal();
        }
        if (index == DATA_SELECTED_SIDE) {
            return selectedSide.ordinal();
        }
        if (index == DATA_CAPACITOR_TIER) {
            return capacitorProfile().tierId();
        }
        if (index == DATA_EFFECTIVE_RANGE) {
            return effectiveRange();
        }
        return 0;
    }

    /**
     * Defaults: items may move both ways, and fluid and energy are input only.
     */
    private void initSideModes() {
        for (int index = 0; index < Direction.values().length; index++) {
            itemSideModes[index] = FarmingStationSideMode.BOTH;
            fluidSideModes[index] = FarmingStationSideMode.INPUT;
            energySideModes[index] = FarmingStationSideMode.INPUT;
        }
    }

    /**
     * Each direction gets its own wrapper. The lambda captures the loop variable, which is fresh
     * on each pass.
     */
    private void initSidedCapabilities() {
        for (Direction direction : Direction.values()) {
            int index = direction.ordinal();
            sidedItemCapabilities[index] = LazyOptional.of(() -> new SidedFarmItemHandler(direction));
            sidedFluidCapabilities[index] = LazyOptional.of(() -> new SidedFarmFluidHandler(direction));
            sidedEnergyCapabilities[index] = LazyOptional.of(() -> new SidedFarmEnergyStorage(direction));
        }
    }

    private int[] modesToArray(FarmingStationSideMode[] modes) {
        int[] result = new int[modes.length];
        for (int index = 0; index < modes.length; index++) {
            result[index] = modes[index].ordinal();
        }
        return result;
    }

    /**
     * Entries missing from a short or absent array fall back to the given default.
     */
    private void loadModes(int[] saved, FarmingStationSideMode[] target, FarmingStationSideMode fallback) {
        for (int index = 0; index < target.length; index++) {
            target[index] = saved.length > index ? FarmingStationSideMode.byOrdinal(saved[index]) : fallback;
        }
    }

    private FarmingStationCapacitorProfile capacitorProfile() {
        return FarmingStationCapacitorProfile.from(items.getStackInSlot(CAPACITOR_SLOT));
    }

    /**
     * The base interval is divided by the capacitor speed and rounded, with a floor of 1. A base
     * of 20 gives 10 at speed 2.0 and 40 at speed 0.5. Without a runnable capacitor the base
     * interval is used.
     */
    private int effectiveTickInterval() {
        FarmingStationCapacitorProfile profile = capacitorProfile();
        if (!profile.canRun()) {
            return Math.max(1, EIOLegacyMachinesConfig.FARMING_STATION_TICK_INTERVAL.get());
        }
        return Math.max(1, Math.round(EIOLegacyMachinesConfig.FARMING_STATION_TICK_INTERVAL.get() / profile.speed()));
    }

    /**
     * Returns 0 without a runnable capacitor, which shrinks the scan to the station's own
     * position. A negative range bonus is ignored.
     */
    private int effectiveRange() {
        FarmingStationCapacitorProfile profile = capacitorProfile();
        if (!profile.canRun()) {
            return 0;
        }
        int max = EIOLegacyMachinesConfig.FARMING_STATION_MAX_RANGE.get() + Math.max(0, profile.rangeBonus());
        return clamp(range, MIN_RANGE, max);
    }

    private boolean passesInputFilter(ItemStack stack) {
        return FarmingStationFilterUtil.passesItemFilter(items.getStackInSlot(INPUT_FILTER_SLOT), stack);
    }

    private boolean passesOutputFilter(ItemStack stack) {
        return FarmingStationFilterUtil.passesItemFilter(items.getStackInSlot(OUTPUT_FILTER_SLOT), stack);
    }

    /**
     * IPlantable items supply their own plant state. Other items use their block's default state,
     * or null when the block is Blocks.f_50016_.
     */
    private BlockState plantStateFor(ServerLevel level, BlockPos plantPos, ItemStack seed) {
        if (seed.m_41720_() instanceof IPlantable plantable) {
            return plantable.getPlant(level, plantPos);
        }
        Block block = Block.m_49814_(seed.m_41720_());
        if (block == Blocks.f_50016_) {
            return null;
        }
        return block.m_49966_();
    }

    /**
     * Looks for an integer property named "age". When it is at its highest value, the state is
     * returned with it set to the lowest. An age running 0 to 7 at 7 becomes 0. A property with a
     * single value is never reset.
     */
    private BlockState resetAgeIfMature(BlockState state) {
        for (Property<?> property : state.m_61147_()) {
            if (property instanceof IntegerProperty integerProperty
                    && "age".equals(integerProperty.m_61708_())) {
                int value = state.m_61143_(integerProperty);
                int max = integerProperty.m_6908_().stream().mapToInt(Integer::intValue).max().orElse(value);
                int min = integerProperty.m_6908_().stream().mapToInt(Integer::intValue).min().orElse(0);
                if (value >= max && max > min) {
                    return state.m_61124_(integerProperty, min);
                }
            }
        }
        return null;
    }

    /**
     * Any BlockItem passes the final clause, so for block items the listed block types are already
     * covered by it.
     */
    public static boolean isSeedOrSapling(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        if (stack.m_41720_() instanceof IPlantable) {
            return true;
        }
        Block block = Block.m_49814_(stack.m_41720_());
        return block instanceof CropBlock
                || block instanceof SaplingBlock
                || block instanceof NetherWartBlock
                || block instanceof CocoaBlock
                || block instanceof SweetBerryBushBlock
                || stack.m_41720_() instanceof BlockItem;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.eio_legacy_machines.farming_station");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new FarmingStationMenu(this, inventory, containerId);
    }

    /**
     * Fluid and energy cannot be output on any side, so an output mapping becomes DISABLED for
     * them.
     */
    @Override
    protected void onIOConfigChanged(Direction side, IOMode oldMode, IOMode newMode) {
        super.onIOConfigChanged(side, oldMode, newMode);
        FarmingStationSideMode mapped = sideModeFromIOMode(newMode);
        itemSideModes[side.ordinal()] = mapped;
        fluidSideModes[side.ordinal()] = mapped == FarmingStationSideMode.OUTPUT ? FarmingStationSideMode.DISABLED : mapped;
        energySideModes[side.ordinal()] = mapped == FarmingStationSideMode.OUTPUT ? FarmingStationSideMode.DISABLED : mapped;
        setChangedAndSync();
    }

    private static FarmingStationSideMode sideModeFromIOMode(IOMode mode) {
        if (mode == IOMode.PULL) {
            return FarmingStationSideMode.INPUT;
        }
        if (mode == IOMode.PUSH) {
            return FarmingStationSideMode.OUTPUT;
        }
        if (mode == IOMode.BOTH) {
            return FarmingStationSideMode.BOTH;
        }
        return FarmingStationSideMode.DISABLED;
    }

    /**
     * The side modes are stored as arrays of ordinals, in Direction order.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Energy", energy.serializeNBT());
        tag.m_128365_("Tank", waterTank.writeToNBT(new CompoundTag()));
        tag.m_128365_("Items", items.serializeNBT());
        tag.m_128405_("RedstoneMode", redstoneMode.ordinal());
        tag.m_128405_("Range", range);
        tag.m_128405_("ScanIndex", scanIndex);
        tag.m_128379_("ShowingRange", showingRange);
        tag.m_128405_("SelectedSide", selectedSide.ordinal());
        tag.m_128385_("ItemSideModes", modesToArray(itemSideModes));
        tag.m_128385_("FluidSideModes", modesToArray(fluidSideModes));
        tag.m_128385_("EnergySideModes", modesToArray(energySideModes));
    }

    /**
     * Range is clamped to the configured maximum plus the range bonus of the capacitor loaded with
     * the items, and falls back to the default when missing. The selected side is clamped to 0-5
     * so a bad value cannot index past the direction array.
     */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        energy.deserializeNBT(tag.m_128423_("Energy"));
        waterTank.readFromNBT(tag.m_128469_("Tank"));
        items.deserializeNBT(tag.m_128469_("Items"));
        redstoneMode = KillerJoeRedstoneMode.byOrdinal(tag.m_128451_("RedstoneMode"));
        range = clamp(tag.m_128441_("Range") ? tag.m_128451_("Range") : EIOLegacyMachinesConfig.FARMING_STATION_DEFAULT_RANGE.get(),
                MIN_RANGE, EIOLegacyMachinesConfig.FARMING_STATION_MAX_RANGE.get() + Math.max(0, capacitorProfile().rangeBonus()));
        scanIndex = tag.m_128451_("ScanIndex");
        showingRange = tag.m_128471_("ShowingRange");
        selectedSide = Direction.values()[clamp(tag.m_128451_("SelectedSide"), 0, Direction.values().length - 1)];
        loadModes(tag.m_128465_("ItemSideModes"), itemSideModes, FarmingStationSideMode.BOTH);
        loadModes(tag.m_128465_("FluidSideModes"), fluidSideModes, FarmingStationSideMode.INPUT);
        loadModes(tag.m_128465_("EnergySideModes"), energySideModes, FarmingStationSideMode.INPUT);
    }

    /**
     * The update tag carries the full saved state, including items, energy and tank.
     */
    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        m_183515_(tag);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /**
     * The null checks cover slots in the sided arrays that were never filled.
     */
    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        energyCapability.invalidate();
        fluidCapability.invalidate();
        itemCapability.invalidate();
        for (LazyOptional<IItemHandler> capability : sidedItemCapabilities) {
            if (capability != null) {
                capability.invalidate();
            }
        }
        for (LazyOptional<IFluidHandler> capability : sidedFluidCapabilities) {
            if (capability != null) {
                capability.invalidate();
            }
        }
        for (LazyOptional<IEnergyStorage> capability : sidedEnergyCapabilities) {
            if (capability != null) {
                capability.invalidate();
            }
        }
    }

    /**
     * A null side returns the unrestricted handlers. A specific side returns the wrapper for that
     * side, which is gated by its mode.
     */
    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> capability, @Nullable Direction side) {
        if (capability == ForgeCapabilities.ENERGY) {
            return side == null ? energyCapability.cast() : sidedEnergyCapabilities[side.ordinal()].cast();
        }
        if (capability == ForgeCapabilities.FLUID_HANDLER) {
            return side == null ? fluidCapability.cast() : sidedFluidCapabilities[side.ordinal()].cast();
        }
        if (capability == ForgeCapabilities.ITEM_HANDLER) {
            return side == null ? itemCapability.cast() : sidedItemCapabilities[side.ordinal()].cast();
        }
        return super.getCapability(capability, side);
    }

    /**
     * Marks the block dirty, and only when a level is attached and its f_46443_ flag is false,
     * sends a block update with flag 3 using the same old and new state.
     */
    private void setChangedAndSync() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Item wrapper for one side. It inserts only into non-output slots, and only when the side
     * allows input and the stack is valid and passes the filter. It extracts only from output
     * slots, and only when the side allows output and the stored stack passes the output filter.
     */
    private class SidedFarmItemHandler implements IItemHandler {
        private final Direction side;

        private SidedFarmItemHandler(Direction side) {
            this.side = side;
        }

        @Override
        public int getSlots() {
            return items.getSlots();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return items.getStackInSlot(slot);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // && binds tighter than ||, so this rejects when input is not allowed or when the slot
            // is an output slot.
            if (!itemSideModes[side.ordinal()].allowsInput() || slot >= FIRST_OUTPUT && slot < FIRST_OUTPUT + OUTPUT_SLOTS) {
                return stack;
            }
            if (!items.isItemValid(slot, stack) || !passesInputFilter(stack)) {
                return stack;
            }
            return items.insertItem(slot, stack, simulate);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (!itemSideModes[side.ordinal()].allowsOutput() || slot < FIRST_OUTPUT || slot >= FIRST_OUTPUT + OUTPUT_SLOTS) {
                return ItemStack.f_41583_;
            }
            ItemStack existing = items.getStackInSlot(slot);
            if (!existing.m_41619_() && !passesOutputFilter(existing)) {
                return ItemStack.f_41583_;
            }
            return items.extractItem(slot, amount, simulate);
        }

        @Override
        public int getSlotLimit(int slot) {
            return items.getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return itemSideModes[side.ordinal()].allowsInput() && items.isItemValid(slot, stack) && passesInputFilter(stack);
        }
    }

    /**
     * Fluid wrapper for one side. Filling is gated by the side mode, and draining always returns
     * empty.
     */
    private class SidedFarmFluidHandler implements IFluidHandler {
        private final Direction side;

        private SidedFarmFluidHandler(Direction side) {
            this.side = side;
        }

        @Override
        public int getTanks() {
            return waterTank.getTanks();
        }

        @Override
        public FluidStack getFluidInTank(int tank) {
            return waterTank.getFluidInTank(tank);
        }

        @Override
        public int getTankCapacity(int tank) {
            return waterTank.getTankCapacity(tank);
        }

        @Override
        public boolean isFluidValid(int tank, FluidStack stack) {
            return fluidSideModes[side.ordinal()].allowsInput() && waterTank.isFluidValid(tank, stack);
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            return fluidSideModes[side.ordinal()].allowsInput() ? waterTank.fill(resource, action) : 0;
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            return FluidStack.EMPTY;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            return FluidStack.EMPTY;
        }
    }

    /**
     * Energy wrapper for one side. Receiving is gated by the side mode, and extraction always
     * yields 0.
     */
    private class SidedFarmEnergyStorage implements IEnergyStorage {
        private final Direction side;

        private SidedFarmEnergyStorage(Direction side) {
            this.side = side;
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            return energySideModes[side.ordinal()].allowsInput() ? energy.receiveEnergy(maxReceive, simulate) : 0;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            return 0;
        }

        @Override
        public int getEnergyStored() {
            return energy.getEnergyStored();
        }

        @Override
        public int getMaxEnergyStored() {
            return energy.getMaxEnergyStored();
        }

        @Override
        public boolean canExtract() {
            return false;
        }

        @Override
        public boolean canReceive() {
            return energySideModes[side.ordinal()].allowsInput();
        }
    }

    /**
     * An inner class so it can call setChangedAndSync. Inside it, energy and capacity are the
     * inherited fields of EnergyStorage, not the outer energy field.
     */
    private class StoredEnergyStorage extends EnergyStorage {
        StoredEnergyStorage(int capacity, int transfer) {
            super(capacity, transfer, capacity);
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int received = super.receiveEnergy(maxReceive, simulate);
            if (received > 0 && !simulate) {
                setChangedAndSync();
            }
            return received;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            int extracted = super.extractEnergy(maxExtract, simulate);
            if (extracted > 0 && !simulate) {
                setChangedAndSync();
            }
            return extracted;
        }

        @Override
        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("Energy", energy);
            return tag;
        }

        @Override
        public void deserializeNBT(Tag tag) {
            if (tag instanceof CompoundTag compound) {
                // The loaded amount is clamped to the capacity, and tags that are not compounds
                // are ignored.
                energy = Math.min(capacity, compound.m_128451_("Energy"));
            }
        }
    }

    /**
     * Positions gathered for one tree, kept as separate log and leaf lists.
     */
    private record TreeHarvest(List<BlockPos> logs, List<BlockPos> leaves) {
    }
}
