/*
 * Wraps the Ender IO filter capability for item stacks. passesItemFilter lets the candidate
 * through when either stack is empty, when the filter stack lacks the filter capability, or when
 * the filter is not an ItemStackFilter, so only an ItemStackFilter's test can reject an item.
 */
package com.example.eiolegacymachines.common.blockentity;

import com.enderio.api.filter.ItemStackFilter;
import com.enderio.api.filter.ResourceFilter;
import com.enderio.base.common.init.EIOCapabilities;

import net.minecraft.world.item.ItemStack;

public final class FarmingStationFilterUtil {
    private FarmingStationFilterUtil() {
    }

    public static boolean isFilter(ItemStack stack) {
        return !stack.m_41619_() && stack.getCapability(EIOCapabilities.FILTER).isPresent();
    }

    public static boolean passesItemFilter(ItemStack filterStack, ItemStack candidate) {
        if (filterStack.m_41619_() || candidate.m_41619_()) {
            return true;
        }

        // The orElse(true) means a stack without the capability behaves as an absent filter, not
        // as one that blocks everything.
        return filterStack.getCapability(EIOCapabilities.FILTER).map(filter -> passes(filter, candidate)).orElse(true);
    }

    private static boolean passes(ResourceFilter filter, ItemStack candidate) {
        if (filter instanceof ItemStackFilter itemFilter) {
            return itemFilter.test(candidate);
        }

        return true;
    }
}
