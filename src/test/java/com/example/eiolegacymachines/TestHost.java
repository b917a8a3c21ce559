/*
 * Builds the world the tests run in: the constructor loads the mod, then spawns the player and
 * makes it the client's player with no screen open. Tests then act through it: place a block from
 * the player's hand, use or sneak-use it, tick level and client together, click screen widgets and
 * read their labels. assertSavedAndSynced compares against the update tag the level recorded for
 * the machine's position, so a test calls it after changing settings on a placed machine.
 */
package com.example.eiolegacymachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** A booted mod, a fresh level and a player at (0.5, 64, -2.5) looking south. */
class TestHost {
    /**
     * Block position the tests place machines at; the player at (0.5, 64, -2.5) stands just north
     * of it.
     */
    static final BlockPos ORIGIN = new BlockPos(0, 64, 0);
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = new ServerLevel(server);
    final ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Tester"));
    final Minecraft client = Minecraft.m_91087_();

    TestHost() throws Exception {
        // The mod is loaded first so its registry entries exist before any block is placed or
        // screen opened.
        ModLoader.load(EIOLegacyMachines.class);
        player.m_6027_(0.5, 64, -2.5);
        level.addFreshEntity(player);
        // The client comes from a static call rather than being made per host, so the constructor
        // points it at this player and clears any open screen.
        client.player = player;
        client.setScreen(null);
    }

    /**
     * Registers under the test namespace and returns the same object, so a static field can be
     * initialised with it.
     */
    static <T extends Item> T item(String name, T item) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation("test", name), item);
    }

    @SuppressWarnings("unchecked")
    <T> T place(Block block, BlockPos pos) {
        // The block is placed with its item from the player's main hand, so its facing follows
        // where the player looks.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(block.m_5456_()));
        ((BlockItem) block.m_5456_()).place(new BlockPlaceContext(player, InteractionHand.MAIN_HAND, pos));
        // The unchecked cast lets callers assign to their machine type; a wrong type fails with
        // ClassCastException at that assignment.
        return (T) level.m_7702_(pos);
    }

    void use(BlockPos pos, boolean sneaking) {
        BlockState state = level.m_8055_(pos);
        // Sneaking is set before the use call so the block sees it.
        player.setShiftKeyDown(sneaking);
        state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(HitResult.Type.BLOCK));
    }

    void tick(int ticks) {
        // Level first, then client, once per tick, so tick(n) means n rounds of both.
        for (int tick = 0; tick < ticks; tick++) {
            level.tick();
            client.tick();
        }
    }

    // Presses the screen's widget with this index, then lets the client catch up.
    void click(int widget) {
        Button button = client.screen.children().get(widget);
        // Clicks one pixel inside the button's top-left corner with mouse button 0.
        client.screen.mouseClicked(button.x + 1, button.y + 1, 0);
        client.tick();
    }

    /*
     * The machine reports unsaved changes, and a new block entity loaded from its saved data or
     * from the update tag last sent to the client shows the same menu data.
     */
    <T extends BlockEntity> void assertSavedAndSynced(T machine, Function<T, ContainerData> data) {
        // The machine must have marked itself changed, or its new settings might never be saved.
        assertTrue(machine.isChanged());
        // Two tags are checked: the full saved data and the update tag the level last recorded for
        // this position.
        for (CompoundTag tag : List.of(machine.saveWithoutMetadata(), level.clientUpdates.get(machine.m_58899_()))) {
            @SuppressWarnings("unchecked")
            T copy = ((BlockEntityType<T>) machine.getType()).create(machine.m_58899_(), machine.m_58900_());
            copy.m_142466_(tag);
            // Every index is compared, and the data accessor is applied afresh on each read, so
            // machine and copy are queried live.
            for (int index = 0; index < data.apply(machine).m_6499_(); index++) {
                assertEquals(data.apply(machine).m_6413_(index), data.apply(copy).m_6413_(index), "data " + index);
            }
        }
    }

    String label(int widget) {
        return client.screen.children().get(widget).getMessage().getString();
    }
}
