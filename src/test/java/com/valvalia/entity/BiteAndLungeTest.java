/*
 * Tests the valvalia's bite and its lunge out of the lava on the server. The bite is checked for
 * timing, reach, misses and cooldown, and the lunge for events, sounds, leap speeds and single
 * hit. The test also covers when ValvaliaAttackGoal chooses to lunge. Each test builds a lava
 * pocket world with one valvalia at (0.5, 53, 0.5) in the lava. It records every entity event byte
 * the world reports, in order, so the assertions can compare exact event sequences.
 */
package com.valvalia.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvalia.TestGame;
import com.valvalia.entity.ai.ValvaliaAttackGoal;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The bite, and the lunge out of the lava. The valvalia faces +z, its mouth 7.7 ahead and 2.4 up. */
class BiteAndLungeTest {
    /**
     * The lava fills y 48 to 58, so the surface is at 59.
     */
    private final ServerLevel level = TestGame.pocketWorld();
    private final ValvaliaEntity valvalia = TestGame.valvalia(this.level, 0.5, 53, 0.5);
    private final List<Byte> events = new ArrayList<>();

    BiteAndLungeTest() {
        // Every event byte broadcast by any entity is appended here, in the order sent.
        this.level.setEntityEventListener((entity, event) -> this.events.add(event));
    }

    private Player player(double x, double y, double z) {
        return TestGame.add(this.level, EntityType.PLAYER, x, y, z);
    }

    private List<SoundEvent> sounds() {
        return this.level.sounds().stream().map(Level.Sound::sound).toList();
    }

    @Test
    void bitesWhatIsInReachAndTheBiteLandsOnTheSeventhTickWithFire() {
        Player player = player(0.5, 54.5, 8.2);
        int tick = 0;
        while (!this.events.contains(ValvaliaEntity.EVENT_BITE) && tick++ < 200) this.level.tick();
        assertTrue(this.sounds().contains(SoundEvents.f_11865_));
        // The tick of the bite counts as the first of the seven.
        TestGame.tick(this.level, 5);
        assertEquals(20.0f, player.getHealth());
        this.level.tick();
        // The hit arrives one tick later and takes 20 down to 6, so it deals 14.
        assertEquals(6.0f, player.getHealth());
        assertTrue(player.getRemainingFireTicks() >= 99);
        // The last sound played is f_12357_, which the lunge test counts as a hit.
        assertEquals(SoundEvents.f_12357_, this.sounds().get(this.sounds().size() - 1));
    }

    @Test
    void reachIs42AndHalfTheTargetsWidthFromTheMouthOrUnderRoot47FromTheBody() {
        // A player's half-width of 0.3 is added to the 4.2 reach, so 4.49 past the mouth is in
        // reach and 4.51 is not.
        assertTrue(this.valvalia.canReach(player(0.5, 54.5, 8.2 + 4.49)));
        assertFalse(this.valvalia.canReach(player(0.5, 54.5, 8.2 + 4.51)));
        // This player is behind the body at the same height: 6.85 squared is 46.92, under 47,
        // while 6.86 squared is 47.06.
        assertTrue(this.valvalia.canReach(player(0.5, 53, 0.5 - 6.85)));
        assertFalse(this.valvalia.canReach(player(0.5, 53, 0.5 - 6.86)));
    }

    @Test
    void theBiteMissesWhatLeftTheReachAndWaits24TicksBetweenBites() {
        Player player = player(0.5, 54.5, 8.2);
        // Taking a target sends the roar event first, which is why EVENT_ROAR leads the list
        // below.
        this.valvalia.m_6710_(player);
        this.valvalia.tryBite();
        // The second call comes right after the first, so the cooldown refuses it and no event is
        // sent.
        this.valvalia.tryBite();
        player.setPos(0.5, 54.5, 20);
        // The bite lands on its seventh tick, but the player was moved out of reach first, so
        // health stays at 20.
        TestGame.tick(this.level, 23);
        assertEquals(20.0f, player.getHealth());
        // This call falls on tick 23, still inside the 24-tick wait, and is refused; the call
        // after one more tick is accepted.
        this.valvalia.tryBite();
        this.level.tick();
        this.valvalia.tryBite();
        assertEquals(List.of(ValvaliaEntity.EVENT_ROAR, ValvaliaEntity.EVENT_BITE, ValvaliaEntity.EVENT_BITE), this.events);
    }

