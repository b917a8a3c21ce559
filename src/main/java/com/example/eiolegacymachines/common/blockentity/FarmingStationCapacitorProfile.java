/*
 * Maps a capacitor item stack to one of four fixed tiers, each bundling a work speed, an energy
 * cost multiplier and a range bonus. from() picks a tier by searching the item's registry path for
 * substrings. Empty stacks and non-capacitors get the "none" profile, whose zero speed makes
 * canRun() false.
 */
package com.example.eiolegacymachines.common.blockentity;

import com.enderio.base.common.capacitor.CapacitorUtil;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public record FarmingStationCapacitorProfile(String name, float speed, float energyMultiplier, int rangeBonus) {
    public static FarmingStationCapacitorProfile none() {
        return new FarmingStationCapacitorProfile("none", 0.0f, 1.0f, -999);
    }

    public static FarmingStationCapacitorProfile basic() {
        return new FarmingStationCapacitorProfile("basic", 1.0f, 1.0f, 0);
    }

    public static FarmingStationCapacitorProfile doubleLayer() {
        return new FarmingStationCapacitorProfile("double_layer", 1.5f, 0.85f, 1);
    }

    public static FarmingStationCapacitorProfile octadic() {
        return new FarmingStationCapacitorProfile("octadic", 2.0f, 0.65f, 2);
    }

    public boolean canRun() {
        return speed > 0.0f;
    }

    public int scaleEnergy(int baseCost) {
        if (baseCost <= 0) {
            return 0;
        }
        // For any positive base the result is at least 1, so a cheap action is never free. For
        // example, octadic with a base of 80 gives round(80 * 0.65) = 52, and a base of 1 gives
        // round(0.65) = 1.
        return Math.max(1, Math.round(baseCost * energyMultiplier));
    }

    public int tierId() {
        return switch (name) {
            case "basic" -> 1;
            // "loot" shares tier 2 with "double_layer", matching how from() groups both path
            // substrings into one profile.
            case "double_layer", "loot" -> 2;
            case "octadic" -> 3;
            default -> 0;
        };
    }

    public static FarmingStationCapacitorProfile from(ItemStack stack) {
        if (stack.m_41619_() || !CapacitorUtil.isCapacitor(stack)) {
            return none();
        }

        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // With no registry key the path is empty and matches none of the substrings, so the stack
        // falls through to basic().
        String path = id == null ? "" : id.m_135815_();
        // Octadic is tested first, so a path containing both "octadic" and "double_layer" resolves
        // to the higher tier.
        if (path.contains("octadic")) {
            return octadic();
        }
        if (path.contains("double_layer") || path.contains("loot")) {
            return doubleLayer();
        }
        return basic();
    }
}
