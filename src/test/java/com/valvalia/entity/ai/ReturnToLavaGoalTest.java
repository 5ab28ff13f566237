/*
 * Checks that a valvalia left on dry ground gets back to lava, in two ways. The first test ticks a
 * whole world and requires the valvalia to come up to the lava's edge. The second test drives a
 * ReturnToLavaGoal by hand. It counts m_8037_ calls to check the first aim, a re-aim after 20
 * calls and the stop after 600.
 */
package com.valvalia.entity.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvalia.TestGame;
import com.valvalia.entity.ValvaliaEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Stranded on the ground, the valvalia heads back to the nearest lava. */
class ReturnToLavaGoalTest {
    @Test
    void strandedOnTheShoreItWalksToTheNearestLava() {
        ServerLevel level = TestGame.pocketWorld();
        ValvaliaEntity valvalia = TestGame.valvalia(level, 34.5, TestGame.SURFACE, 0.5);
        Vec3 edge = new Vec3(28.5, TestGame.SURFACE, 0.5);
        // The start is 6 blocks from the edge along x (34.5 to 28.5), so nearest begins as a
        // squared distance of 36.
        double nearest = valvalia.m_20182_().m_82557_(edge);
        for (int tick = 0; tick < 300; tick++) {
            level.tick();
            // Keeping the least squared distance over all 300 ticks lets the check pass if the
            // valvalia touched the edge at any tick, even if it drifted away afterwards.
            nearest = Math.min(nearest, valvalia.m_20182_().m_82557_(edge));
        }
        assertEquals(0.0, valvalia.m_21566_().wanted().m_82557_(new Vec3(28.5, 58, 0.5)), 1e-9, "aims at the lava's edge");
        // The distances are squared, so 0.25 means within 0.5 blocks.
        assertTrue(nearest < 0.25, "came within " + Math.sqrt(nearest) + " blocks of it");
    }

    @Test
    void headsForTheNearestLavaReaimsEvery20TicksAndGivesUpAfter600() {
        // Lava out of reach: 5 below a stone floor, under the far corner of the box.
        ServerLevel level = new ServerLevel(1, 63, Difficulty.NORMAL);
        level.fill(-20, 50, -20, 20, 59, 20, Level.Cell.SOLID);
        // Aims are block centres at y 54. From (0.5, 60, 0.5), the cell at x 10 is at squared
        // distance 100 + 36 + 144 = 280 and the cell at x 12 at 144 + 36 + 144 = 324.
        level.fill(10, 54, 12, 10, 54, 12, Level.Cell.LAVA);
        level.fill(12, 54, 12, 12, 54, 12, Level.Cell.LAVA);
        ValvaliaEntity valvalia = TestGame.valvalia(level, 0.5, 60, 0.5);
        TestGame.tick(level, 2);
        ReturnToLavaGoal goal = new ReturnToLavaGoal(valvalia);
        assertTrue(goal.m_8036_());
        goal.m_8056_();
        assertEquals(0.0, valvalia.m_21566_().wanted().m_82557_(new Vec3(10.5, 54, 12.5)), 1e-9, "the nearer of the two");
        // The aim is moved to the origin so that a later re-aim shows up as a change.
        valvalia.m_21566_().m_6849_(0, 0, 0, 1.0);
        // The start counts as the first aim, so these 19 calls must leave the origin in place.
        for (int i = 1; i < 20; i++) goal.m_8037_();
        assertEquals(0.0, valvalia.m_21566_().wanted().m_82557_(Vec3.ZERO), 1e-9);
        goal.m_8037_();
        assertEquals(0.0, valvalia.m_21566_().wanted().m_82557_(new Vec3(10.5, 54, 12.5)), 1e-9, "re-aimed at tick 20");
        // These 579 calls bring the total to 599, one short of the limit.
        for (int i = 20; i < 599; i++) goal.m_8037_();
        assertTrue(goal.m_8045_());
        goal.m_8037_();
        assertFalse(goal.m_8045_(), "gave up at 600");
    }
}
