/*
 * Follows the lava wander goal through the valvalia's move control. After each level tick the test
 * reads the control's wanted point and records it as a new waypoint whenever it differs from the
 * last one. One first tick sets the first leg, a loop then gathers legs until the control stops,
 * and a second loop counts the ticks of rest before it moves again. The static checks
 * LavaWanderGoal.isOpenLava and ValvaliaEntity.lavaSurfaceAt are called directly on the pocket
 * world, with stone or lava added to change the results.
 */
package com.valvalia.entity.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvalia.TestGame;
import com.valvalia.entity.ValvaliaEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Cruising the lava from waypoint to waypoint, and the lava checks the waypoints rest on. */
class LavaWanderGoalTest {
    private final ServerLevel level = TestGame.pocketWorld();

    @Test
    void cruisesFourToSevenLegsThroughOpenLavaThenPauses() {
        ValvaliaEntity valvalia = TestGame.valvalia(this.level, 0.5, 52, 0.5);
        MoveControl control = valvalia.m_21566_();
        this.level.tick();
        // A single tick already sets a wanted point, expected 14.5 to 33.5 blocks away across the
        // lava and 2 to 7 below the surface.
        Vec3 first = control.wanted();
        double dx = first.f_82479_ - 0.5, dz = first.f_82481_ - 0.5;
        double length = Math.sqrt(dx * dx + dz * dz);
        assertTrue(length >= 14.5 && length <= 33.5, "first leg " + length);
        assertTrue(first.f_82480_ >= TestGame.SURFACE - 7 && first.f_82480_ <= TestGame.SURFACE - 2, "depth " + first.f_82480_);

        List<Vec3> waypoints = new ArrayList<>(List.of(first));
        int tick = 1;
        // The tick count carries on from 1, so restStart below is the tick the cruise ended; the
        // 3000 cap keeps the loop finite.
        while (control.m_24995_() && tick < 3000) {
            this.level.tick();
            tick++;
            Vec3 wanted = control.wanted();
            // Any distance above zero from the last recorded waypoint marks a new leg; a repeated
            // point is the same leg.
            if (wanted.m_82557_(waypoints.get(waypoints.size() - 1)) > 0) waypoints.add(wanted);
        }
        assertTrue(waypoints.size() >= 4 && waypoints.size() <= 7, waypoints.size() + " legs");
        for (Vec3 waypoint : waypoints) {
            assertTrue(LavaWanderGoal.isOpenLava(this.level, BlockPos.containing(waypoint.f_82479_, waypoint.f_82480_, waypoint.f_82481_)));
        }
        int restStart = tick;
        while (!control.m_24995_() && tick < restStart + 200) {
            this.level.tick();
            tick++;
        }
        int rest = tick - restStart;
        // The rest must last 20 to 80 ticks; the cap of 200 only keeps the loop finite.
        assertTrue(rest >= 20 && rest <= 80, "rested " + rest + " ticks");
    }

    @Test
    void openLavaNeedsLavaThreeOutOnEachSideAndAbove() {
        BlockPos pos = new BlockPos(0, 52, 0);
        assertTrue(LavaWanderGoal.isOpenLava(this.level, pos));
        // Passing at x 25 but failing at 26 shows the lava at y 52 runs to x 28, so at 26 the
        // stone begins three cells out.
        assertTrue(LavaWanderGoal.isOpenLava(this.level, new BlockPos(25, 52, 0)));
        assertTrue(!LavaWanderGoal.isOpenLava(this.level, new BlockPos(26, 52, 0)), "stone 3 out");
        assertTrue(!LavaWanderGoal.isOpenLava(this.level, new BlockPos(0, 58, 0)), "air above");
        // One stone cell at z -3 is enough to fail the check at the origin.
        this.level.fill(0, 52, -3, 0, 52, -3, Level.Cell.SOLID);
        assertTrue(!LavaWanderGoal.isOpenLava(this.level, pos), "stone 3 behind");
    }

    @Test
    void theLavaSurfaceIsTheTopOfTheLowestLavaRunWithin6BelowAnd10Above() {
        assertEquals(TestGame.SURFACE, ValvaliaEntity.lavaSurfaceAt(this.level, new BlockPos(0, 53, 0)));
        assertEquals(TestGame.SURFACE, ValvaliaEntity.lavaSurfaceAt(this.level, new BlockPos(0, 64, 0)), "6 below");
        // From y 65 the lava is 7 below, beyond the 6-block reach, so Integer.MIN_VALUE stands for
        // no surface.
        assertEquals(Integer.MIN_VALUE, ValvaliaEntity.lavaSurfaceAt(this.level, new BlockPos(0, 65, 0)), "7 below");
        assertEquals(Integer.MIN_VALUE, ValvaliaEntity.lavaSurfaceAt(this.level, new BlockPos(35, 53, 0)), "under the shore");
        // A lava column from 59 to 70 at the origin keeps the run above y 53 going 10 up and
        // beyond, so no surface is found.
        this.level.fill(0, 59, 0, 0, 70, 0, Level.Cell.LAVA);
        assertEquals(Integer.MIN_VALUE, ValvaliaEntity.lavaSurfaceAt(this.level, new BlockPos(0, 53, 0)), "still lava at 10 above");
        // Stone at 55 ends the lowest run at 54, so the surface reported is 55, one above its top
        // lava cell.
        this.level.fill(0, 55, 0, 0, 55, 0, Level.Cell.SOLID);
        assertEquals(55, ValvaliaEntity.lavaSurfaceAt(this.level, new BlockPos(0, 53, 0)), "a lower surface comes first");
    }
}
