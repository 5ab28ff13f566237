package com.valvalia.entity.ai;

import com.valvalia.entity.ValvaliaEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

/**
 * Aimless lava cruising: pick a lava point some distance away along a heading biased forward
 * (±50°), hand it to the move control, glide, and repeat for a few legs before a short pause.
 */
public class LavaWanderGoal extends Goal {
    private final ValvaliaEntity mob;
    /**
     * Starts at 0, so the first cruise is not delayed.
     */
    private int nextCruiseTick; // cooldown before the next cruise may start
    private int legsUntilRest;
    private double wx, wy, wz;

    public LavaWanderGoal(ValvaliaEntity mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    public boolean m_8036_() {
        return this.mob.m_20077_() && this.mob.m_5448_() == null && !this.mob.m_21566_().m_24995_()
                && this.mob.f_19797_ >= nextCruiseTick;
    }

    public void m_8056_() {
        // nextInt(4) gives 0 to 3, so 3 to 6 further legs follow the first one.
        legsUntilRest = 3 + this.mob.m_217043_().m_188503_(4);
        pickLeg();
    }

    public void m_8037_() {
        double dx = this.wx - this.mob.m_20185_();
        double dz = this.wz - this.mob.m_20189_();
        // Inside 8 blocks (64 is 8 squared) the next leg is picked. The post-decrement stops
        // re-picking once the count reaches zero.
        if (dx * dx + dz * dz < 64.0 && legsUntilRest-- > 0) pickLeg();
    }

    private void pickLeg() {
        Level level = this.mob.m_9236_();
        BlockPos origin = this.mob.m_20183_();
        // If all 24 tries fail, no new move target is set and the previous one stays.
        for (int attempt = 0; attempt < 24; attempt++) {
            // the first 14 attempts stay within ±50° of the current heading, the rest may go anywhere
            float spreadDeg = attempt < 14 ? 100F : 360F;
            double heading = Math.toRadians(this.mob.m_146908_()
                    + (float) (this.mob.m_217043_().m_188500_() - 0.5) * spreadDeg);
            // Leg length is 15 to 33 blocks.
            double len = 15.0 + this.mob.m_217043_().m_188500_() * 18.0;
            // Same heading vector (−sin, cos) as the move control uses.
            int x = origin.m_123341_() + (int) Math.round(-Math.sin(heading) * len);
            int z = origin.m_123343_() + (int) Math.round(Math.cos(heading) * len);
            int surface = ValvaliaEntity.lavaSurfaceAt(level, new BlockPos(x, origin.m_123342_(), z));
            // Integer.MIN_VALUE means no lava surface was found in that column.
            if (surface == Integer.MIN_VALUE) continue;
            // usually 3-7 blocks below the surface, sometimes just 2
            int y = this.mob.m_217043_().m_188503_(4) == 0
                    ? surface - 2 : surface - (3 + this.mob.m_217043_().m_188503_(5));
            BlockPos candidate = new BlockPos(x, y, z);
            int midX = (origin.m_123341_() + x) / 2;
            int midZ = (origin.m_123343_() + z) / 2;
            // open lava at the end point, and lava halfway along the leg
            if (!isOpenLava(level, candidate)) candidate = new BlockPos(x, surface - 2, z);
            if (isOpenLava(level, candidate)
                    && level.m_6425_(new BlockPos(midX, candidate.m_123342_(), midZ)).m_205070_(FluidTags.f_13132_)) {
                wx = x + 0.5; wy = candidate.m_123342_(); wz = z + 0.5;
                // cruising pace, slower than a chase
                this.mob.m_21566_().m_6849_(wx, wy, wz, 0.55 + this.mob.m_217043_().m_188500_() * 0.1);
                return;
            }
        }
    }

    public boolean m_8045_() {
        return this.mob.m_20077_() && this.mob.m_5448_() == null && this.mob.m_21566_().m_24995_();
    }

    public boolean m_183429_() {
        return true;
    }

    public void m_8041_() {
        // Pause is 20 to 79 ticks.
        nextCruiseTick = this.mob.f_19797_ + 20 + this.mob.m_217043_().m_188503_(60);
    }

    /** True if the position, the blocks 3 away on each horizontal side and the block above are all lava. */
    public static boolean isOpenLava(Level level, BlockPos pos) {
        // Requiring lava 3 blocks out on every side keeps waypoints out of narrow channels.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13132_)
                && level.m_6425_(pos.m_7918_(3, 0, 0)).m_205070_(FluidTags.f_13132_)
                && level.m_6425_(pos.m_7918_(-3, 0, 0)).m_205070_(FluidTags.f_13132_)
                && level.m_6425_(pos.m_7918_(0, 0, 3)).m_205070_(FluidTags.f_13132_)
                && level.m_6425_(pos.m_7918_(0, 0, -3)).m_205070_(FluidTags.f_13132_)
                && level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13132_);
    }
}
