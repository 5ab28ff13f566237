// Stand-in for the game (stubs/): Minecraft's LookAtPlayerGoal, a plain look at someone near.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Now and then looks at the nearest entity of a class within range, for two to four seconds. */
public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float range;
    private LivingEntity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float range) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.range = range;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (this.mob.m_217043_().nextFloat() >= 0.02f) return false;
        this.lookAt = this.mob.m_9236_().m_6443_(this.lookAtType, this.mob.m_20191_().m_82400_(this.range),
                e -> e != this.mob && this.mob.m_20280_(e) <= this.range * this.range)
                .stream().min(Comparator.comparingDouble(this.mob::m_20280_)).orElse(null);
        return this.lookAt != null;
    }

    @Override
    public boolean m_8045_() {
        return this.lookAt.m_6084_() && this.mob.m_20280_(this.lookAt) <= this.range * this.range && this.lookTime > 0;
    }

    @Override
    public void m_8056_() {
        this.lookTime = 40 + this.mob.m_217043_().m_188503_(40);
    }

    @Override
    public void m_8037_() {
        this.mob.m_21563_().m_24960_(this.lookAt, 10.0f, 10.0f);
        this.lookTime--;
    }
}
