// Stand-in for Minecraft's net.minecraft.client.Minecraft: the client, which in the stand-in host
// shares the server's level and player. Its tick closes a menu the player may no longer use, as
// the server would, copies the open menu's data from the server menu and ticks the screen.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
    public ServerPlayer player;
    public Screen screen;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // The size is fixed at 320 by 240 here, where the game passes the scaled window size,
            // and the old screen is not told it is removed.
            screen.init(this, 320, 240);
        }
    }

    public void tick() {
        if (player.f_36096_ != null && !player.f_36096_.m_6875_(player)) {
            player.f_36096_ = null;
            setScreen(null);
        }
        if (screen instanceof AbstractContainerScreen<?> containerScreen) {
            if (player.f_36096_ != null) {
                containerScreen.getMenu().syncDataFrom(player.f_36096_);
            }
            containerScreen.tick();
        }
    }

    public <T extends BlockEntity> void registerRenderer(BlockEntityType<? extends T> type, BlockEntityRenderer<T> renderer) {
        renderers.put(type, renderer);
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> void renderBlockEntity(T blockEntity, MultiBufferSource buffers) {
        BlockEntityRenderer<T> renderer = (BlockEntityRenderer<T>) renderers.get(blockEntity.getType());
        // Always full-bright light, no overlay and partial tick 0, where the game passes the real
        // light and frame time.
        renderer.m_6922_(blockEntity, 0.0F, new PoseStack(), buffers, 0xF000F0, 0);
    }
}
