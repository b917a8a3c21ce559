/*
 * Drives the Killer Joe machine through a TestHost. Each test places a fresh machine at the origin
 * and arms it through its unsided energy, fluid and weapon inputs. It then advances the level and
 * client with host.tick before checking results. The checks cover which zombies near the machine
 * are struck and what each hit costs, the settings and config lists that stop a hit, player
 * targeting under PvP rules, sneak-use insertion and removal, orb mending, the screen's widgets
 * and config packets, sided handlers, save and sync, and rendering. The host and machine are
 * instance fields, so JUnit's default of one instance per test gives each test its own world.
 */
package com.example.eiolegacymachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.enderio.api.filter.EntityFilter;
import com.enderio.api.io.IOMode;
import com.enderio.base.common.init.EIOCapabilities;
import com.enderio.base.common.init.EIOFluids;
import com.example.eiolegacymachines.client.gui.KillerJoeScreen;
import com.example.eiolegacymachines.common.block.KillerJoeBlock;
import com.example.eiolegacymachines.common.blockentity.KillerJoeBlockEntity;
import com.example.eiolegacymachines.common.config.EIOLegacyMachinesConfig;
import com.example.eiolegacymachines.common.init.ModBlockEntities;
import com.example.eiolegacymachines.common.init.ModBlocks;
import com.example.eiolegacymachines.common.menu.KillerJoeMenu;
import com.example.eiolegacymachines.common.network.KillerJoeConfigPacket;
import com.example.eiolegacymachines.common.network.ModNetworking;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.awt.image.BufferedImage;
import java.util.List;

import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;

class KillerJoeTest {
    /**
     * Registered under test:sword with 250 durability; the damage the tests read back follows hits
     * and repairs.
     */
    static final Item SWORD = TestHost.item("sword", new TieredItem(5.0F, new Item.Properties().durability(250)));
    static final EntityType<LivingEntity> ZOMBIE = new EntityType<>(new ResourceLocation("test", "zombie"), 0.6F, 1.95F);
    /**
     * A filter item whose FILTER capability passes an entity only when m_6095_ gives something
     * other than ZOMBIE, and which offers every other capability empty. The "filter" gate inserts
     * it to block the zombie, and the sneak-use test inserts it from a stack of two.
     */
    static final Item NO_ZOMBIES = TestHost.item("no_zombies", new Item(new Item.Properties()) {
        @Override
        public <T> LazyOptional<T> getCapability(ItemStack stack, Capability<T> capability) {
            EntityFilter filter = entity -> entity.m_6095_() != ZOMBIE;
            return capability == EIOCapabilities.FILTER ? LazyOptional.of(() -> filter).cast() : LazyOptional.empty();
        }
    });
    /**
     * Used only to build the wall in the "sight" gate.
     */
    static final Block STONE = new Block(BlockBehaviour.Properties.m_284310_());

    final TestHost host = new TestHost();
    // Placed by the player looking south, so it faces north: its box spans x -4..5, y 62..67, z -4..1.
    final KillerJoeBlockEntity killerJoe = host.place(ModBlocks.KILLER_JOE.get(), TestHost.ORIGIN);

    /**
     * Declares Exception because building a TestHost loads the mod.
     */
    KillerJoeTest() throws Exception {
    }

    @AfterEach
    void resetConfig() {
        EIOLegacyMachinesConfig.KILLER_JOE_ENTITY_BLACKLIST.set(List.of());
        EIOLegacyMachinesConfig.KILLER_JOE_ENTITY_TAG_BLACKLIST.set(List.of());
    }

    /**
     * Loads a sword and pours energy and nutrient into the unsided (null-side) handlers; tests
     * pick amounts above or below one hit's cost. The assertTrue fails the test at once if the
     * sword is refused.
     */
    private void arm(int energy, int nutrient) {
        assertTrue(killerJoe.tryInsertWeapon(new ItemStack(SWORD)));
        killerJoe.getCapability(ForgeCapabilities.ENERGY, null).orElse(null).receiveEnergy(energy, false);
        killerJoe.getCapability(ForgeCapabilities.FLUID_HANDLER, null).orElse(null)
                .fill(new FluidStack(EIOFluids.NUTRIENT_DISTILLATION, nutrient), IFluidHandler.FluidAction.EXECUTE);
    }

