// Stand-in for Ender IO's com.enderio.base.common.capacitor.CapacitorUtil, with the capacitor items
// it recognises.
package com.enderio.base.common.capacitor;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * isCapacitor accepts only the four items registered here, while Ender IO instead checks the stack
 * for capacitor data.
 */
public final class CapacitorUtil {
    public static final Item BASIC_CAPACITOR = capacitor("basic_capacitor");
    public static final Item DOUBLE_LAYER_CAPACITOR = capacitor("double_layer_capacitor");
    public static final Item OCTADIC_CAPACITOR = capacitor("octadic_capacitor");
    public static final Item LOOT_CAPACITOR = capacitor("loot_capacitor");
    private static final List<Item> CAPACITORS = List.of(BASIC_CAPACITOR, DOUBLE_LAYER_CAPACITOR, OCTADIC_CAPACITOR, LOOT_CAPACITOR);

    private CapacitorUtil() {
    }

    private static Item capacitor(String name) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation("enderio", name), new Item(new Item.Properties()));
    }

    public static boolean isCapacitor(ItemStack stack) {
        return CAPACITORS.contains(stack.m_41720_());
    }
}
