// Stand-in for the game (stubs/): Minecraft's HurtByTargetGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Arrays;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

/** Targets whoever last hurt the mob, unless it is of an ignored class. */
public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] ignored;
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignored) {
        super(mob);
        this.ignored = ignored;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = this.mob.getLastHurtByMob();
        return attacker != null && attacker.m_6084_() && this.mob.getLastHurtByMobTimestamp() != this.timestamp
                && Arrays.stream(this.ignored).noneMatch(c -> c.isInstance(attacker));
    }

    @Override
    public void m_8056_() {
        this.mob.m_6710_(this.mob.getLastHurtByMob());
        this.timestamp = this.mob.getLastHurtByMobTimestamp();
    }
}
