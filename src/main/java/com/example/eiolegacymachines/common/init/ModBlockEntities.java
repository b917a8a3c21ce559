/*
 * Declares the block entity type register for the eio_legacy_machines namespace and two entries,
 * each pairing a block entity constructor with its block from ModBlocks.
 */
package com.example.eiolegacymachines.common.init;

import com.example.eiolegacymachines.common.blockentity.FarmingStationBlockEntity;
import com.example.eiolegacymachines.common.blockentity.KillerJoeBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "eio_legacy_machines");

    /**
     * The ModBlocks lookup sits inside the supplier and runs only when this register creates its
     * entries, so the block register must already be populated by then; calling it earlier fails
     * on the block's get().
     */
    public static final RegistryObject<BlockEntityType<KillerJoeBlockEntity>> KILLER_JOE = BLOCK_ENTITIES.register("killer_joe",
            () -> BlockEntityType.Builder.m_155273_(KillerJoeBlockEntity::new, ModBlocks.KILLER_JOE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<FarmingStationBlockEntity>> FARMING_STATION = BLOCK_ENTITIES.register("farming_station",
            () -> BlockEntityType.Builder.m_155273_(FarmingStationBlockEntity::new, ModBlocks.FARMING_STATION.get()).m_58966_(null));

    private ModBlockEntities() {
    }
}
