package com.example.eiolegacymachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.enderio.api.filter.ItemStackFilter;
import com.enderio.api.io.IOMode;
import com.enderio.base.common.capacitor.CapacitorUtil;
import com.enderio.base.common.init.EIOCapabilities;
import com.example.eiolegacymachines.client.gui.FarmingStationScreen;
import com.example.eiolegacymachines.common.blockentity.FarmingStationBlockEntity;
import com.example.eiolegacymachines.common.config.EIOLegacyMachinesConfig;
import com.example.eiolegacymachines.common.init.ModBlocks;
import com.example.eiolegacymachines.common.menu.FarmingStationMenu;
import com.example.eiolegacymachines.common.network.FarmingStationConfigPacket;
import com.example.eiolegacymachines.common.network.ModNetworking;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;

class FarmingStationTest {
    /**
     * Registered through the host, like each item below, so the station can store and compare it
     * by item.
     */
    static final Item WHEAT = TestHost.item("wheat", new Item(new Item.Properties()));
    // A mature crop drops a wheat and two seeds, a young one a seed.
    static final CropBlock CROP = new CropBlock(Properties.m_284310_().noCollission()) {
        @Override
        public List<ItemStack> loot(BlockState state, ItemStack tool) {
            return m_52307_(state) ? List.of(new ItemStack(WHEAT), new ItemStack(m_5456_(), 2)) : List.of(new ItemStack(m_5456_()));
        }
    };
    /**
     * Planting this item places CROP, so seeds handed back by a harvest can be replanted.
     */
    static final Item SEEDS = TestHost.item("seeds", new BlockItem(CROP, new Item.Properties()));
    static final Block SAPLING = new SaplingBlock(Properties.m_284310_().noCollission());
    static final Item SAPLING_ITEM = TestHost.item("sapling", new BlockItem(SAPLING, new Item.Properties()));
    static final Block LOG = new Block(Properties.m_284310_());
    // Leaves drop themselves to shears and a sapling to anything else.
    static final Block LEAVES = new Block(Properties.m_284310_()) {
        @Override
        public List<ItemStack> loot(BlockState state, ItemStack tool) {
            return List.of(new ItemStack(tool.m_41720_() instanceof ShearsItem ? m_5456_() : SAPLING_ITEM));
        }
    };
    static final Item LOG_ITEM = TestHost.item("log", new BlockItem(LOG, new Item.Properties()));
    static final Item LEAVES_ITEM = TestHost.item("leaves", new BlockItem(LEAVES, new Item.Properties()));
    static final Item HOE = TestHost.item("hoe", new HoeItem(1.0F, new Item.Properties().durability(100)));
    static final Item AXE = TestHost.item("axe", new AxeItem(6.0F, new Item.Properties().durability(100)));
    static final Item SHEARS = TestHost.item("shears", new ShearsItem(new Item.Properties().durability(100)));
    /**
     * Two filter items, each admitting every stack except one item; slots 16 and 17 take them in
     * the filter test.
     */
    static final Item NO_SEEDS = filter("no_seeds", SEEDS);
    static final Item NO_WHEAT = filter("no_wheat", WHEAT);
    /**
     * Reports itself as a redstone source; placed under the station to satisfy the redstone mode.
     */
    static final Block SIGNAL = new Block(Properties.m_284310_()) {
        @Override
        public boolean isSignalSource(BlockState state) {
            return true;
        }
    };
    /**
     * Crop position one block off the station on x and z, inside the default range.
     */
    static final BlockPos SPOT = new BlockPos(1, 64, 1);

    static {
        // Tags LOG and LEAVES so the built tree's blocks carry these tags; the tree test relies on
        // them.
        BlockTags.f_13106_.add(LOG);
        BlockTags.f_13035_.add(LEAVES);
    }

    /**
     * JUnit makes a new instance per test by default, so every test gets its own host, station and
     * menu.
     */
    final TestHost host = new TestHost();
    final FarmingStationBlockEntity station = host.place(ModBlocks.FARMING_STATION.get(), TestHost.ORIGIN);
    /**
     * Menu over the station and the host player's inventory, container id 0; tests read station
     * values through it.
     */
    final FarmingStationMenu menu = new FarmingStationMenu(station, host.player.m_150109_(), 0);

    /**
     * Declared because the field initializers may throw checked exceptions, which every
     * constructor must then declare.
     */
    FarmingStationTest() throws Exception {
    }

