// Stand-in for Minecraft's net.minecraft.world.item.AxeItem.
package net.minecraft.world.item;

/**
 * Unlike the game's axe, this one strips no logs.
 */
public class AxeItem extends TieredItem {
    public AxeItem(float attackDamage, Item.Properties properties) {
        super(attackDamage, properties);
    }
}
