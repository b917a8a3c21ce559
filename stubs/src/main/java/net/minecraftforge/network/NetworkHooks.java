// Stand-in for Forge's net.minecraftforge.network.NetworkHooks. Opening a screen makes the server
// menu from the provider, the client menu from its MenuType and the written data, and the screen
// that MenuScreens binds to that type.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    private static int nextContainerId;

    private NetworkHooks() {
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        int containerId = ++nextContainerId;
        AbstractContainerMenu serverMenu = provider.m_7208_(containerId, player.m_150109_(), player);
        player.f_36096_ = serverMenu;
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        extraData.accept(buffer);
        AbstractContainerMenu clientMenu = serverMenu.getType().create(containerId, player.m_150109_(), buffer.flip());
        clientMenu.syncDataFrom(serverMenu);
        Minecraft.m_91087_().setScreen(MenuScreens.create(clientMenu, player.m_150109_(), provider.m_5446_()));
    }
}
