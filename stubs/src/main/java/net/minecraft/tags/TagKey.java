// Stand-in for Minecraft's net.minecraft.tags.TagKey: an interned tag id. The stand-in keeps the
// tag's members in the key itself, where the game would read them from data packs.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private static final Map<String, TagKey<?>> KEYS = new ConcurrentHashMap<>();
    private final Set<T> members = new HashSet<>();

    private TagKey() {
    }

    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (TagKey<T>) KEYS.computeIfAbsent(registry.location() + "#" + location, id -> new TagKey<>());
    }

    public TagKey<T> add(T member) {
        members.add(member);
        return this;
    }

    public boolean contains(T member) {
        return members.contains(member);
    }
}
