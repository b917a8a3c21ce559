// Stand-in for Minecraft's net.minecraft.world.item.Items: the items the mod names.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_42499_ = ForgeRegistries.ITEMS.register(new ResourceLocation("bone_meal"), new Item(new Item.Properties()));

    private Items() {
    }
}
