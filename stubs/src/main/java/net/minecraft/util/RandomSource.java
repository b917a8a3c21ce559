// Stand-in for Minecraft's net.minecraft.util.RandomSource, on java.util.Random.
package net.minecraft.util;

import java.util.Random;

/**
 * A class here; in Minecraft RandomSource is an interface.
 */
public class RandomSource {
    private final Random random;

    public RandomSource(long seed) {
        this.random = new Random(seed);
    }

    public float m_188501_() {
        return random.nextFloat();
    }

    public int nextInt(int origin, int bound) {
        return random.nextInt(origin, bound);
    }
}
