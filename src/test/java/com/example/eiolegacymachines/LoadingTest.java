/*
 * Boots the mod through TestHost and checks what it registered. For killer_joe and
 * farming_station, the block, its item, block entity type and menu type must all sit under the
 * same eio_legacy_machines id. The machines tab must list both items, in order, with the Killer
 * Joe as icon. It ends by sending one config packet of each machine over the channel.
 */
package com.example.eiolegacymachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.example.eiolegacymachines.common.init.ModBlockEntities;
import com.example.eiolegacymachines.common.init.ModBlocks;
import com.example.eiolegacymachines.common.init.ModCreativeTabs;
import com.example.eiolegacymachines.common.init.ModMenus;
import com.example.eiolegacymachines.common.network.FarmingStationConfigPacket;
import com.example.eiolegacymachines.common.network.KillerJoeConfigPacket;
import com.example.eiolegacymachines.common.network.ModNetworking;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

class LoadingTest {
    @Test
    void bootRegistersTheMachinesAndTheirTab() throws Exception {
        // Built only for its effect of loading the mod; the instance is not used.
        new TestHost();
        for (String name : new String[]{"killer_joe", "farming_station"}) {
            ResourceLocation id = new ResourceLocation("eio_legacy_machines", name);
            Block block = ForgeRegistries.BLOCKS.getValue(id);
            // The item under the same id must be the very object the block gives from m_5456_, and
            // the block entity and menu types under it must be the ones ModBlockEntities and
            // ModMenus hold.
            assertSame(block.m_5456_(), ForgeRegistries.ITEMS.getValue(id));
            assertSame(name.equals("killer_joe") ? ModBlockEntities.KILLER_JOE.get() : ModBlockEntities.FARMING_STATION.get(),
                    ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id));
            assertSame(name.equals("killer_joe") ? ModMenus.KILLER_JOE.get() : ModMenus.FARMING_STATION.get(),
                    ForgeRegistries.MENU_TYPES.getValue(id));
        }
        // The tab is looked up in the creative tab registry by the id
        // eio_legacy_machines:machines.
        CreativeModeTab tab = IForgeRegistry.of(Registries.f_279569_).getValue(new ResourceLocation("eio_legacy_machines", "machines"));
        assertSame(ModCreativeTabs.MACHINES.get(), tab);
        assertEquals("EIO Legacy Machines", tab.getDisplayName().getString());
        // Order counts in this comparison: the Killer Joe item first, then the Farming Station
        // item, and nothing else.
        assertEquals(List.of(ModBlocks.KILLER_JOE.get().m_5456_(), ModBlocks.FARMING_STATION.get().m_5456_()),
                tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());
        assertSame(ModBlocks.KILLER_JOE.get().m_5456_(), tab.getIconItem().m_41720_());
        // Both packets are on the channel: an unregistered one would be refused.
        ModNetworking.CHANNEL.sendToServer(new KillerJoeConfigPacket(KillerJoeConfigPacket.Action.CYCLE_REDSTONE));
        ModNetworking.CHANNEL.sendToServer(new FarmingStationConfigPacket(FarmingStationConfigPacket.Action.CYCLE_REDSTONE));
    }
}