    /**
     * Spawns a test zombie at height 64, inside the box's 62..67, so only x and z decide whether
     * it is in reach.
     */
    private LivingEntity zombie(double x, double z) {
        LivingEntity zombie = new LivingEntity(ZOMBIE, host.level);
        zombie.m_6027_(x, 64, z);
        host.level.addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void killsTheMobInFrontAndPaysForEachHit() {
        arm(1000, 1000);
        // Of the three, only (1.5, -3.5) lies inside x -4..5 and z -4..1; z 2.5 is behind the
        // machine and z -8.5 beyond the far edge.
        LivingEntity inFront = zombie(1.5, -3.5);
        LivingEntity behind = zombie(0.5, 2.5);
        LivingEntity outside = zombie(0.5, -8.5);
        host.tick(80);
        assertFalse(inFront.m_6084_());
        assertEquals(20.0F, behind.m_21223_());
        assertEquals(20.0F, outside.m_21223_());
        KillerJoeMenu menu = new KillerJoeMenu(killerJoe, host.player.m_150109_(), 0);
        menu.syncDataFrom(menu);
        // The costs assume exactly four hits in 80 ticks: energy 1000 - 4 * 160 = 360 and nutrient
        // 1000 - 4 * 10 = 960, read through a menu over the machine.
        assertEquals(1000 - 4 * 160, menu.energyStored());
        assertEquals(1000 - 4 * 10, menu.fluidAmount());
        // Four hits leave the sword with damage 4, one point each, and the last swing is recorded
        // at game time 79.
        assertEquals(4, killerJoe.items().getStackInSlot(0).m_41773_());
        assertEquals(79, killerJoe.lastSwingGameTime());
    }

    @ParameterizedTest
    @ValueSource(strings = {"redstone", "energy", "nutrient", "blacklist", "tag", "filter", "sight"})
    void eachGateStopsTheHit(String gate) {
        // Only the energy and nutrient cases start short: 100 energy and 5 nutrient are below the
        // 160 and 10 one hit costs in the test above; every other case is fully armed and blocked
        // by its own setting.
        arm(gate.equals("energy") ? 100 : 1000, gate.equals("nutrient") ? 5 : 1000);
        LivingEntity zombie = zombie(1.5, -3.5);
        switch (gate) {
            // One cycle moves the mode from "RS: any" to "RS: on", as the screen test's labels
            // show, and with no signal placed in this level the machine stays idle.
            case "redstone" -> killerJoe.cycleRedstoneMode();
            case "blacklist" -> EIOLegacyMachinesConfig.KILLER_JOE_ENTITY_BLACKLIST.set(List.of("test:zombie"));
            case "tag" -> {
                // The zombie type is tagged test:undead first and then that tag is blacklisted, so
                // the block comes from the tag list rather than the id list.
                TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("test", "undead")).add(ZOMBIE);
                EIOLegacyMachinesConfig.KILLER_JOE_ENTITY_TAG_BLACKLIST.set(List.of("test:undead"));
            }
            case "filter" -> assertTrue(killerJoe.tryInsertFilter(new ItemStack(NO_ZOMBIES)));
            // Stone fills x -1..2, y 64..66 at z -2, a wall between the machine at z 0 and the
            // zombie at z -3.5.
            case "sight" -> BlockPos.m_121940_(new BlockPos(-1, 64, -2), new BlockPos(2, 66, -2))
                    .forEach(pos -> host.level.m_7731_(pos, STONE.m_49966_(), 3));
            default -> {
            }
        }
        // Twenty ticks are enough for a hit when nothing blocks it, as the sight case shows once
        // must-see is off.
        host.tick(20);
        assertEquals(20.0F, zombie.m_21223_());
        if (gate.equals("sight")) {
            // With must-see off the wall no longer stops the hit, and the zombie's reading drops
            // from 20.0 to 14.0.
            killerJoe.toggleMustSeeTarget();
            host.tick(20);
            assertEquals(14.0F, zombie.m_21223_());
        }
    }

