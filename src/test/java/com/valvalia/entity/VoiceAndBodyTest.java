/*
 * Checks the valvalia's sounds and body traits against a test world that records every sound
 * played. lastSound reads the newest recorded sound, so each check follows right after the call
 * that should play it. The sound tests hurt the valvalia with player damage or run a long stretch
 * of ticks for its idle calls. The body test drops one valvalia onto a dry level and walks it up a
 * ledge, then reads the values of the one in the lava.
 */
package com.valvalia.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvalia.TestGame;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** The valvalia's voice and body. */
class VoiceAndBodyTest {
    private final ServerLevel level = TestGame.pocketWorld();
    private final ValvaliaEntity valvalia = TestGame.valvalia(this.level, 0.5, 52, 0.5);

    private Level.Sound lastSound() {
        return this.level.sounds().get(this.level.sounds().size() - 1);
    }

    @Test
    void itSoundsLikeARavagerTwiceAsLoudAtHalfThePitch() {
        Player player = TestGame.add(this.level, EntityType.PLAYER, 35.5, TestGame.SURFACE, 0.5);
        // Player damage of 5 is accepted. Its hurt sound plays at volume 2 with a pitch from 0.45
        // to 0.55, so a range is checked rather than a single value.
        assertTrue(this.valvalia.m_6469_(this.level.damageSources().m_269333_(player), 5));
        Level.Sound hurt = lastSound();
        assertEquals(SoundEvents.f_12360_, hurt.sound());
        assertEquals(2.0f, hurt.volume());
        assertTrue(hurt.pitch() >= 0.45f && hurt.pitch() <= 0.55f, "pitch " + hurt.pitch());
        // 1000 damage kills it: a different sound plays at the same volume, and the entity is
        // removed.
        this.valvalia.m_6469_(this.level.damageSources().m_269333_(player), 1000);
        assertEquals(SoundEvents.f_12359_, lastSound().sound());
        assertEquals(2.0f, lastSound().volume());
        assertTrue(this.valvalia.isRemoved());
    }

    @Test
    void itCallsAboutEvery200Ticks() {
        TestGame.tick(this.level, 4000);
        // At about one call per 200 ticks, 4000 ticks would give 20 calls; the bounds of 12 to 30
        // leave room for chance.
        long calls = this.level.sounds().stream().filter(s -> s.sound() == SoundEvents.f_12356_).count();
        assertTrue(calls >= 12 && calls <= 30, calls + " calls in 4000 ticks");
        assertTrue(this.level.sounds().stream().filter(s -> s.sound() == SoundEvents.f_12356_).allMatch(s -> s.volume() == 2.0f && s.pitch() < 0.56f));
    }

    @Test
    void itsBody() {
        ServerLevel dry = new ServerLevel(1, 63, Difficulty.NORMAL);
        dry.fill(-20, 59, -20, 20, 59, 20, Level.Cell.SOLID);
        // Stone from y 60 to 62, from z 6 onward, forms a step three blocks above the floor at 59.
        dry.fill(-20, 60, 6, 20, 62, 20, Level.Cell.SOLID);
        ValvaliaEntity faller = TestGame.valvalia(dry, 0.5, 90, 0.5);
        // A 30-block fall from y 90 lands it on the floor at 60 with its health still at 550.
        TestGame.tick(dry, 100);
        assertEquals(60.0, faller.m_20186_(), 1e-9, "landed");
        assertEquals(550.0f, faller.getHealth(), "no fall damage");
        faller.m_21566_().m_6849_(0.5, 63, 15.5, 1.0);
        TestGame.tick(dry, 300);
        // Walking toward z 15.5 carries it onto the step, at y 63.
        assertEquals(63.0, faller.m_20186_(), 1e-9, "stepped up 3 blocks");

        assertFalse(this.valvalia.m_6573_(null), "cannot be leashed");
        assertFalse(this.valvalia.m_6063_(), "not pushed by fluids");
        assertTrue(this.valvalia.m_6126_(), "hurt by water");
        AABB box = this.valvalia.m_20191_();
        AABB culling = this.valvalia.m_6921_();
        // The culling box widens the body box by 14 on each side checked and by 6 at the top.
        assertEquals(box.minX - 14, culling.minX, 1e-9);
        assertEquals(box.maxY + 6, culling.maxY, 1e-9);
        assertEquals(box.maxZ + 14, culling.maxZ, 1e-9);
        assertEquals(1, this.valvalia.m_5792_());
        // m_5610_ gives 10 for a lava position in the pocket and 0 for the shore block at y 59.
        assertEquals(10.0f, this.valvalia.m_5610_(new BlockPos(0, 52, 0), this.level));
        assertEquals(0.0f, this.valvalia.m_5610_(new BlockPos(35, 59, 0), this.level));
        assertEquals(40, this.valvalia.getExperienceReward());
    }
}
