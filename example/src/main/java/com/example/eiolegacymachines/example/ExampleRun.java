/*
 * main runs one fixed sequence: load the mod, build a level and a player, place both machines with
 * place, stock them with items registered through item plus energy and fluid, capture each screen
 * with screenshot, then tick 300 times and print readings. The state shared between these steps is
 * the level and the client object from Minecraft.m_91087_(). main sets that object's player, and
 * screenshot reads its screen and then clears it. The screens are captured before the first tick,
 * so they show the machines as stocked and not yet run.
 */
package com.example.eiolegacymachines.example;

import com.enderio.base.common.capacitor.CapacitorUtil;
import com.enderio.base.common.init.EIOFluids;
import com.example.eiolegacymachines.EIOLegacyMachines;
import com.example.eiolegacymachines.common.blockentity.FarmingStationBlockEntity;
import com.example.eiolegacymachines.common.blockentity.KillerJoeBlockEntity;
import com.example.eiolegacymachines.common.init.ModBlocks;
import com.mojang.authlib.GameProfile;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Does the host's part: boots the mod, makes a level with a player, places both machines through
 * their block items, saves each screen as a PNG under target/, runs the level and prints what the
 * machines did.
 */
public final class ExampleRun {
    private ExampleRun() {
    }

    public static void main(String[] args) throws Exception {
        // Loading the mod class first runs its constructor's registrations, which the ModBlocks
        // lookups below depend on.
        ModLoader.load(EIOLegacyMachines.class);
        ServerLevel level = new ServerLevel(new MinecraftServer());
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Example"));
        player.m_6027_(0.5, 64, -2.5);
        level.addFreshEntity(player);
        // The same player is given to the client object, which screenshot later reads the opened
        // screen from.
        Minecraft.m_91087_().player = player;

        // The player looks south, so both machines face north, toward the player.
        BlockPos killerJoePos = new BlockPos(0, 64, 0);
        BlockPos stationPos = new BlockPos(20, 64, 0);
        // place hands back whatever block entity sits at the position as Object. A missing one
        // gives null here, and a different type throws ClassCastException.
        KillerJoeBlockEntity killerJoe = (KillerJoeBlockEntity) place(player, ModBlocks.KILLER_JOE.get(), killerJoePos);
        FarmingStationBlockEntity station = (FarmingStationBlockEntity) place(player, ModBlocks.FARMING_STATION.get(), stationPos);

        ItemStack sword = new ItemStack(item("iron_sword", new TieredItem(5.0F, new Item.Properties().durability(250))));
        killerJoe.tryInsertWeapon(sword);
        // A null side returns the unrestricted storage, but it still accepts at most one hundredth
        // of its capacity per call. For example, a capacity of 50000 would take only 500 of these
        // 1000 FE.
        killerJoe.getCapability(ForgeCapabilities.ENERGY, null).orElse(null).receiveEnergy(1000, false);
        // The tank takes only the fluid registered as enderio:nutrient_distillation, so any other
        // fluid would fill 0.
        killerJoe.getCapability(ForgeCapabilities.FLUID_HANDLER, null).orElse(null)
                .fill(new FluidStack(EIOFluids.NUTRIENT_DISTILLATION, 1000), IFluidHandler.FluidAction.EXECUTE);
        LivingEntity zombie = new LivingEntity(new EntityType<>(new ResourceLocation("zombie"), 0.6F, 1.95F), level);
        // The zombie shares the player's spot, 2.5 blocks north of the Killer Joe. The
        // north-facing attack box spans z from -length to 1, so the zombie is inside once the
        // attack length is at least 3.
        zombie.m_6027_(0.5, 64, -2.5);
        level.addFreshEntity(zombie);

        // loot gives two of the block's item when m_52307_ holds for the state, and one otherwise.
        CropBlock wheat = new CropBlock(BlockBehaviour.Properties.m_284310_().noCollission()) {
            @Override
            public List<ItemStack> loot(BlockState state, ItemStack tool) {
                return m_52307_(state) ? List.of(new ItemStack(m_5456_(), 2)) : List.of(new ItemStack(m_5456_()));
            }
        };
        item("wheat_seeds", new BlockItem(wheat, new Item.Properties()));
        station.items().setStackInSlot(FarmingStationBlockEntity.CAPACITOR_SLOT, new ItemStack(CapacitorUtil.BASIC_CAPACITOR));
        station.items().setStackInSlot(FarmingStationBlockEntity.TOOL_HOE,
                new ItemStack(item("iron_hoe", new HoeItem(1.0F, new Item.Properties().durability(250)))));
        station.getCapability(ForgeCapabilities.ENERGY, null).orElse(null).receiveEnergy(1000, false);
        level.m_7731_(stationPos.m_7918_(1, -1, 1), Blocks.f_50093_.m_49966_(), 3);
        // The crop goes one block east and south of the station, on the block placed just below
        // it. The final report reads AGE back from this same position.
        level.m_7731_(stationPos.m_7918_(1, 0, 1), wheat.m_52289_(7), 3);

        screenshot(player, killerJoePos, "killer_joe_screen.png");
        screenshot(player, stationPos, "farming_station_screen.png");

        // The attack timer counts every tick, so with an interval of 20 ticks these 300 ticks
        // allow at most 15 attack attempts.
        for (int tick = 0; tick < 300; tick++) {
            level.tick();
            Minecraft.m_91087_().tick();
        }
        // Index 0 is only the low 16 bits of the stored energy, so a store of 70000 FE prints as
        // 4464.
        System.out.println("Killer Joe: zombie " + (zombie.m_6084_() ? "alive at " + zombie.m_21223_() + " health" : "killed")
                + ", sword damage " + killerJoe.items().getStackInSlot(KillerJoeBlockEntity.WEAPON_SLOT).m_41773_()
                + ", energy left " + killerJoe.dataAccess().m_6413_(0) + " FE, nutrient left " + killerJoe.dataAccess().m_6413_(4) + " mB");
        System.out.println("Farming Station: crop at " + stationPos.m_7918_(1, 0, 1) + " now age "
                + level.m_8055_(stationPos.m_7918_(1, 0, 1)).m_61143_(CropBlock.AGE) + ", outputs hold "
                + station.items().getStackInSlot(FarmingStationBlockEntity.FIRST_OUTPUT).m_41613_() + " seeds, energy left "
                + station.dataAccess().m_6413_(0) + " FE, last action " + station.dataAccess().m_6413_(11));
    }

