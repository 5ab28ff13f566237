/*
 * Exercises the valvalia's move control on one entity placed in lava at y 52 of the test pocket
 * world. Most tests go through push, which zeroes the velocity, runs one control tick and reads
 * back the velocity that tick set. With a standstill before every push, the z part of a push
 * heading along +z reads as the throttle times 0.04, so the tests can trace the throttle push by
 * push. Other tests run whole level ticks to check arrival, lava drag with no gravity, and walking
 * and jumping on a dry level.
 */
package com.valvalia.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvalia.TestGame;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Swimming through lava under ValvaliaMoveControl, and walking on land. */
class SwimmingTest {
    private final ServerLevel level = TestGame.pocketWorld();
    private final ValvaliaEntity valvalia = TestGame.valvalia(this.level, 0.5, 52, 0.5);
    /**
     * Fetched once, so every call below steers this same control and the throttle carries over
     * from one push to the next.
     */
    private final MoveControl control = this.valvalia.m_21566_();

    /** One tick of the move control from a standstill; returns the push it gave. */
    private Vec3 push() {
        // Zeroing first makes the read velocity this tick's push alone, without speed left over
        // from the last tick.
        this.valvalia.m_20256_(Vec3.ZERO);
        this.control.m_8126_();
        return this.valvalia.m_20184_();
    }

    @Test
    void swimsToTheWantedPointAndStopsThere() {
        this.control.m_6849_(6.5, 54, 14.5, 1.0);
        // Runs until the control no longer reports a wanted move, for at most 400 ticks.
        for (int tick = 0; tick < 400 && this.control.m_24995_(); tick++) this.level.tick();
        assertFalse(this.control.m_24995_(), "arrived");
        assertTrue(this.valvalia.m_20182_().m_82557_(new Vec3(6.5, 54, 14.5)) < 0.6);
        assertTrue(this.valvalia.m_20077_());
    }

    @Test
    void inLavaItKeeps90PercentOfItsVelocityEachTickWithNoGravity() {
        // Starting at 0.5 along x with no input, one m_7023_ step moves it from x 0.5 to 1.0,
        // leaves y at 52 and keeps 0.45, which is 90% of the speed.
        this.valvalia.m_20334_(0.5, 0, 0);
        this.valvalia.m_7023_(Vec3.ZERO);
        assertEquals(1.0, this.valvalia.m_20185_(), 1e-9);
        assertEquals(52.0, this.valvalia.m_20186_(), 1e-9);
        assertEquals(0.45, this.valvalia.m_20184_().f_82479_, 1e-9);
        assertEquals(0.0, this.valvalia.m_20184_().f_82480_, 1e-9);
    }

    @Test
    void theThrottleRampsUpBy0035AndDownBy005ATick() {
        this.control.m_6849_(0.5, 52, 40.5, 1.0);
        // From a standstill the throttle climbs 0.035 per push: 0.035, then 0.070. It would pass 1
        // after 29 pushes, so after 40 more it sits at full, a push of 0.04.
        assertEquals(0.04 * 0.035, push().f_82481_, 1e-6);
        assertEquals(0.04 * 0.070, push().f_82481_, 1e-6);
        for (int i = 0; i < 40; i++) push();
        assertEquals(0.04, push().f_82481_, 1e-6);
        // Within 3.15 blocks the throttle aims at 45%, so it falls 0.05 a tick from full.
        this.control.m_6849_(0.5, 52, 3.5, 1.0);
        assertEquals(0.04 * 0.95, push().f_82481_, 1e-6);
        assertEquals(0.04 * 0.90, push().f_82481_, 1e-6);
    }

    @Test
    void turnsSlowerAtHighThrottleAndLiftsTowardTheWantedHeight() {
        this.control.m_6849_(40.5, 52, 0.5, 1.0);
        // The target lies due +x from yaw 0. The first turn, made at zero throttle, is 5 degrees
        // and reads as yaw -5, and the body yaw is set to match.
        push();
        assertEquals(-5.0f, this.valvalia.m_146908_(), 1e-4, "5 degrees at no throttle");
        assertEquals(this.valvalia.m_146908_(), this.valvalia.f_20883_);
        for (int i = 0; i < 60; i++) push();
        float before = this.valvalia.m_146908_();
        // After 60 pushes the throttle is full; resetting yaw to 0 isolates one turn, which is now
        // half as large, 2.5 degrees.
        this.valvalia.m_146922_(0);
        push();
        assertEquals(-2.5f, this.valvalia.m_146908_(), 1e-4, "2.5 degrees at full throttle, was at " + before);
        this.control.m_6849_(0.5, 62, 0.5, 1.0);
        // A wanted point 10 blocks above gives a positive y push.
        assertTrue(push().f_82480_ > 0, "rises toward a point above");
    }

    @Test
    void waitsWithinAbout077BlocksThenCoastsOnTheDecayingThrottle() {
        // The point is 0.8 blocks ahead (1.3 - 0.5), outside the stop radius, so the control still
        // reports a move.
        this.control.m_6849_(0.5, 52, 1.3, 1.0);
        push();
        assertTrue(this.control.m_24995_(), "0.8 blocks away: still moving");
        this.control.m_6849_(0.5, 52, 40.5, 1.0);
        // Forty pushes toward a far point fill the throttle, so the coast after stopping starts
        // from 1.
        for (int i = 0; i < 40; i++) push();
        this.control.m_6849_(0.5, 52, 1.2, 1.0);
        push();
        assertFalse(this.control.m_24995_(), "0.7 blocks away: waiting");
        // Full throttle at the stop, then 0.94, 0.88, ... with 60% of the push, gone after 17 ticks.
        assertEquals(0.04 * 0.94 * 0.6, push().f_82481_, 1e-6);
        assertEquals(0.04 * 0.88 * 0.6, push().f_82481_, 1e-6);
        // Fourteen more steps of 0.06 take the throttle from 0.88 down to 0.04; the next step
        // would go below zero, so the push is 0.
        for (int i = 0; i < 14; i++) push();
        assertEquals(0.0, push().f_82481_, 1e-9);
    }

    @Test
    void onLandItWalksAndJumpsWhenItRunsIntoAWall() {
        ServerLevel dry = new ServerLevel(1, 63, net.minecraft.world.Difficulty.NORMAL);
        // A floor at y 59 puts its feet at 60, and a wall at z 8 from y 60 to 70 stands in the way
        // to z 30.5.
        dry.fill(-20, 59, -20, 20, 59, 20, Level.Cell.SOLID);
        dry.fill(-20, 60, 8, 20, 70, 8, Level.Cell.SOLID);
        ValvaliaEntity walker = TestGame.valvalia(dry, 0.5, 60, 0.5);
        walker.m_21566_().m_6849_(0.5, 60, 30.5, 1.0);
        double highest = 60;
        for (int tick = 0; tick < 400; tick++) {
            dry.tick();
            highest = Math.max(highest, walker.m_20186_());
        }
        assertEquals(0.12f, walker.m_6113_(), 1e-6);
        // It ends at z 4.85, with its centre 3.15 short of the wall's near face.
        assertEquals(8.0 - 3.15, walker.m_20189_(), 0.01, "walked up to the wall");
        // On flat ground only a jump lifts it above 60, so any height over 60.3 shows it jumped at
        // the wall.
        assertTrue(highest > 60.3, "jumped at the wall, highest " + highest);
    }
}
