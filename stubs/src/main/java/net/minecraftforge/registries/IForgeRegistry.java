// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry: one registry of ids and values,
// found by its key.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class IForgeRegistry<V> {
    private static final Map<ResourceKey<?>, IForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();
    private final ResourceKey<Registry<V>> key;
    private final BiMap<ResourceLocation, V> values = HashBiMap.create();

    private IForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public static <V> IForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) {
        return (IForgeRegistry<V>) REGISTRIES.computeIfAbsent(key, k -> new IForgeRegistry<>((ResourceKey<Registry<V>>) k));
    }

    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    public <T extends V> T register(ResourceLocation id, T value) {
        values.put(id, value);
        return value;
    }

    public ResourceLocation getKey(V value) {
        return values.inverse().get(value);
    }

    /**
     * An unknown id gives null here, whereas Forge returns the registry's default value, such as
     * air for blocks, where one is set.
     */
    public V getValue(ResourceLocation id) {
        return values.get(id);
    }
}
