// Stand-in for the game (stubs/): Minecraft's NearestAttackableTargetGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** One tick in randomInterval, targets the nearest living entity of the class within the follow range that the selector accepts, and that is in sight if mustSee. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final int randomInterval;
    private final boolean mustSee;
    private final Predicate<LivingEntity> selector;
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        super(mob);
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.mustSee = mustSee;
        this.selector = selector;
    }

    @Override
    public boolean m_8036_() {
        if (this.randomInterval > 0 && this.mob.m_217043_().m_188503_(this.randomInterval) != 0) return false;
        double range = this.followRange();
        this.found = this.mob.m_9236_().m_6443_(this.targetType, this.mob.m_20191_().m_82400_(range),
                e -> e != this.mob && e.m_6084_() && this.mob.m_20280_(e) <= range * range && this.selector.test(e)
                        && (!this.mustSee || this.mob.m_21574_().m_148306_(e)))
                .stream().min(Comparator.comparingDouble(this.mob::m_20280_)).orElse(null);
        return this.found != null;
    }

    @Override
    public void m_8056_() {
        this.mob.m_6710_(this.found);
    }
}
