// Stand-in for the game (stubs/): Minecraft's LookControl, written from this mod's calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns a mob's head toward what its goals look at; otherwise the head drifts back in line with the body. */
public class LookControl {
    private final Mob mob;
    private double wantedX, wantedY, wantedZ;
    private float yMaxRotSpeed, xMaxRotAngle;
    private boolean looking;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        this.setLookAt(entity.m_20185_(), entity.getEyeY(), entity.m_20189_(), yMaxRotSpeed, xMaxRotAngle);
    }

    /** The host's own: look at a point for the next tick. */
    public void setLookAt(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.yMaxRotSpeed = yMaxRotSpeed;
        this.xMaxRotAngle = xMaxRotAngle;
        this.looking = true;
    }

    public void tick() {
        if (!this.looking) {
            this.mob.f_20885_ = turn(this.mob.f_20885_, this.mob.f_20883_, 10.0f);
            return;
        }
        this.looking = false;
        double dx = this.wantedX - this.mob.m_20185_();
        double dy = this.wantedY - this.mob.getEyeY();
        double dz = this.wantedZ - this.mob.m_20189_();
        float yaw = (float) (Mth.m_14136_(dz, dx) * 180.0 / Math.PI) - 90.0f;
        float pitch = (float) (-Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0 / Math.PI);
        this.mob.f_20885_ = turn(this.mob.f_20885_, yaw, this.yMaxRotSpeed);
        this.mob.setXRot(turn(this.mob.getXRot(), pitch, this.xMaxRotAngle));
    }

    private static float turn(float from, float to, float max) {
        return from + Mth.m_14036_(Mth.m_14177_(to - from), -max, max);
    }
}
