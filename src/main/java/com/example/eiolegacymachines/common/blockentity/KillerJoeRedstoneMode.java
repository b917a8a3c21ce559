/*
 * Defines three redstone modes, each carrying a translation key suffix. allowsRun applies the mode
 * to the powered flag read from the level at a position. next() cycles through the modes in
 * declaration order. byOrdinal restores a mode from a stored index.
 */
package com.example.eiolegacymachines.common.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public enum KillerJoeRedstoneMode {
    IGNORE("ignore"),
    ACTIVE_WITH_SIGNAL("active_with_signal"),
    ACTIVE_WITHOUT_SIGNAL("active_without_signal");

    private final String key;

    KillerJoeRedstoneMode(String key) {
        this.key = key;
    }

    public Component displayName() {
        return Component.m_237115_("mode.eio_legacy_machines.killer_joe.redstone." + key);
    }

    public boolean allowsRun(Level level, BlockPos pos) {
        boolean powered = level.m_276867_(pos);
        return switch (this) {
            case IGNORE -> true;
            case ACTIVE_WITH_SIGNAL -> powered;
            case ACTIVE_WITHOUT_SIGNAL -> !powered;
        };
    }

    public KillerJoeRedstoneMode next() {
        var values = values();
        // The modulo wraps the last mode back to the first, so ACTIVE_WITHOUT_SIGNAL is followed
        // by IGNORE.
        return values[(this.ordinal() + 1) % values.length];
    }

    public static KillerJoeRedstoneMode byOrdinal(int ordinal) {
        var values = values();
        // Negative or too-large indices fall back to IGNORE instead of throwing.
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : IGNORE;
    }
}