    /**
     * Registers under the example namespace and returns the result typed as the given item, so a
     * call can sit inline, as at the sword and the hoe.
     */
    private static <T extends Item> T item(String name, T item) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation("example", name), item);
    }

    private static Object place(ServerPlayer player, Block block, BlockPos pos) {
        // The block item goes into the main hand before placing, and the placement context is
        // built from that hand.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(block.m_5456_()));
        ((BlockItem) block.m_5456_()).place(new BlockPlaceContext(player, InteractionHand.MAIN_HAND, pos));
        System.out.println("Placed " + ForgeRegistries.ITEMS.getKey(block.m_5456_()) + " at " + pos + " facing "
                + player.m_9236_().m_8055_(pos).m_61143_(BlockStateProperties.f_61374_));
        return player.m_9236_().m_7702_(pos);
    }

    // Opens the screen with a plain use of the block, draws it and saves it three times enlarged.
    private static void screenshot(ServerPlayer player, BlockPos pos, String name) throws Exception {
        BlockState state = player.m_9236_().m_8055_(pos);
        // The plain use of the block must open a screen, because the next lines draw
        // minecraft.screen and would fail on null.
        state.m_60734_().m_6227_(state, player.m_9236_(), pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(HitResult.Type.BLOCK));
        Minecraft minecraft = Minecraft.m_91087_();
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_ARGB);
        minecraft.screen.m_88315_(new GuiGraphics(image), 0, 0, 0.0F);
        // The 320 by 240 capture is drawn into 960 by 720, three times each axis.
        BufferedImage scaled = new BufferedImage(960, 720, BufferedImage.TYPE_INT_ARGB);
        scaled.createGraphics().drawImage(image, 0, 0, 960, 720, null);
        File file = new File("target", name);
        // Creates target/ when it does not exist yet, so that ImageIO.write has a folder to write
        // into.
        file.getParentFile().mkdirs();
        ImageIO.write(scaled, "png", file);
        System.out.println("Saved " + minecraft.screen.getClass().getSimpleName() + " as " + file);
        // Clearing the screen means the next screenshot draws only the screen that its own use
        // opened.
        minecraft.setScreen(null);
    }
}
