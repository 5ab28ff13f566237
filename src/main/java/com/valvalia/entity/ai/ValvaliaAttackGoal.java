package com.valvalia.entity.ai;

import com.valvalia.entity.ValvaliaEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Strider;

/** Hunts its target from the lava: bites or swallows in reach, pursues, circles targets on the
 * shore, breathes at them and lunges out of the lava. */
public class ValvaliaAttackGoal extends Goal {
    private final ValvaliaEntity mob;
    private int circleDir = 1;
    private int circleTimer;

    public ValvaliaAttackGoal(ValvaliaEntity mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    private boolean valid(LivingEntity target) {
        if (target == null || !target.m_6084_()) return false;
        // Compared squared. Within 14 blocks, neither lava nor isHuntable is required.
        if (this.mob.m_20280_(target) < 14.0 * 14.0) return true; // close targets are always pursued
        // Beyond 14 blocks it must be in lava and the target huntable, out to 40 blocks.
        return this.mob.m_20077_() && this.mob.isHuntable(target) && this.mob.m_20280_(target) < 40.0 * 40.0;
    }

    public boolean m_8036_() {
        return valid(this.mob.m_5448_());
    }

    public boolean m_8045_() {
        // A running lunge, breath or swallow keeps the goal alive even after the target stops
        // being valid.
        return valid(this.mob.m_5448_()) || this.mob.isLunging() || this.mob.isBreathing() || this.mob.isSwallowing();
    }

    public void m_8056_() {
        // Random starting side. The first direction change comes after 60 to 139 ticks.
        circleDir = this.mob.m_217043_().m_188503_(2) == 0 ? 1 : -1;
        circleTimer = 60 + this.mob.m_217043_().m_188503_(80);
    }

    public boolean m_183429_() {
        return true;
    }

    /** Keeps the body in place: move target is the current position at zero speed. */
    private void hold() {
        // Called every tick while an action runs. Zero speed with the current position as the
        // goal.
        this.mob.m_21566_().m_6849_(this.mob.m_20185_(), this.mob.m_20186_(), this.mob.m_20189_(), 0.0);
    }

    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        // Can be null while a running action keeps the goal alive.
        if (target == null) return;

        // Swallowing: keep looking at the target and hold still.
        if (this.mob.isSwallowing()) {
            this.mob.m_21563_().m_24960_(target, 20.0F, 20.0F);
            hold();
            return;
        }
        // Breathing: track the target slowly and hold still.
        if (this.mob.isBreathing()) {
            this.mob.m_21563_().m_24960_(target, 4.0F, 4.0F);
            hold();
            return;
        }
        this.mob.m_21563_().m_24960_(target, 12.0F, 12.0F);

        // Roaring: hold still.
        if (this.mob.isRoaring()) {
            hold();
            return;
        }

        // Mid-lunge the movement is left alone.
        if (this.mob.isLunging()) return;

        if (this.mob.canReach(target)) {
            if (this.mob.canSwallow(target)) {
                this.mob.startSwallow((Strider) target);
                return;
            }
            // No return after the bite, so pursuit continues in the same tick.
            this.mob.tryBite();
        }

        double dx = target.m_20185_() - this.mob.m_20185_();
        double dz = target.m_20189_() - this.mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double dy = target.m_20186_() - this.mob.m_20186_();

        if (!this.mob.m_20077_()) {
            // On land: head straight for the target.
            this.mob.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), 1.0);
            return;
        }

        double surface = this.mob.lavaSurfaceY();
        if (target.m_20077_()) {
            this.mob.m_21566_().m_6849_(target.m_20185_(),
                    Math.min(target.m_20186_(), surface - 0.6), target.m_20189_(), 1.0);
        } else if (dist > 24.0) {
            // Far off: close in below the surface, deeper the farther away.
            double submerge = Math.min(6.0, 1.5 + (dist - 18.0) * 0.25);
            this.mob.m_21566_().m_6849_(target.m_20185_(), surface - submerge, target.m_20189_(), 0.95);
        } else {
            stalk(target, dist, surface);
        }

        // Breath only at targets out of the lava or more than 10 blocks away, and only sometimes.
        if (!target.m_20077_() || dist > 10.0) {
            if (this.mob.canBreathe(target) && this.mob.m_217043_().m_188503_(6) == 0) {
                this.mob.startBreath(target);
                return;
            }
        }
        // Lunge at targets out of the lava within jumping range.
        if (!target.m_20077_() && dist < 14.0 && dist > 6.0 && dy > -2.0 && dy < 7.0 && this.mob.canLunge()
                && this.mob.m_217043_().m_188503_(10) == 0) {
            this.mob.lungeAt(target);
        }
    }

    /** Circles the target at 10 to 18 blocks, 2 blocks below the lava surface, occasionally
     * switching direction and turning around when the ring point is not lava. */
    private void stalk(LivingEntity target, double dist, double surface) {
        if (--this.circleTimer <= 0) {
            this.circleTimer = 60 + this.mob.m_217043_().m_188503_(100);
            if (this.mob.m_217043_().m_188503_(3) == 0) this.circleDir = -this.circleDir;
        }
        // Angle from target to mob, advanced 0.35 rad in the circling direction so the ring point
        // keeps moving ahead.
        double angle = Math.atan2(this.mob.m_20189_() - target.m_20189_(), this.mob.m_20185_() - target.m_20185_())
                + this.circleDir * 0.35;
        // Closer than 10 is pushed out to 10, and farther than 18 is pulled in to 18.
        double r = Math.max(10.0, Math.min(18.0, dist));
        double ringX = target.m_20185_() + Math.cos(angle) * r;
        double ringZ = target.m_20189_() + Math.sin(angle) * r;
        int bedY = (int) Math.floor(surface - 2);
        BlockPos probe = new BlockPos((int) Math.floor(ringX), bedY, (int) Math.floor(ringZ));
        if (this.mob.m_9236_().m_6425_(probe).m_205070_(FluidTags.f_13132_)) {
            this.mob.m_21566_().m_6849_(ringX, surface - 2, ringZ, 0.6);
        } else {
            // hit the shore: about-face, and circle the other way for a while
            this.circleDir = -this.circleDir;
            // The reversed direction holds for 40 to 79 ticks.
            this.circleTimer = 40 + this.mob.m_217043_().m_188503_(40);
            // Keeps x and z and rises to 1 below the surface at a slow speed.
            this.mob.m_21566_().m_6849_(this.mob.m_20185_(), surface - 1, this.mob.m_20189_(), 0.3);
        }
    }
}
