/*
 * Drives the valvalia's client side in a client world. Entity event bytes sent through m_7822_
 * start animation states, spray particles and set the breath direction. Ticking the world then
 * plays out the blaze, the fire stream, the vent smoke, the body's easing pose and the lava
 * dripping on land. Each test gets a new lava pocket and one valvalia inside the lava at y 53.
 * Particles are counted only from a given index of the world's list, so each check sees just what
 * one event or span of ticks added.
 */
package com.valvalia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvalia.TestGame;
import com.valvalia.entity.ValvaliaEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** The client half of the valvalia, in a client world. */
class ClientEffectsTest {
    /**
     * Passing true to Level gives a client world, where the events and ticks below produce
     * particles and animation instead of server behavior.
     */
    private final Level client = TestGame.pocket(new Level(true, 3));
    private final ValvaliaEntity valvalia = TestGame.valvalia(this.client, 0.5, 53, 0.5);

    /**
     * Counts the particles of one type added at or after index from, so earlier events do not leak
     * into a check.
     */
    private long particles(ParticleOptions type, int from) {
        return this.client.particles().subList(from, this.client.particles().size()).stream().filter(p -> p.type() == type).count();
    }

    /**
     * Converts the breath direction's vertical component back to a pitch in degrees; the minus
     * sign makes a downward direction a positive pitch.
     */
    private double pitchRead() {
        return Math.toDegrees(-Math.asin(this.valvalia.getBreathDirection().f_82480_));
    }

    @Test
    void entityEventsStartTheAnimationsThrowParticlesAndSetTheBreathPitch() {
        List<AnimationState> states = List.of(this.valvalia.biteAnimationState, this.valvalia.roarAnimationState,
                this.valvalia.lungeAnimationState, this.valvalia.breathAnimationState, this.valvalia.swallowAnimationState);
        List<Byte> events = List.of(ValvaliaEntity.EVENT_BITE, ValvaliaEntity.EVENT_ROAR, ValvaliaEntity.EVENT_LUNGE,
                ValvaliaEntity.EVENT_BREATH, ValvaliaEntity.EVENT_SWALLOW);
        // Each state must still be stopped before its own event byte, which shows that no event
        // starts another event's animation.
        for (int i = 0; i < states.size(); i++) {
            assertFalse(states.get(i).isStarted());
            this.valvalia.m_7822_(events.get(i));
            assertTrue(states.get(i).isStarted(), "event " + events.get(i));
        }
        // None of the five animation events throws particles, so the breach counts below start
        // from an empty list.
        assertTrue(this.client.particles().isEmpty());
        this.valvalia.m_7822_(ValvaliaEntity.EVENT_BREACH);
        assertEquals(36, particles(ParticleTypes.f_123756_, 0));
        assertEquals(18, particles(ParticleTypes.f_123755_, 0));
        int from = this.client.particles().size();
        this.valvalia.m_7822_(ValvaliaEntity.EVENT_GULP);
        // Gulp and burp differ only in their mix: 8, 10 and 0 against 14, 0 and 6 of the three
        // particle types.
        assertEquals(List.of(8L, 10L, 0L), List.of(particles(ParticleTypes.f_123755_, from), particles(ParticleTypes.f_123756_, from),
                particles(ParticleTypes.f_123744_, from)));
        from = this.client.particles().size();
        this.valvalia.m_7822_(ValvaliaEntity.EVENT_BURP);
        assertEquals(List.of(14L, 0L, 6L), List.of(particles(ParticleTypes.f_123755_, from), particles(ParticleTypes.f_123756_, from),
                particles(ParticleTypes.f_123744_, from)));

        // Pitch bytes run from -128 to -65, in steps of 1.5 degrees from -48. For -89 that is (-89
        // + 128) * 1.5 - 48 = 10.5.
        this.valvalia.m_7822_((byte) -89);
        assertEquals(10.5, pitchRead(), 1e-4);
        this.valvalia.m_7822_((byte) -64);
        assertEquals(10.5, pitchRead(), 1e-4, "not a pitch byte: passed on");
        // This is the lowest byte, giving the steepest upward pitch of -48 degrees.
        this.valvalia.m_7822_((byte) -128);
        assertEquals(-48.0, pitchRead(), 1e-4);
        // This is the highest byte, giving (-65 + 128) * 1.5 - 48 = 46.5 degrees downward.
        this.valvalia.m_7822_((byte) -65);
        assertEquals(46.5, pitchRead(), 1e-4);
    }