    private static Item filter(String name, Item rejected) {
        return TestHost.item(name, new Item(new Item.Properties()) {
            @Override
            public <T> LazyOptional<T> getCapability(ItemStack stack, Capability<T> capability) {
                // Admits any stack that is not the rejected item; the FILTER capability hands out
                // this lambda and every other capability is empty.
                ItemStackFilter filter = candidate -> !candidate.m_150930_(rejected);
                return capability == EIOCapabilities.FILTER ? LazyOptional.of(() -> filter).cast() : LazyOptional.empty();
            }
        });
    }

    @AfterEach
    void resetConfig() {
        // Restores the values that individual tests change, so a raised cost or a disabled output
        // stop can't leak into later tests.
        EIOLegacyMachinesConfig.FARMING_STATION_RAIN_FILL_CHANCE.set(0.05);
        EIOLegacyMachinesConfig.FARMING_STATION_STOP_ON_NO_OUTPUT.set(true);
        EIOLegacyMachinesConfig.FARMING_STATION_AXE_HARVEST_ENERGY.set(160);
    }

    private void power(Item capacitor, int energy) {
        // The capacitor goes in first, so the capacitor slot is filled before any energy is sent.
        station.items().setStackInSlot(FarmingStationBlockEntity.CAPACITOR_SLOT, new ItemStack(capacitor));
        // Sends the energy in calls of at most 1000: 2500 FE goes as 1000, 1000, 500, and 0 FE
        // sends nothing.
        for (int left = energy; left > 0; left -= 1000) {
            station.getCapability(ForgeCapabilities.ENERGY, null).orElse(null).receiveEnergy(Math.min(1000, left), false);
        }
    }

    private void crop(BlockPos pos, int age) {
        // Puts a block under the crop first, then the crop at the given age, both with update flag
        // 3.
        host.level.m_7731_(pos.m_7495_(), Blocks.f_50093_.m_49966_(), 3);
        host.level.m_7731_(pos, CROP.m_52289_(age), 3);
    }

    // A trunk of logs on dirt at (2, 64, 2), its top two logs in a 3x3x3 crown of leaves.
    private BlockPos tree(int logs) {
        BlockPos trunk = new BlockPos(2, 64, 2);
        host.level.m_7731_(trunk.m_7495_(), Blocks.f_50493_.m_49966_(), 3);
        // Fills the 3x3x3 box from (1, logs+62, 1) to (3, logs+64, 3) with leaves. The logs then
        // overwrite the two leaves on the trunk column, so four logs leave 25 leaves.
        BlockPos.m_121940_(trunk.m_7918_(-1, logs - 2, -1), trunk.m_7918_(1, logs, 1))
                .forEach(pos -> host.level.m_7731_(pos, LEAVES.m_49966_(), 3));
        for (int y = 0; y < logs; y++) {
            host.level.m_7731_(trunk.m_7918_(0, y, 0), LOG.m_49966_(), 3);
        }
        return trunk;
    }

    private int age(BlockPos pos) {
        return host.level.m_8055_(pos).m_61143_(CropBlock.AGE);
    }

    private ItemStack slot(int slot) {
        return station.items().getStackInSlot(slot);
    }

    /**
     * Each read goes through syncDataFrom first, so the asserted numbers are those after the
     * latest ticks.
     */
    private FarmingStationMenu menu() {
        menu.syncDataFrom(menu);
        return menu;
    }

