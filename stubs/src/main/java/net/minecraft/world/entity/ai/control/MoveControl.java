// Stand-in for the game (stubs/): Minecraft's MoveControl, written from this mod's calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/** Steers a mob to the position its goals want, once a tick. */
public class MoveControl {
    protected final Mob f_24974_;
    protected double f_24975_;
    protected double f_24976_;
    protected double f_24977_;
    protected double f_24978_;
    protected Operation f_24981_ = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.f_24974_ = mob;
    }

    public void m_6849_(double x, double y, double z, double speed) {
        this.f_24975_ = x;
        this.f_24976_ = y;
        this.f_24977_ = z;
        this.f_24978_ = speed;
        this.f_24981_ = Operation.MOVE_TO;
    }

    public boolean m_24995_() {
        return this.f_24981_ == Operation.MOVE_TO;
    }

    /** The host's own: the position the mob steers for. */
    public Vec3 wanted() {
        return new Vec3(this.f_24975_, this.f_24976_, this.f_24977_);
    }

    /** Plain steering: face the wanted point and walk at the wanted speed for a tick. */
    public void m_8126_() {
        if (this.f_24981_ != Operation.MOVE_TO) {
            this.f_24974_.m_21564_(0.0f);
            return;
        }
        this.f_24981_ = Operation.WAIT;
        double dx = this.f_24975_ - this.f_24974_.m_20185_();
        double dz = this.f_24977_ - this.f_24974_.m_20189_();
        float yaw = (float) (Mth.m_14136_(dz, dx) * 180.0 / Math.PI) - 90.0f;
        this.f_24974_.m_146922_(this.m_24991_(this.f_24974_.m_146908_(), yaw, 90.0f));
        this.f_24974_.m_7910_((float) (this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_)));
    }

    /** The angle turned from one yaw toward another by at most max degrees. */
    protected float m_24991_(float from, float to, float max) {
        return from + Mth.m_14036_(Mth.m_14177_(to - from), -max, max);
    }

    public enum Operation {
        WAIT, MOVE_TO
    }
}
