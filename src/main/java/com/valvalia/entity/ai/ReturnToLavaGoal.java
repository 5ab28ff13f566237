/*
 * When the mob stands on ground outside lava and is not lunging, it scans a box around itself for
 * the nearest lava block and steers there at speed 1.0. The move target is re-sent periodically
 * until the mob is in lava or 600 ticks have passed.
 */
package com.valvalia.entity.ai;

import com.valvalia.entity.ValvaliaEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * When on the ground out of lava, heads for the nearest lava block within range,
 * giving up after 600 ticks.
 */
public class ReturnToLavaGoal extends Goal {
    private final ValvaliaEntity mob;
    private BlockPos lava;
    private int timer;

    public ReturnToLavaGoal(ValvaliaEntity mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    public boolean m_8036_() {
        // Only grounded, non-lunging mobs outside lava run the block scan.
        if (this.mob.m_20077_() || !this.mob.m_20096_() || this.mob.isLunging()) return false;
        lava = findLava();
        return lava != null;
    }

    public void m_8056_() {
        timer = 0;
        moveTowards();
    }

    public boolean m_8045_() {
        // Ends after 600 ticks even if the lava is never reached.
        return lava != null && !this.mob.m_20077_() && timer < 600;
    }

    public void m_8037_() {
        // Pre-increment: start already sent one target, so the first re-send comes on tick 20.
        if (++timer % 20 == 0) moveTowards(); // re-issue the move target every 20 ticks
    }

    public void m_8041_() {
        // Clearing lava makes the goal require a fresh scan before it can run again.
        lava = null;
    }

    private void moveTowards() {
        if (lava != null)
            this.mob.m_21566_().m_6849_(lava.m_123341_() + 0.5, lava.m_123342_(), lava.m_123343_() + 0.5, 1.0);
    }

    private BlockPos findLava() {
        BlockPos origin = this.mob.m_20183_();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        // The box spans 33 by 10 by 33 blocks: 16 either side horizontally, 6 below and 3 above.
        for (BlockPos p : BlockPos.m_121940_(origin.m_7918_(-16, -6, -16), origin.m_7918_(16, 3, 16))) {
            if (this.mob.m_9236_().m_6425_(p).m_205070_(FluidTags.f_13132_)) {
                double d = p.m_123331_(origin);
                // Strict comparison keeps the first-scanned block among equally near ones.
                if (d < bestDist) {
                    bestDist = d;
                    best = p.m_7949_();
                }
            }
        }
        return best;
    }
}
