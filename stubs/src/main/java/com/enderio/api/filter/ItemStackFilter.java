// Stand-in for Ender IO's com.enderio.api.filter.ItemStackFilter: a filter that tests items.
package com.enderio.api.filter;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

public interface ItemStackFilter extends ResourceFilter, Predicate<ItemStack> {
}