    @Test
    void theBlazeRisesOverTheWindupAndFades005ATickAndTheBreathThrowsFire() {
        this.valvalia.m_7822_(ValvaliaEntity.EVENT_BREATH);
        List<Float> blaze = new ArrayList<>();
        List<Long> flames = new ArrayList<>();
        // Index i of both lists holds the state after tick i + 1, so blaze.get(1) is the second
        // tick, at 1/15.
        for (int tick = 1; tick <= 80; tick++) {
            int from = this.client.particles().size();
            this.client.tick();
            blaze.add(this.valvalia.getBlaze(1.0f));
            flames.add(particles(ParticleTypes.f_123744_, from));
        }
        // The blaze climbs 1/15 a tick to full at index 15 and holds until index 59. It then falls
        // 0.05 a tick, reaching 0 twenty ticks later at index 79.
        assertEquals(0.0f, blaze.get(0));
        assertEquals(1.0f / 15, blaze.get(1), 1e-6);
        assertEquals(14.0f / 15, blaze.get(14), 1e-6);
        assertEquals(1.0f, blaze.get(15));
        assertEquals(1.0f, blaze.get(59));
        assertEquals(0.95f, blaze.get(60), 1e-6);
        assertEquals(0.0f, blaze.get(79), 1e-6);
        // During the windup at most one flame particle appears per tick, then at least 30 a tick
        // through index 54, then none.
        assertTrue(flames.subList(0, 14).stream().allMatch(n -> n <= 1), "windup: a flame now and then at the mouth");
        assertTrue(flames.subList(14, 55).stream().allMatch(n -> n >= 30), "the stream");
        assertTrue(flames.subList(55, 80).stream().allMatch(n -> n == 0), "recovered");
    }

    @Test
    void theBackVentsSmokeMoreWhileBreathing() {
        // One hundred idle ticks set the baseline; the two breaths below also cover 2 * 50 = 100
        // ticks, so the counts compare like for like.
        TestGame.tick(this.client, 100);
        long idle = particles(ParticleTypes.f_123762_, 0);
        int from = this.client.particles().size();
        for (int i = 0; i < 2; i++) {
            this.valvalia.m_7822_(ValvaliaEntity.EVENT_BREATH);
            TestGame.tick(this.client, 50);
        }
        assertTrue(particles(ParticleTypes.f_123762_, from) > 2 * idle, "breathing " + particles(ParticleTypes.f_123762_, from) + ", idle " + idle);
    }

    @Test
    void itsPoseEasesAfterItsMovement() {
        // The lava spans y 48 to 58, so y 48 puts it in the lava, which gives a swim amount of 1.
        this.valvalia.setPos(0.5, 48, 0.5);
        this.client.tick();
        assertTrue(this.valvalia.idleAnimationState.isStarted());
        assertEquals(1.0f, this.valvalia.getSwimAmount(1.0f), "in lava");
        for (int tick = 1; tick <= 10; tick++) {
            // Each step moves it 1 across and 1 up and turns it 10 degrees, so pitch and tail both
            // ease toward their caps.
            this.valvalia.lerpTo(0.5 + tick, 48 + tick, 0.5, 10.0f * tick, 10.0f * tick, false);
            this.client.tick();
        }
        // Rising 1 for every 1 across is 45 degrees, capped at 35; a turn of 10 a tick bends the tail the full 30.
        assertEquals(35 * (1 - Math.pow(0.9, 10)), this.valvalia.getBodyPitch(1.0f), 1e-3);
        // The tail closes 12 percent of the gap each tick: 30 * (1 - 0.88^10) is about 21.6
        // degrees after ten ticks.
        assertEquals(30 * (1 - Math.pow(0.88, 10)), this.valvalia.getTailBend(1.0f), 1e-3);
        assertEquals(0, particles(ParticleTypes.f_123800_, 0), "no dripping lava in the lava");

        // At x 34.5 it stands on the stone rim, since the lava ends at x 28 and the stone at x 40,
        // and y 59 is just above the stone's top.
        ValvaliaEntity ashore = TestGame.valvalia(this.client, 34.5, 59, 0.5);
        ashore.lerpTo(34.5, 59, 0.5, 0, 0, true);
        int from = this.client.particles().size();
        TestGame.tick(this.client, 10);
        // Out of lava, the swim amount keeps 0.88 of its value each tick, so 0.88^10, about 0.28,
        // is left after ten ticks.
        assertEquals(Math.pow(0.88, 10), ashore.getSwimAmount(1.0f), 1e-4, "on the ground");
        assertTrue(particles(ParticleTypes.f_123800_, from) > 0, "dripping lava around the body");
    }
}