    @Test
    void harvestsAMatureCropAndReplantsIt() {
        power(CapacitorUtil.BASIC_CAPACITOR, 1000);
        crop(SPOT, 7);
        host.tick(1);
        // One tick with a basic capacitor harvests and replants: age is back to 0, wheat is in
        // output 9 and the one seed left after replanting is in 10.
        assertEquals(0, age(SPOT));
        assertTrue(slot(9).m_150930_(WHEAT) && slot(10).m_150930_(SEEDS) && slot(10).m_41613_() == 1);
        // Harvesting cost 80 FE (1000 to 920), and lastAction reads 1.
        assertEquals(List.of(920, 1), List.of(menu().energyStored(), menu().lastAction()));
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void fellsATreeAndReplantsASapling(boolean shears) {
        power(CapacitorUtil.BASIC_CAPACITOR, 10000);
        station.items().setStackInSlot(1, new ItemStack(AXE));
        station.items().setStackInSlot(2, shears ? new ItemStack(SHEARS) : ItemStack.f_41583_);
        station.items().setStackInSlot(5, new ItemStack(SAPLING_ITEM, 2));
        BlockPos trunk = tree(4);
        host.tick(1);
        // With tree(4) the logs sit at y 64 to 67. The top log and a crown corner are gone, and a
        // sapling from slot 5 stands on the trunk spot.
        assertTrue(host.level.m_8055_(trunk).m_60713_(SAPLING));
        assertTrue(host.level.m_46859_(new BlockPos(2, 67, 2)) && host.level.m_46859_(new BlockPos(1, 68, 1)));
        assertTrue(slot(9).m_150930_(LOG_ITEM) && slot(9).m_41613_() == 4);
        // All 25 leaves go to output 10, as leaves when shears are in slot 2 and as saplings
        // otherwise.
        assertTrue(slot(10).m_150930_(shears ? LEAVES_ITEM : SAPLING_ITEM) && slot(10).m_41613_() == 25);
        // One sapling of the two was planted. The axe took one damage per log (4), and the shears
        // one per leaf (25) or none when absent.
        assertEquals(List.of(1, 4, shears ? 25 : 0), List.of(slot(5).m_41613_(), slot(1).m_41773_(), slot(2).m_41773_()));
        assertEquals(4, menu().lastAction());
    }

    // With a basic capacitor a tree costs 160 FE, so a buffer of 100 FE can't pay and keeps it all.
    // A tree set to cost 2000 FE, more than the 1000 FE a call may receive, is felled once paid.
    @Test
    void keepsItsEnergyWhenItCannotAffordATree() {
        power(CapacitorUtil.BASIC_CAPACITOR, 100);
        station.items().setStackInSlot(1, new ItemStack(AXE));
        BlockPos trunk = tree(3);
        // Thirty ticks on 100 FE neither fell the 160 FE tree nor spend anything.
        host.tick(30);
        assertTrue(host.level.m_8055_(trunk).m_60713_(LOG));
        assertEquals(100, menu().energyStored());
        EIOLegacyMachinesConfig.FARMING_STATION_AXE_HARVEST_ENERGY.set(2000);
        // Two calls of 1000 FE bring the buffer to 2100, so after felling 100 FE is left, exactly
        // the sum held back earlier.
        power(CapacitorUtil.BASIC_CAPACITOR, 2000);
        host.tick(10);
        // No saplings were loaded, so the trunk spot stays empty.
        assertTrue(host.level.m_46859_(trunk));
        assertEquals(100, menu().energyStored());
    }

    @Test
    void bonemealsAYoungCrop() {
        power(CapacitorUtil.BASIC_CAPACITOR, 1000);
        station.items().setStackInSlot(3, new ItemStack(Items.f_42499_, 2));
        crop(SPOT, 0);
        host.tick(1);
        assertTrue(age(SPOT) >= 2);
        // One of the two items in slot 3 is used, at the same 80 FE as a harvest, and lastAction
        // reads 5.
        assertEquals(List.of(1, 920, 5), List.of(slot(3).m_41613_(), menu().energyStored(), menu().lastAction()));
    }

    @Test
    void tillsWithWaterThenPlantsASeed() {
        power(CapacitorUtil.BASIC_CAPACITOR, 1000);
        station.items().setStackInSlot(0, new ItemStack(HOE));
        station.items().setStackInSlot(5, new ItemStack(SEEDS, 2));
        station.getCapability(ForgeCapabilities.FLUID_HANDLER, null).orElse(null)
                .fill(new FluidStack(Fluids.f_76193_, 100), IFluidHandler.FluidAction.EXECUTE);
        host.level.m_7731_(SPOT.m_7495_(), Blocks.f_50493_.m_49966_(), 3);
        host.tick(1);
        // Tilling turns the dirt under SPOT into the block that crop() places under crops.
        assertTrue(host.level.m_8055_(SPOT.m_7495_()).m_60713_(Blocks.f_50093_));
        // Tilling drew 10 mB of the 100 mB and put one damage on the hoe; lastAction reads 3.
        assertEquals(List.of(90, 3, 1), List.of(menu().waterAmount(), menu().lastAction(), slot(0).m_41773_()));
        host.tick(10);
        // Within ten more ticks a seed from slot 5 is planted at age 0, leaving one seed, and
        // lastAction reads 2.
        assertEquals(0, age(SPOT));
        assertEquals(List.of(1, 2), List.of(slot(5).m_41613_(), menu().lastAction()));
    }

    @Test
    void collectsRainUnlessCovered() {
        power(CapacitorUtil.BASIC_CAPACITOR, 1000);
        EIOLegacyMachinesConfig.FARMING_STATION_RAIN_FILL_CHANCE.set(1.0);
        host.level.setRaining(true);
        host.tick(1);
        // With a fill chance of 1.0 a single rainy tick raises the tank from empty to 333.
        assertEquals(333, menu().waterAmount());
        // A log five blocks above the station covers it, and ten more rainy ticks leave the amount
        // unchanged.
        host.level.m_7731_(TestHost.ORIGIN.m_7918_(0, 5, 0), LOG.m_49966_(), 3);
        host.tick(10);
        assertEquals(333, menu().waterAmount());
    }

    // Without a capacitor nothing runs and the range stops at 8; an octadic one works twice as
    // often as the basic one, lets the range go two blocks past 8 and pays 0.65 of the energy.
    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void theCapacitorSetsWhetherHowOftenHowFarAndHowCheaply(boolean octadic) {
        power(octadic ? CapacitorUtil.OCTADIC_CAPACITOR : Items.f_42499_, 1000);
        // Asks for six more blocks of range. The result is 10 with the octadic capacitor and is
        // held at 8 without one.
        station.changeRange(6);
        BlockPos far = new BlockPos(10, 64, 10);
        crop(SPOT, 7);
        crop(far, 7);
        host.tick(10);
        int harvested = (age(SPOT) == 0 ? 1 : 0) + (age(far) == 0 ? 1 : 0);
        // Octadic: both crops, including the far one at (10, 64, 10), are harvested for 104 FE in
        // all, 52 FE each, which is 0.65 of 80. Without a capacitor nothing is spent and
        // effectiveRange is 0.
        assertEquals(octadic ? List.of(2, 896, 1, 10, 10) : List.of(0, 1000, 20, 0, 8),
                List.of(harvested, menu().energyStored(), menu().lastAction(), menu().effectiveRange(), menu().range()));
    }

    @Test
    void redstoneModeGatesTheWork() {
        power(CapacitorUtil.BASIC_CAPACITOR, 1000);
        crop(SPOT, 7);
        // One cycle is the change the screen test shows as "RS: any" to "RS: on", so the crop
        // stays ripe while there is no signal.
        station.cycleRedstoneMode();
        host.tick(10);
        assertEquals(7, age(SPOT));
        // SIGNAL under the station supplies the signal, and the harvest follows within ten ticks.
        host.level.m_7731_(TestHost.ORIGIN.m_7495_(), SIGNAL.m_49966_(), 3);
        host.tick(10);
        assertEquals(0, age(SPOT));
    }

    @Test
    void fullOutputsStopTheHarvestAndRefundTheEnergy() {
        power(CapacitorUtil.BASIC_CAPACITOR, 1000);
        // Slots 9 to 14 are the six outputs; filling each with 64 logs leaves no room for the
        // drops.
        for (int slot = 9; slot < 15; slot++) {
            station.items().setStackInSlot(slot, new ItemStack(LOG_ITEM, 64));
        }
        crop(SPOT, 7);
        host.tick(1);
        // The crop is left ripe and the 80 FE is not kept, so energy stays at 1000.
        assertEquals(List.of(7, 1000), List.of(age(SPOT), menu().energyStored()));
    }

    @Test
    void filtersKeepSeedsOutOfTheSeedSlotsAndDropsOutOfTheOutputs() {
        station.items().setStackInSlot(16, new ItemStack(NO_SEEDS));
        // With the seed filter in slot 16, all three seeds come back from slot 5 as the remainder.
        assertEquals(3, station.items().insertItem(5, new ItemStack(SEEDS, 3), false).m_41613_());
        station.items().setStackInSlot(16, ItemStack.f_41583_);
        station.items().setStackInSlot(17, new ItemStack(NO_WHEAT));
        // With the stop turned off, drops that outputs refuse still let the harvest go on.
        EIOLegacyMachinesConfig.FARMING_STATION_STOP_ON_NO_OUTPUT.set(false);
        power(CapacitorUtil.BASIC_CAPACITOR, 1000);
        crop(SPOT, 7);
        host.tick(1);
        // Wheat is refused by the output filter, so the seed left after replanting lands in the
        // first output, 9, and 10 stays empty.
        assertTrue(slot(9).m_150930_(SEEDS) && slot(10).m_41619_());
        List<ItemEntity> spilled = host.level.m_45976_(ItemEntity.class, new AABB(-9, 60, -9, 9, 70, 9));
        // The refused wheat is dropped into the world as the only item entity near the station.
        assertTrue(spilled.size() == 1 && spilled.get(0).getItem().m_150930_(WHEAT));
    }

    @Test
    void screenButtonsAndSidePacketsChangeTheSettings() {
        host.use(TestHost.ORIGIN, false);
        FarmingStationMenu shown = assertInstanceOf(FarmingStationScreen.class, host.client.screen).getMenu();
        // Right-clicking the station opens its screen. Label 1 shows the redstone mode and label 4
        // whether the range is shown.
        assertEquals(List.of("RS: any", "Range: off"), List.of(host.label(1), host.label(4)));
        host.click(1);
        host.click(4);
        host.click(3);
        // Buttons 1 and 4 each cycle their setting once, and button 3 raises the range by one, to
        // 5.
        assertEquals(List.of("RS: on", "Range: on", 5), List.of(host.label(1), host.label(4), shown.range()));
        for (int press = 0; press < 9; press++) {
            host.click(2);
        }
        // Nine presses of button 2 would take 5 to -4, but the range stops at 1.
        assertEquals(1, shown.range());
        for (int press = 0; press < 9; press++) {
            host.click(3);
        }
        // Nine presses of button 3 would reach 10, but without a capacitor the range stops at 8.
        assertEquals(8, shown.range());
        for (var action : List.of(FarmingStationConfigPacket.Action.CYCLE_SIDE, FarmingStationConfigPacket.Action.CYCLE_SIDE_ITEM,
                FarmingStationConfigPacket.Action.CYCLE_SIDE_FLUID, FarmingStationConfigPacket.Action.CYCLE_SIDE_ENERGY)) {
            // Each packet cycles one side setting. The results are read from the open menu after
            // host.client.tick().
            ModNetworking.CHANNEL.sendToServer(new FarmingStationConfigPacket(action));
        }
        host.client.tick();
        assertEquals(List.of(3, 1, 3, 3), List.of(shown.selectedSide(), shown.itemSideMode(3), shown.fluidSideMode(3), shown.energySideMode(3)));
    }

    @Test
    void sidedHandlersFollowTheSideModesAndIoConfig() {
        station.items().setStackInSlot(9, new ItemStack(WHEAT, 5));
        // Both handlers are taken before the mode is set, so they must follow mode changes made
        // later.
        IItemHandler north = station.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.NORTH).orElse(null);
        IFluidHandler northFluid = station.getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.NORTH).orElse(null);
        station.setIOMode(Direction.NORTH, IOMode.PUSH);
        // PUSH: slot 5 refuses seeds and the tank takes no water, while output 9 gives up items.
        assertEquals(2, north.insertItem(5, new ItemStack(SEEDS, 2), false).m_41613_());
        assertEquals(2, north.extractItem(9, 2, false).m_41613_());
        assertEquals(0, northFluid.fill(new FluidStack(Fluids.f_76193_, 100), IFluidHandler.FluidAction.EXECUTE));
        station.setIOMode(Direction.NORTH, IOMode.PULL);
        // PULL reverses it: seed slot 5 and the tank accept. Output 9 refuses inserts and gives
        // nothing, and no energy can be taken from the side.
        assertTrue(north.insertItem(5, new ItemStack(SEEDS, 2), false).m_41619_());
        assertTrue(north.insertItem(9, new ItemStack(WHEAT), false).m_41613_() == 1 && north.extractItem(9, 1, false).m_41619_());
        assertEquals(100, northFluid.fill(new FluidStack(Fluids.f_76193_, 100), IFluidHandler.FluidAction.EXECUTE));
        assertEquals(0, station.getCapability(ForgeCapabilities.ENERGY, Direction.NORTH).orElse(null).extractEnergy(10, false));
    }

    @Test
    void saveLoadAndClientSyncKeepTheState() {
        // Sets non-default values (octadic, 3000 FE, cycled modes, range, shown box, selected
        // side) so that saving, loading and syncing have something to keep.
        power(CapacitorUtil.OCTADIC_CAPACITOR, 3000);
        station.cycleRedstoneMode();
        station.changeRange(6);
        station.toggleShowingRange();
        station.cycleSelectedSide();
        station.cycleSelectedItemSide();
        host.assertSavedAndSynced(station, FarmingStationBlockEntity::dataAccess);
    }

    @Test
    void rendersTheRangeBoxWhenShown() {
        // Zero energy sends nothing and only installs the capacitor.
        power(CapacitorUtil.BASIC_CAPACITOR, 0);
        VertexConsumer lines = new VertexConsumer();
        host.client.renderBlockEntity(station, type -> lines);
        assertTrue(lines.lines.isEmpty());
        station.toggleShowingRange();
        host.client.renderBlockEntity(station, type -> lines);
        // Once shown, the box is drawn as 12 lines, one per box edge; the first value of each line
        // is -4, 4 or 5.
        assertEquals(12, lines.lines.size());
        assertTrue(lines.lines.stream().allMatch(line -> Math.abs(line[0]) == 4 || line[0] == 5));
    }
}