    @Test
    void hitsPlayersOnlyWhenAllowed() {
        // 10000 energy keeps the machine paid for across all 100 ticks; the player stands at (0.5,
        // 64, -2.5), inside the box.
        arm(10000, 1000);
        host.server.setPvpAllowed(false);
        // Under the default "Mobs" target setting the player is skipped.
        host.tick(20);
        assertEquals(20.0F, host.player.m_21223_());
        // Players are now targets, but the machine still obeys PvP, which the server has turned
        // off.
        killerJoe.toggleAttackPlayers();
        host.tick(20);
        assertEquals(20.0F, host.player.m_21223_());
        // Ignoring PvP lets one hit land: 20.0 to 14.0.
        killerJoe.toggleRespectPvp();
        host.tick(20);
        assertEquals(14.0F, host.player.m_21223_());
        // The creative and spectator rounds both leave 14.0, so neither mode is struck even with
        // PvP ignored.
        host.player.creative = true;
        host.tick(20);
        host.player.creative = false;
        host.player.spectator = true;
        host.tick(20);
        assertEquals(14.0F, host.player.m_21223_());
    }

    @Test
    void sneakUseInsertsAndTakesBackWeaponAndFilter() {
        // The host placed the machine while looking south, so it faces north.
        assertEquals(Direction.NORTH, host.level.m_8055_(TestHost.ORIGIN).m_61143_(KillerJoeBlock.FACING));
        host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(SWORD));
        host.use(TestHost.ORIGIN, true);
        // From a stack of two filters only one goes in; the other stays in the hand.
        host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(NO_ZOMBIES, 2));
        host.use(TestHost.ORIGIN, true);
        assertEquals(1, host.player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        assertTrue(killerJoe.hasWeapon() && killerJoe.hasFilter());
        // Sneak-use with an empty hand returns the weapon first, to inventory slot 0, and leaves
        // the filter in place.
        host.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        host.use(TestHost.ORIGIN, true);
        assertTrue(host.player.m_150109_().getItem(0).m_150930_(SWORD));
        assertTrue(killerJoe.hasFilter());
        // A second empty-handed sneak-use takes back the filter, into slot 1 because slot 0 now
        // holds the sword.
        host.use(TestHost.ORIGIN, true);
        assertTrue(host.player.m_150109_().getItem(1).m_150930_(NO_ZOMBIES));
        assertFalse(killerJoe.hasFilter());
        // A use without sneaking opens the machine's screen instead.
        host.use(TestHost.ORIGIN, false);
        assertInstanceOf(KillerJoeScreen.class, host.client.screen);
    }

    @Test
    void mendsAMendingWeaponFromOrbsInRange() {
        ItemStack sword = new ItemStack(SWORD);
        // The sword starts with 25 damage; each orb below carries 10.
        sword.m_41721_(25);
        killerJoe.items().setStackInSlot(0, sword);
        ExperienceOrb emptied = new ExperienceOrb(host.level, 0.5, 64, -3.5, 10);
        ExperienceOrb partial = new ExperienceOrb(host.level, 0.5, 64, -4.5, 10);
        ExperienceOrb outside = new ExperienceOrb(host.level, 0.5, 64, -9.5, 10);
        List.of(emptied, partial, outside).forEach(host.level::addFreshEntity);
        // Without the enchantment, a tick with orbs nearby repairs nothing.
        host.tick(1);
        assertEquals(25, killerJoe.items().getStackInSlot(0).m_41773_());
        sword.enchant(Enchantments.f_44962_, 1);
        host.tick(1);
        // One tick repairs all 25: the orb at z -3.5 is used up, the one at z -4.5 keeps 8 of its
        // 10 in f_20770_, and the orb at z -9.5 is out of range and keeps 10.
        assertEquals(0, killerJoe.items().getStackInSlot(0).m_41773_());
        assertFalse(emptied.m_6084_());
        assertEquals(8, partial.f_20770_);
        assertEquals(10, outside.f_20770_);
    }

    @Test
    void screenButtonsAndSidePacketsChangeTheSettings() {
        host.use(TestHost.ORIGIN, false);
        KillerJoeMenu menu = ((KillerJoeScreen) host.client.screen).getMenu();
        // Widgets 1 to 5 are two-state toggles; their labels are read before and after one click
        // each.
        List<String> before = List.of(host.label(1), host.label(2), host.label(3), host.label(4), host.label(5));
        for (int widget = 1; widget <= 5; widget++) {
            host.click(widget);
        }
        assertEquals(List.of("RS: any", "Mobs", "PvP: obey", "See: on", "Range: off"), before);
        assertEquals(List.of("RS: on", "Players", "PvP: skip", "See: off", "Range: on"),
                List.of(host.label(1), host.label(2), host.label(3), host.label(4), host.label(5)));
        // Widgets 6 to 15 form decrease/increase pairs for width, height, length, nutrient cost
        // and energy cost; the loop clicks 7, 9, 11, 13 and 15, raising each value once.
        for (int widget = 6; widget <= 15; widget += 2) {
            host.click(widget + 1);
        }
        // After one increase each: width 5, height 3, length 5, nutrient 11 and energy 210.
        assertEquals(List.of(5, 3, 5, 11, 210), List.of(menu.attackWidth(), menu.attackHeight(), menu.attackLength(),
                menu.nutrientPerAttack(), menu.energyPerAttack()));
        // Twelve presses each of 6 (width down) and 12 (nutrient down) would take width to -7 and
        // nutrient to -1 without limits; they stop at 1 and 0.
        for (int press = 0; press < 12; press++) {
            host.click(6);
            host.click(12);
        }
        assertEquals(List.of(1, 0), List.of(menu.attackWidth(), menu.nutrientPerAttack()));
        // Each action is sent once: the selected side cycles to 3, and the item, fluid and energy
        // modes on side 3 are each cycled once.
        for (var action : List.of(KillerJoeConfigPacket.Action.CYCLE_SIDE, KillerJoeConfigPacket.Action.CYCLE_SIDE_ITEM,
                KillerJoeConfigPacket.Action.CYCLE_SIDE_FLUID, KillerJoeConfigPacket.Action.CYCLE_SIDE_ENERGY)) {
            ModNetworking.CHANNEL.sendToServer(new KillerJoeConfigPacket(action));
        }
        // The menu values are read after one client tick.
        host.client.tick();
        assertEquals(List.of(3, 1, 3, 3), List.of(menu.selectedSide(), menu.itemSideMode(3), menu.fluidSideMode(3), menu.energySideMode(3)));
    }

    // Half a tank fills the lower half of the nutrient bar, and hovering the bar shows its tooltip.
    @Test
    void screenDrawsTheNutrientBarAndItsTooltip() {
        // No energy is needed to draw; 2000 nutrient sets the tank level the bar shows.
        arm(0, 2000);
        host.use(TestHost.ORIGIN, false);
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_ARGB);
        host.client.screen.m_88315_(new GuiGraphics(image), 230, 60, 0.0F);
        // (230, 95) lies in the filled part, drawn 0xFF8C3F23, and (230, 60) in the empty part,
        // 0xFF11151B.
        assertEquals(List.of(0xFF8C3F23, 0xFF11151B), List.of(image.getRGB(230, 95), image.getRGB(230, 60)));
        // The mouse sits at (230, 60) over the bar; the check is that the pixel at (240, 46) has a
        // red channel below 0x40 once the tooltip is drawn.
        assertTrue((image.getRGB(240, 46) >> 16 & 0xFF) < 0x40);
    }

    @Test
    void sidedHandlersFollowTheSideModesAndIoConfig() {
        // Handlers are fetched once while north is NONE and kept; the later checks show they
        // follow each new mode without being fetched again.
        IItemHandler north = killerJoe.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.NORTH).orElse(null);
        IFluidHandler northFluid = killerJoe.getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.NORTH).orElse(null);
        // Water is refused both on north and through the unsided handler, which arm uses to fill
        // nutrient.
        assertEquals(0, northFluid.fill(new FluidStack(Fluids.f_76193_, 100), IFluidHandler.FluidAction.EXECUTE));
        assertEquals(0, killerJoe.getCapability(ForgeCapabilities.FLUID_HANDLER, null).orElse(null)
                .fill(new FluidStack(Fluids.f_76193_, 100), IFluidHandler.FluidAction.EXECUTE));
        killerJoe.setIOMode(Direction.NORTH, IOMode.PUSH);
        // Under PUSH the side refuses input: the sword comes back whole (count 1), and the fluid
        // and energy fills give 0.
        assertEquals(1, north.insertItem(0, new ItemStack(SWORD), false).m_41613_());
        assertEquals(0, northFluid.fill(new FluidStack(EIOFluids.NUTRIENT_DISTILLATION, 100), IFluidHandler.FluidAction.EXECUTE));
        assertEquals(0, killerJoe.getCapability(ForgeCapabilities.ENERGY, Direction.NORTH).orElse(null).receiveEnergy(100, false));
        killerJoe.setIOMode(Direction.NORTH, IOMode.PULL);
        // Under PULL the side takes the sword but gives nothing back, and takes 100 nutrient but
        // drains none.
        assertTrue(north.insertItem(0, new ItemStack(SWORD), false).m_41619_());
        assertTrue(north.extractItem(0, 1, false).m_41619_());
        assertEquals(100, northFluid.fill(new FluidStack(EIOFluids.NUTRIENT_DISTILLATION, 100), IFluidHandler.FluidAction.EXECUTE));
        assertTrue(northFluid.drain(100, IFluidHandler.FluidAction.EXECUTE).isEmpty());
    }

    @Test
    void saveLoadAndClientSyncKeepEverySetting() {
        // Each setting is moved off its default before the round trip, so a field lost in save or
        // sync shows as a mismatch.
        arm(5000, 700);
        killerJoe.cycleRedstoneMode();
        killerJoe.changeAttackWidth(2);
        killerJoe.changeEnergyCost(-50);
        killerJoe.toggleAttackPlayers();
        killerJoe.toggleShowingRange();
        killerJoe.cycleSelectedSide();
        killerJoe.cycleSelectedFluidSide();
        // Compares every menu data index between the machine and copies loaded from its saved data
        // and from its last client update.
        host.assertSavedAndSynced(killerJoe, KillerJoeBlockEntity::dataAccess);
        // Menu data holds only ints, so the weapon is checked on one more copy loaded from the
        // saved data.
        KillerJoeBlockEntity copy = ModBlockEntities.KILLER_JOE.get().create(TestHost.ORIGIN, host.level.m_8055_(TestHost.ORIGIN));
        copy.m_142466_(killerJoe.saveWithoutMetadata());
        assertTrue(copy.items().getStackInSlot(0).m_150930_(SWORD));
    }

    @Test
    void rendersTheRangeBoxAndTheSwingingWeapon() {
        // Armed so there is a weapon to draw.
        arm(1000, 1000);
        killerJoe.toggleShowingRange();
        VertexConsumer lines = new VertexConsumer();
        host.client.renderBlockEntity(killerJoe, type -> lines);
        // Bounds start at the widest values so the first endpoint sets them.
        float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (float[] line : lines.lines) {
            // Each line holds two endpoints of three floats, so axis % 3 folds indices 3..5 onto
            // x, y and z.
            for (int axis = 0; axis < 6; axis++) {
                min[axis % 3] = Math.min(min[axis % 3], line[axis]);
                max[axis % 3] = Math.max(max[axis % 3], line[axis]);
            }
        }
        // Relative to the block at (0, 64, 0), the box x -4..5, y 62..67, z -4..1 becomes -4..5,
        // -2..3, -4..1.
        assertEquals(List.of(-4.0F, -2.0F, -4.0F, 5.0F, 3.0F, 1.0F), List.of(min[0], min[1], min[2], max[0], max[1], max[2]));
        List<ItemRenderer.Drawn> drawn = host.client.m_91291_().drawn;
        // The last item drawn is the sword, and its pose with no target is kept for comparison.
        Matrix4f still = drawn.get(drawn.size() - 1).pose();
        assertTrue(drawn.get(drawn.size() - 1).stack().m_150930_(SWORD));
        zombie(1.5, -3.5);
        // With a zombie in reach, 24 ticks later the sword must be drawn with a different pose.
        host.tick(24);
        host.client.renderBlockEntity(killerJoe, type -> lines);
        assertNotEquals(still, drawn.get(drawn.size() - 1).pose());
    }
}
