// Stand-in for the game (stubs/): Minecraft's TargetGoal, the base of the goals that choose a target.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

/** Keeps the target while it is alive and within the follow range; on stopping, the mob has no target. */
public abstract class TargetGoal extends Goal {
    protected final Mob mob;

    protected TargetGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    protected double followRange() {
        return this.mob.m_21133_(Attributes.f_22277_);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_() && this.mob.m_20280_(target) <= this.followRange() * this.followRange();
    }

    @Override
    public void m_8041_() {
        this.mob.m_6710_(null);
    }
}
