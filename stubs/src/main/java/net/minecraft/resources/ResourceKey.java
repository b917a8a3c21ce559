// Stand-in for Minecraft's net.minecraft.resources.ResourceKey: a value's id within a registry.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/**
 * A record, equal by value; the game interns keys, one instance per id.
 */
public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new ResourceKey<>(registry.location(), location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) {
        return new ResourceKey<>(new ResourceLocation("root"), location);
    }

    public ResourceLocation m_135782_() {
        return location;
    }
}
