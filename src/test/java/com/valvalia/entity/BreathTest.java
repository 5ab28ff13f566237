/*
 * Tests the valvalia's fire breath. It checks a full breath at a shore player in a lava pocket,
 * the rules that refuse a breath, the one-byte pitch sent after each EVENT_BREATH, and the timing
 * and reach of the stream's burns. Apart from the pocket test, the tests share a dry arena built
 * in the constructor. It holds a valvalia at (0.5, 60, 0.5) and a player standing on a step 5
 * blocks ahead of its mouth, and a listener records every event byte in order.
 */
package com.valvalia.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvalia.TestGame;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The fire breath. */
class BreathTest {
    private final List<Byte> events = new ArrayList<>();

    @Test
    void breathesFireAtAPlayerOnTheShore() {
        ServerLevel level = TestGame.pocketWorld();
        level.setEntityEventListener((entity, event) -> this.events.add(event));
        // It starts in the lava 3 below the surface at 59, eleven blocks from the pillar along x.
        ValvaliaEntity valvalia = TestGame.valvalia(level, 18.5, 55, 0.5);
        // On a pillar 8 above the valvalia: too high to lunge at or bite.
        level.fill(29, 59, 0, 29, 62, 0, Level.Cell.SOLID);
        Player player = TestGame.add(level, EntityType.PLAYER, 29.5, 63, 0.5);
        // It waits up to 600 ticks for the breath, healing the player each tick so damage from
        // anything earlier does not end the test.
        for (int tick = 0; tick < 600 && !this.events.contains(ValvaliaEntity.EVENT_BREATH); tick++) {
            level.tick();
            player.m_5634_(20);
        }
        int at = this.events.indexOf(ValvaliaEntity.EVENT_BREATH);
        // The byte sent right after EVENT_BREATH is the pitch, and it must lie in the range -128
        // to -65.
        byte pitch = this.events.get(at + 1);
        assertTrue(pitch >= -128 && pitch <= -65, "the pitch byte follows");
        int hurt = 0;
        // Each tick that finds the player below full health counts as a hit, since healing to full
        // follows every tick.
        for (int tick = 0; tick < 60; tick++) {
            level.tick();
            if (player.getHealth() < 20) hurt++;
            player.m_5634_(20);
        }
        assertTrue(hurt >= 1, "the stream burned the player");
        // More than 60 fire ticks must remain after 60 ticks, so the fire outlasts the stream.
        assertTrue(player.getRemainingFireTicks() > 60);
    }

    /** A dry floor at y 60; the valvalia faces +z with its mouth at (0.5, 62.4, 8.2), and a player 5 blocks ahead on a step. */
    private final ServerLevel arena = new ServerLevel(1, 63, Difficulty.NORMAL);
    /**
     * Field initializers run in order before the constructor body, so events and arena exist when
     * the constructor sets the listener and places the entities.
     */
    private final ValvaliaEntity valvalia;

    BreathTest() {
        this.arena.fill(-20, 59, -20, 20, 59, 40, Level.Cell.SOLID);
        this.arena.setEntityEventListener((entity, event) -> this.events.add(event));
        this.arena.fill(-3, 60, 13, 3, 60, 13, Level.Cell.SOLID);
        this.valvalia = TestGame.valvalia(this.arena, 0.5, 60, 0.5);
        // The step at z 13, y 60 puts this player's feet at y 61, 5 blocks past the mouth at z
        // 8.2.
        this.ahead = this.player(0.5, 61, 13.2);
    }

    private final Player ahead;

    private Player player(double x, double y, double z) {
        return TestGame.add(this.arena, EntityType.PLAYER, x, y, z);
    }

