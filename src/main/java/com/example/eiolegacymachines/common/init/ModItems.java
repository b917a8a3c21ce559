/*
 * Keeps the item register alongside a list that records items in the order they were registered,
 * so other code can list them in a stable sequence.
 */
package com.example.eiolegacymachines.common.init;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "eio_legacy_machines");
    public static final List<RegistryObject<? extends Item>> ORDERED_ITEMS = new ArrayList<>();

    /**
     * Registers the supplier under name and appends the resulting entry to ORDERED_ITEMS; items
     * registered directly on ITEMS, bypassing this method, never reach that list or the creative
     * tab.
     */
    public static RegistryObject<Item> item(String name, Supplier<? extends Item> supplier) {
        RegistryObject<Item> result = ITEMS.register(name, supplier);
        ORDERED_ITEMS.add(result);
        return result;
    }

    private ModItems() {
    }
}
