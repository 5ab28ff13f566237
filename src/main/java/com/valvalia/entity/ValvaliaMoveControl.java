package com.valvalia.entity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;

/**
 * On land: plain ground movement with step-up jumps. In lava: yaw-only rotation and a ramped
 * throttle that pushes the body along its heading, with vertical thrust toward the target
 * height. When no move target is set it keeps coasting on the remaining throttle instead of
 * stopping dead.
 */
public class ValvaliaMoveControl extends MoveControl {
    private static final double THRUST = 0.04;     // horizontal thrust at full throttle

    private double throttle; // current forward thrust fraction, ramped in lava

    public ValvaliaMoveControl(ValvaliaEntity mob) {
        super(mob);
    }

    /** Pushes along the current heading with a fraction of the decaying throttle. */
    private void coast() {
        // Converts yaw from degrees to radians.
        float yawRad = f_24974_.m_146908_() * 0.017453292F;
        // The glide uses 60% of the active push, so a throttle of 1.0 adds 0.024 per tick along
        // the heading.
        double glideThrust = THRUST * throttle * 0.6;
        f_24974_.m_20256_(f_24974_.m_20184_().m_82520_(-Mth.m_14031_(yawRad) * glideThrust, 0.0, Mth.m_14089_(yawRad) * glideThrust));
    }

    public void m_8126_() {
        boolean inLava = f_24974_.m_20077_();
        if (f_24981_ != MoveControl.Operation.MOVE_TO) {
            // Throttle decays by 0.06 per tick and never goes below zero, so from 1.0 the coasting
            // ends after 17 ticks.
            this.throttle = Math.max(0.0, this.throttle - 0.06);
            f_24974_.m_7910_(0.0F);
            f_24974_.m_21564_(0.0F);
            if (inLava && this.throttle > 0.0) coast();  // no target but still moving: don't freeze mid-glide
            return;
        }

        double dx = f_24975_ - f_24974_.m_20185_();
        double dy = f_24976_ - f_24974_.m_20186_();
        double dz = f_24977_ - f_24974_.m_20189_();
        double horizDistSq = dx * dx + dz * dz;
        double distSq = horizDistSq + dy * dy;
        // 0.6 squared is about 0.77 blocks. Switching to WAIT sends later ticks to the branch
        // above, where the remaining throttle winds down.
        if (distSq < 0.6) {
            f_24981_ = MoveControl.Operation.WAIT;
            f_24974_.m_7910_(0.0F);
            f_24974_.m_21564_(0.0F);
            return;
        }

        // Turn yaw only toward the target.
        float targetYaw = (float) (Mth.m_14136_(dz, dx) * 180.0 / (float) Math.PI) - 90.0F;
        // In lava the turn rate drops as the throttle rises; on land it is fixed.
        float turnRate = inLava ? (float) (5.0 - 2.5 * Math.min(1.0, this.throttle)) : 3.0F;
        f_24974_.m_146922_(this.m_24991_(f_24974_.m_146908_(), targetYaw, turnRate));
        f_24974_.f_20883_ = f_24974_.m_146908_();

        float speedAttr = (float) (f_24978_ * f_24974_.m_21133_(Attributes.f_22279_));
        if (inLava) {
            f_24974_.m_7910_(0.0F);
            f_24974_.m_21564_(0.0F);
            // Far away: full stroke. Close in: ease the throttle down so it slides in.
            double dist = Math.sqrt(distSq);
            // Throttle target ramps with distance, with a floor of 45%. At 3.5 blocks it is half
            // of speedAttr, and from 7 blocks on it is all of it.
            double target = speedAttr * Mth.m_14008_(dist / 7.0, 0.45, 1.0);
            // Rises by at most 0.035 and falls by at most 0.05 per tick, so going from 0 to 1.0
            // takes about 29 ticks.
            this.throttle += Mth.m_14008_(target - this.throttle, -0.05, 0.035);
            // Thrust along the heading, scaled by how well the heading points at the target.
            float yawRad = f_24974_.m_146908_() * 0.017453292F;
            double fx = -Mth.m_14031_(yawRad);
            double fz = Mth.m_14089_(yawRad);
            double horizDist = Math.sqrt(horizDistSq);
            // Cosine between heading and target direction, floored at 0.1 so a target behind still
            // gets some push. When the target is almost straight above or below, the direction is
            // undefined and a fixed 0.3 is used.
            double alignment = horizDist > 0.1 ? Mth.m_14008_((fx * dx + fz * dz) / horizDist, 0.1, 1.0) : 0.3;
            double thrust = THRUST * this.throttle;
            // Vertical share is dy over the distance, with the divisor at least 1. A target 2 up
            // and 4 away gives 0.5 × 0.9 × thrust.
            double lift = Mth.m_14008_(dy / Math.max(1.0, dist), -1.0, 1.0) * thrust * 0.9;
            f_24974_.m_20256_(f_24974_.m_20184_().m_82520_(fx * thrust * alignment, lift, fz * thrust * alignment));
        } else {
            // Throttle resets on land, so each return to lava ramps up from zero.
            this.throttle = 0.0;
            f_24974_.m_7910_(speedAttr * 0.12F);
            if (f_24974_.f_19862_ && f_24974_.m_20096_()) f_24974_.m_21569_().m_24901_();
        }
    }
}