    @Test
    void refusedOnCooldownDuringOtherActionsAtStridersAndOutOfRangeOrSight() {
        this.valvalia.m_6710_(this.ahead);
        // Taking a target starts a roar, and the breath cooldown is also running, so the breath is
        // refused.
        assertFalse(this.valvalia.canBreathe(this.ahead), "cooling down and roaring");
        // After 48 ticks neither blocks the breath any longer.
        TestGame.tick(this.arena, 48);
        assertTrue(this.valvalia.canBreathe(this.ahead));
        assertFalse(this.valvalia.canBreathe(TestGame.add(this.arena, EntityType.STRIDER, 3.5, 60, 18.2)), "a strider");
        Vec3 mouth = this.valvalia.getBreathOrigin();
        // A player standing with its center at the mouth is too close to breathe on.
        assertFalse(this.valvalia.canBreathe(player(mouth.f_82479_, mouth.f_82480_ - 0.9, mouth.f_82481_)), "at the mouth");
        // At z 27.5 the player is 19.3 blocks past the mouth along z, out of range.
        assertFalse(this.valvalia.canBreathe(player(0.5, 60, 27.5)), "19 blocks away");
        // The wall at z 10 stands between the mouth at z 8.2 and the player at z 13.2, blocking
        // the line of sight.
        this.arena.fill(-2, 61, 10, 3, 64, 10, Level.Cell.SOLID);
        assertFalse(this.valvalia.canBreathe(this.ahead), "behind a wall");
        this.arena.fill(-2, 61, 10, 3, 64, 10, Level.Cell.AIR);
        this.valvalia.tryBite();
        assertFalse(this.valvalia.canBreathe(this.ahead), "biting");
        // The bite lands on its seventh tick, so breathing is refused for 6 ticks after tryBite
        // and allowed after 7.
        TestGame.tick(this.arena, 7);
        assertTrue(this.valvalia.canBreathe(this.ahead));
        this.valvalia.startBreath(this.ahead);
        // After 69 ticks the breath is still refused, so its cooldown from startBreath is at least
        // 70 ticks.
        TestGame.tick(this.arena, 69);
        assertFalse(this.valvalia.canBreathe(this.ahead), "cooldown of at least 70 ticks");
    }

    @Test
    void thePitchGoesOutAsOneByteFromMinus128To65() {
        TestGame.tick(this.arena, 40);
        this.valvalia.startBreath(player(0.5, 60.0 + 2.4 - 0.9, 18.2));  // at the mouth's height: pitch 0
        this.valvalia.startBreath(player(0.5, 100, 12));
        this.valvalia.startBreath(player(0.5, 40, 12));
        // Each startBreath adds EVENT_BREATH and then its pitch byte. -96 gives a pitch of 0, -128
        // the steepest upward pitch and -65 the steepest downward one.
        assertEquals(List.of(ValvaliaEntity.EVENT_BREATH, (byte) -96, ValvaliaEntity.EVENT_BREATH, (byte) -128,
                ValvaliaEntity.EVENT_BREATH, (byte) -65), this.events);
    }

    @Test
    void theStreamBurnsEvery5TicksFrom15To55InAConeGrowing013PerBlock() {
        // 5 blocks along the line the cone reaches 0.6 + 0.65 + 0.3 (half a player) = 1.55 blocks.
        Player inside = player(1.9, 61, 13.2);
        // This player is at 1.7 blocks off the line x 0.5, past 1.55, while the player at 1.9 is
        // 1.4 off and inside.
        Player outside = player(-1.2, 61, 13.2);
        this.valvalia.m_6710_(this.ahead);
        this.valvalia.startBreath(this.ahead);
        List<Integer> pulses = new ArrayList<>();
        List<Integer> blazes = new ArrayList<>();
        int insideHits = 0;
        // Each tick the three players are healed, so a health below 20 marks a burn on that tick
        // alone.
        for (int elapsed = 1; elapsed <= 60; elapsed++) {
            int heard = this.arena.sounds().size();
            this.arena.tick();
            if (this.ahead.getHealth() < 20) pulses.add(elapsed);
            if (inside.getHealth() < 20) insideHits++;
            if (this.arena.sounds().subList(heard, this.arena.sounds().size()).stream().anyMatch(s -> s.sound() == SoundEvents.f_11705_)) {
                blazes.add(elapsed);
            }
            List.of(this.ahead, inside, outside).forEach(p -> p.m_5634_(20));
        }
        // The nine burns every 5 ticks from 15 to 55 are the stream's pulses.
        assertEquals(List.of(15, 20, 25, 30, 35, 40, 45, 50, 55), pulses);
        // The f_11705_ sound plays every 6 ticks from 15, seven times before the stream ends.
        assertEquals(List.of(15, 21, 27, 33, 39, 45, 51), blazes);
        assertEquals(120 - 6, this.ahead.getRemainingFireTicks(), "alight for 6 seconds from the last pulse, 6 ticks of them gone");
        // The inside player is hit on the same nine pulses as the player on the line.
        assertEquals(9, insideHits, "1.4 blocks off the line: hit");
        assertEquals(20.0f, outside.getHealth(), "1.7 blocks off: missed");
    }
}
