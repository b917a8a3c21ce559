// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: named values, read back as vanilla reads
// them (a missing or mistyped key gives 0, false, an empty array or a new compound).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public Set<String> getAllKeys() {
        return values.keySet();
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public Tag m_128423_(String key) {
        return values.get(key) instanceof Tag tag ? tag : null;
    }

    public Tag m_128365_(String key, Tag tag) {
        return (Tag) values.put(key, tag);
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public int m_128451_(String key) {
        // Only a stored int counts here; the game reads any numeric tag, so a long or boolean
        // would give its int value there.
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public long m_128454_(String key) {
        return values.get(key) instanceof Long value ? value : 0L;
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    public void m_128385_(String key, int[] value) {
        // Clones on put and on get, where the game's tag keeps and hands out the array itself.
        values.put(key, value.clone());
    }

    public int[] m_128465_(String key) {
        return values.get(key) instanceof int[] value ? value.clone() : new int[0];
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }
}
