/*
 * Per-side transfer mode: allowsInput and allowsOutput gate the sided wrappers, the next methods
 * cycle in declaration order, and byOrdinal maps saved ordinals back, falling back to BOTH when
 * out of range.
 */
package com.example.eiolegacymachines.common.blockentity;

public enum FarmingStationSideMode {
    BOTH,
    INPUT,
    OUTPUT,
    DISABLED;

    public boolean allowsInput() {
        return this == BOTH || this == INPUT;
    }

    public boolean allowsOutput() {
        return this == BOTH || this == OUTPUT;
    }

    public FarmingStationSideMode nextItem() {
        var values = values();
        return values[(this.ordinal() + 1) % values.length];
    }

    // Skips the modes that put anything out, for the fluid and energy sides that never do.
    public FarmingStationSideMode nextInputOnly() {
        FarmingStationSideMode next = nextItem();
        // From INPUT the loop passes OUTPUT and stops at DISABLED. From DISABLED it skips BOTH and
        // stops at INPUT, so the two modes alternate.
        while (next.allowsOutput()) {
            next = next.nextItem();
        }
        return next;
    }

    public static FarmingStationSideMode byOrdinal(int ordinal) {
        var values = values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : BOTH;
    }
}
