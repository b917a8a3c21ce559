// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments.
package net.minecraft.world.item.enchantment;

/**
 * Holds only mending, unlike Minecraft's full list.
 */
public final class Enchantments {
    public static final Enchantment f_44962_ = new Enchantment("minecraft:mending");

    private Enchantments() {
    }
}