    @Test
    void lungesOutOfTheLavaAndHitsOnce() {
        // It starts 3 below the surface, and the player stands on the shore 9 across and 4 along
        // from it.
        ValvaliaEntity lunger = TestGame.valvalia(this.level, 20.5, 56, 0.5);
        Player player = player(29.5, TestGame.SURFACE, 4.5);
        lunger.lungeAt(player);
        assertEquals(List.of(ValvaliaEntity.EVENT_BREACH, ValvaliaEntity.EVENT_LUNGE), this.events);
        assertEquals(List.of(SoundEvents.f_12032_, SoundEvents.f_12363_), this.sounds());
        // 9.85 blocks away gives 0.49 across; 3 blocks up gives 0.81 up.
        Vec3 leap = lunger.m_20184_();
        // The horizontal speed is √97 / 20, about 0.49, for a distance of √(9² + 4²), about 9.85.
        assertEquals(Math.sqrt(97) / 20, Math.sqrt(leap.f_82479_ * leap.f_82479_ + leap.f_82481_ * leap.f_82481_), 1e-9);
        assertEquals(0.81, leap.f_82480_, 1e-9);
        assertEquals(lunger.m_146908_(), lunger.f_20883_);
        // The player lies along (9, 4): atan2(4, 9) is about 24 degrees, and less 90 that gives a
        // yaw of about -66.
        assertEquals(-66.0, lunger.m_146908_(), 0.1, "facing the player");
        assertTrue(lunger.isLunging());
        assertFalse(lunger.canLunge());
        // Healing the player every tick keeps it able to take more hits, so a count of one shows
        // the lunge hits only once.
        for (int tick = 0; tick < 60 && lunger.isLunging(); tick++) {
            this.level.tick();
            player.m_5634_(20);
        }
        assertFalse(lunger.isLunging());
        assertEquals(1, this.sounds().stream().filter(s -> s == SoundEvents.f_12357_).count(), "one hit");
    }

    @Test
    void lungeSpeedsGrowWithDistanceAndHeight() {
        ValvaliaEntity lunger = TestGame.valvalia(this.level, 0.5, 56, 0.5);
        // A target 4 blocks away at the same height gives 0.3 across and 0.6 up.
        lunger.lungeAt(player(0.5, 56, 4.5));
        assertEquals(0.3, lunger.m_20184_().f_82481_, 1e-9);
        assertEquals(0.6, lunger.m_20184_().f_82480_, 1e-9);
        ValvaliaEntity far = TestGame.valvalia(this.level, 0.5, 56, 0.5);
        // A target 20 blocks away and 10 up gives 0.65 across and 0.95 up, both more than the near
        // case.
        far.lungeAt(player(0.5, 66, 20.5));
        assertEquals(0.65, far.m_20184_().f_82481_, 1e-9);
        assertEquals(0.95, far.m_20184_().f_82480_, 1e-9);
    }

    @Test
    void theGoalLungesOnlyAtTargetsOutOfTheLava6To14BlocksAwayFromNearTheSurface() {
        ValvaliaEntity lunger = TestGame.valvalia(this.level, 17.5, 56, 0.5);
        ValvaliaAttackGoal goal = new ValvaliaAttackGoal(lunger);
        Player near = player(29.5, TestGame.SURFACE, 0.5);
        // The strider stands in the lava 16 blocks along z, which must never draw a lunge.
        lunger.m_6710_(TestGame.add(this.level, EntityType.STRIDER, 17.5, 56, 16.5));
        for (int i = 0; i < 100; i++) goal.m_8037_();
        assertFalse(lunger.isLunging(), "a strider in the lava");
        lunger.m_6710_(player(29.5, TestGame.SURFACE, 10.5));
        for (int i = 0; i < 100; i++) goal.m_8037_();
        // Along x and z the player is 12 and 10 blocks off: √244 is about 15.6, past the 14-block
        // limit.
        assertFalse(lunger.isLunging(), "15.6 blocks away");
        lunger.setPos(17.5, 50, 0.5);
        lunger.m_6710_(near);
        for (int i = 0; i < 100; i++) goal.m_8037_();
        // At y 50 it is 9 below the surface of 59, too deep to lunge.
        assertFalse(lunger.isLunging(), "9 below the surface");
        lunger.setPos(17.5, 56, 0.5);
        for (int i = 0; i < 100 && !lunger.isLunging(); i++) goal.m_8037_();
        // At y 56 it is 3 below the surface and the player is 12 blocks away, within 6 to 14, so
        // the goal lunges within 100 ticks.
        assertTrue(lunger.isLunging(), "12 blocks away, 3 below the surface");
    }
}
