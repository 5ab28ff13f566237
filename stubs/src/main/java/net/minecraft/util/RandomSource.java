// Stand-in for the game (stubs/): Minecraft's RandomSource, written from this mod's calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double m_188500_();

    int m_188503_(int bound);

    /** The host's own: a float in 0..1. */
    default float nextFloat() {
        return (float) this.m_188500_();
    }

    /** The host's own: a seeded source. */
    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public double m_188500_() {
                return random.nextDouble();
            }

            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }
        };
    }
}
