// Stand-in for Minecraft's net.minecraft.core.registries.Registries: the registry keys the mod names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;

public final class Registries {
    /**
     * Only these two keys exist here, of the many the game defines.
     */
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ =
            ResourceKey.createRegistryKey(new ResourceLocation("creative_mode_tab"));
    public static final ResourceKey<Registry<EntityType<?>>> f_256939_ =
            ResourceKey.createRegistryKey(new ResourceLocation("entity_type"));

    private Registries() {
    }
}
