/*
 * Hooks the mod into Forge: the constructor attaches every deferred register to the mod event bus,
 * registers the common config spec, and subscribes the instance itself. Networking waits until
 * common setup, which reaches commonSetup only through that subscription.
 */
package com.example.eiolegacymachines;

import com.example.eiolegacymachines.common.config.EIOLegacyMachinesConfig;
import com.example.eiolegacymachines.common.init.ModBlockEntities;
import com.example.eiolegacymachines.common.init.ModBlocks;
import com.example.eiolegacymachines.common.init.ModCreativeTabs;
import com.example.eiolegacymachines.common.init.ModItems;
import com.example.eiolegacymachines.common.init.ModMenus;
import com.example.eiolegacymachines.common.network.ModNetworking;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("eio_legacy_machines")
public class EIOLegacyMachines {
    // ModBlocks is registered first: its static block adds the block items to ModItems.
    public EIOLegacyMachines() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(bus);
        ModItems.ITEMS.register(bus);
        ModBlockEntities.BLOCK_ENTITIES.register(bus);
        ModMenus.MENUS.register(bus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(bus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, EIOLegacyMachinesConfig.SPEC);
        // Without this line the annotated commonSetup would never receive FMLCommonSetupEvent, and
        // ModNetworking.register would not run.
        bus.register(this);
    }

    @SubscribeEvent
    public void commonSetup(FMLCommonSetupEvent event) {
        ModNetworking.register();
    }
}
