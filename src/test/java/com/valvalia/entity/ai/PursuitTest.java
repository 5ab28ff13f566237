/*
 * Checks where ValvaliaAttackGoal points the valvalia's move control for a given target, by
 * reading the control's wanted point after one call to the goal's m_8037_. steer first targets a
 * strider far out and only then the real target, so the roar that a first player target sets off
 * never comes and the valvalia stays free to move. One test ticks the whole level to follow a
 * chase through to a bite. The others check single steering results in open lava, around a shore
 * target, on land, and while the valvalia roars, breathes or swallows.
 */
package com.valvalia.entity.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvalia.TestGame;
import com.valvalia.entity.ValvaliaEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Where ValvaliaAttackGoal steers the valvalia after its target. The lava's surface is at 59. */
class PursuitTest {
    private final ServerLevel level = TestGame.pocketWorld();

    private Player player(double x, double y, double z) {
        return TestGame.add(this.level, EntityType.PLAYER, x, y, z);
    }

    /** One tick of the goal at a target that is not the valvalia's first (so there is no roar); where it then steers. */
    private Vec3 steer(ValvaliaEntity valvalia, LivingEntity target) {
        valvalia.m_6710_(TestGame.add(this.level, EntityType.STRIDER, 39.5, TestGame.SURFACE, 39.5));
        valvalia.m_6710_(target);
        // A new goal is built and run once on every call, so nothing carries over between steer
        // calls through the goal.
        new ValvaliaAttackGoal(valvalia).m_8037_();
        return valvalia.m_21566_().wanted();
    }

    private static void assertAt(double x, double y, double z, Vec3 actual) {
        assertEquals(0.0, actual.m_82557_(new Vec3(x, y, z)), 1e-6, "at " + actual);
    }

    @Test
    void chasesAPlayerThroughTheLavaAndBitesIt() {
        List<Byte> events = new ArrayList<>();
        this.level.setEntityEventListener((entity, event) -> events.add(event));
        ValvaliaEntity valvalia = TestGame.valvalia(this.level, 0.5, 53, 0.5);
        // 9.5 blocks off in the lava: too near for the breath, too far to bite at once.
        Player swimmer = player(-9, 52, 0.5);
        // canReach fails at the start, so the bite can only come once the chase has closed in.
        assertTrue(!valvalia.canReach(swimmer));
        // Ticks until the player's health first drops below 20, for at most 400 ticks.
        for (int tick = 0; tick < 400 && swimmer.getHealth() == 20; tick++) this.level.tick();
        assertEquals(List.of(ValvaliaEntity.EVENT_ROAR, ValvaliaEntity.EVENT_BITE), events);
        // One bite takes 14 of the player's 20 health, leaving 6.
        assertEquals(6.0f, swimmer.getHealth());
    }

    @Test
    void inTheLavaItFollowsBelowTheSurfaceAndFromAfarItClosesInDeeperTheFartherItIs() {
        // A target at y 50, deep in the lava, is steered to exactly where it is.
        assertAt(-15.5, 50, 0.5, steer(TestGame.valvalia(this.level, 0.5, 53, 0.5), player(-15.5, 50, 0.5)));
        // A target at 58.5, just under the surface, is followed at 58.4.
        assertAt(-15.5, 58.4, 10.5, steer(TestGame.valvalia(this.level, 0.5, 53, 10.5), player(-15.5, 58.5, 10.5)));
        // 29 blocks off: 1.5 + (29 - 18) * 0.25 = 4.25 below the surface.
        assertAt(29.5, 59 - 4.25, 0.5, steer(TestGame.valvalia(this.level, 0.5, 53, 0.5), player(29.5, TestGame.SURFACE, 0.5)));
    }

    @Test
    void circlesAShoreTargetWithin24At10To18BlocksAndTurnsBackAtTheShore() {
        Player ashore = player(29.5, TestGame.SURFACE, 0.5);
        // From x 10.5 the shore player is 19 blocks off, past the 18-block ring, so the point lies
        // on the ring, 18 from the player and at y 57.
        Vec3 ring = steer(TestGame.valvalia(this.level, 10.5, 53, 0.5), ashore);
        assertEquals(57.0, ring.f_82480_, 1e-9, "2 below the surface");
        assertEquals(18.0, Math.hypot(ring.f_82479_ - 29.5, ring.f_82481_ - 0.5), 1e-6, "19 blocks off: circles at 18");
        // 15 blocks off, with stone where the ring point would be on either side.
        this.level.fill(14, 57, 4, 16, 57, 7, Level.Cell.SOLID);
        this.level.fill(14, 57, -7, 16, 57, -4, Level.Cell.SOLID);
        // With stone on both ring points, it aims at its own x and z, one below the surface at y
        // 58.
        assertAt(14.5, 58, 0.5, steer(TestGame.valvalia(this.level, 14.5, 53, 0.5), ashore));
    }

    @Test
    void onLandItWalksAtTheTargetAndItHoldsStillWhileRoaringBreathingOrSwallowing() {
        Player ashore = player(29.5, TestGame.SURFACE, 20.5);
        // Standing ashore, it aims straight at the target's own position.
        assertAt(29.5, TestGame.SURFACE, 20.5, steer(TestGame.valvalia(this.level, 34.5, TestGame.SURFACE, 10.5), ashore));

        ValvaliaEntity roaring = TestGame.valvalia(this.level, 0.5, 53, 0.5);
        // Here the player is its first target, so the roar starts and the wanted point stays at
        // its own spot.
        roaring.m_6710_(ashore);
        new ValvaliaAttackGoal(roaring).m_8037_();
        assertAt(0.5, 53, 0.5, roaring.m_21566_().wanted());

        ValvaliaEntity breathing = TestGame.valvalia(this.level, 0.5, 53, 10.5);
        // startBreath before steer keeps it in place, even though steer then gives it a new
        // target.
        breathing.startBreath(ashore);
        assertAt(0.5, 53, 10.5, steer(breathing, ashore));

        ValvaliaEntity swallowing = TestGame.valvalia(this.level, 0.5, 53, -10.5);
        // The strider is 7.7 ahead and one block up, the same offset the swallow test uses for a
        // strider at the mouth.
        swallowing.startSwallow(TestGame.add(this.level, EntityType.STRIDER, 0.5, 54, -2.8));
        assertAt(0.5, 53, -10.5, steer(swallowing, ashore));
    }
}
