// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment, found by its id.
package net.minecraft.world.item.enchantment;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only an id, unlike Minecraft's abstract Enchantment.
 */
public final class Enchantment {
    private static final Map<String, Enchantment> BY_ID = new HashMap<>();
    private final String id;

    Enchantment(String id) {
        this.id = id;
        BY_ID.put(id, this);
    }

    public String id() {
        return id;
    }

    public static Enchantment byId(String id) {
        return BY_ID.get(id);
    }
}
