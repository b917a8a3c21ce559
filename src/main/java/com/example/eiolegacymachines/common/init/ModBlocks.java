/*
 * Registers two machine blocks with the same property chain under the eio_legacy_machines
 * namespace, and from its static initializer registers a block item for each through ModItems.
 * Because that initializer runs when the class loads, the two items enter ModItems.ORDERED_ITEMS
 * in the order written here, which is the order the creative tab later lists them.
 */
package com.example.eiolegacymachines.common.init;

import com.example.eiolegacymachines.common.block.FarmingStationBlock;
import com.example.eiolegacymachines.common.block.KillerJoeBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "eio_legacy_machines");

    /**
     * Both blocks build their properties from an identical chain, including the 4.0F and 6.0F
     * pair, so a change to one machine's properties has to be repeated on the other to keep them
     * alike.
     */
    public static final RegistryObject<Block> KILLER_JOE = BLOCKS.register("killer_joe",
            () -> new KillerJoeBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60913_(4.0F, 6.0F).m_60999_()));
    public static final RegistryObject<Block> FARMING_STATION = BLOCKS.register("farming_station",
            () -> new FarmingStationBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60913_(4.0F, 6.0F).m_60999_()));

    static {
        // Each item supplier calls get() on its block entry, so it may only run after the block
        // register is populated; swapping these two lines swaps the items' order in the creative
        // tab.
        ModItems.item("killer_joe", () -> new BlockItem(KILLER_JOE.get(), new Item.Properties()));
        ModItems.item("farming_station", () -> new BlockItem(FARMING_STATION.get(), new Item.Properties()));
    }

    private ModBlocks() {
    }
}
