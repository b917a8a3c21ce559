// Stand-in for Minecraft's net.minecraft.world.item.ShearsItem.
package net.minecraft.world.item;

/**
 * Adds nothing to Item, unlike Minecraft's shears, which mine some blocks faster.
 */
public class ShearsItem extends Item {
    public ShearsItem(Item.Properties properties) {
        super(properties);
    }
}
