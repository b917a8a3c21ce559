/*
 * Registers the client-side parts of the two machines on the mod event bus. During client setup it
 * hands MenuScreens a factory that builds a KillerJoeScreen or a FarmingStationScreen for each
 * menu type. When renderers are registered, it binds a block entity renderer to each matching
 * block entity type. Both handlers read their entries through get(), so those entries must already
 * be registered when these events fire.
 */
package com.example.eiolegacymachines.client;

import com.example.eiolegacymachines.client.gui.FarmingStationScreen;
import com.example.eiolegacymachines.client.gui.KillerJoeScreen;
import com.example.eiolegacymachines.client.render.FarmingStationBlockEntityRenderer;
import com.example.eiolegacymachines.client.render.KillerJoeBlockEntityRenderer;
import com.example.eiolegacymachines.common.init.ModBlockEntities;
import com.example.eiolegacymachines.common.init.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Loaded only on the client distribution and subscribed to the mod bus for this mod id, so both
 * static handlers below receive lifecycle and renderer events.
 */
@Mod.EventBusSubscriber(modid = "eio_legacy_machines", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientSetup {
    /**
     * Holds only static handlers and is never instantiated.
     */
    private ClientSetup() {
    }

    @SubscribeEvent
    public static void registerScreens(FMLClientSetupEvent event) {
        // Screen registration is queued with enqueueWork, so it runs on the main thread after the
        // parallel setup phase rather than inside it.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenus.KILLER_JOE.get(),
                    (menu, inventory, title) -> new KillerJoeScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenus.FARMING_STATION.get(),
                    (menu, inventory, title) -> new FarmingStationScreen(menu, inventory, title));
        });
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each renderer is passed as a constructor reference, so Forge creates the instances
        // itself when it needs them.
        event.registerBlockEntityRenderer(ModBlockEntities.KILLER_JOE.get(), KillerJoeBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.FARMING_STATION.get(),
                FarmingStationBlockEntityRenderer::new);
    }
}
