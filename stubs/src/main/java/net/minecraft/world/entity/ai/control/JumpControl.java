// Stand-in for the game (stubs/): Minecraft's JumpControl, written from this mod's calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class JumpControl {
    private final Mob mob;
    private boolean jump;

    public JumpControl(Mob mob) {
        this.mob = mob;
    }

    /** The mob jumps on its next tick, if it is on the ground then. */
    public void m_24901_() {
        this.jump = true;
    }

    public void tick() {
        if (this.jump && this.mob.m_20096_()) {
            Vec3 v = this.mob.m_20184_();
            this.mob.m_20334_(v.f_82479_, 0.42, v.f_82481_);
        }
        this.jump = false;
    }
}
