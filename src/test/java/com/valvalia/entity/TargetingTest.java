/*
 * Tests which entities the valvalia takes as targets and when it roars, in the test pocket world
 * with one valvalia at y 53. The constructor records every entity event byte from the level into
 * events, and the roar tests count entries there. The hunt test ticks the level until the target
 * changes. isHuntable is called directly to check the lava, height and sight rules. The roar tests
 * call m_6710_ directly with players, striders and null, ticking the level in between to reach the
 * 600-tick mark.
 */
package com.valvalia.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvalia.TestGame;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** What the valvalia hunts, and the roar at its first player. */
class TargetingTest {
    private final ServerLevel level = TestGame.pocketWorld();
    private final ValvaliaEntity valvalia = TestGame.valvalia(this.level, 0.5, 53, 0.5);
    /**
     * Event bytes from every entity in the level, in order; only the roar tests read them.
     */
    private final List<Byte> events = new ArrayList<>();

    TargetingTest() {
        this.level.setEntityEventListener((entity, event) -> this.events.add(event));
    }

    private Player player(double x, double y, double z) {
        return TestGame.add(this.level, EntityType.PLAYER, x, y, z);
    }

    @Test
    void huntsAPlayerOnTheShoreThenAStriderAndWhoeverHurtsIt() {
        Player player = player(29.5, TestGame.SURFACE, 0.5);
        // A hundred ticks are enough for it to take a player standing on the shore 29 blocks away.
        TestGame.tick(this.level, 100);
        assertSame(player, this.valvalia.m_5448_());
        // After m_146870_ on the player, a strider placed in the lava becomes the target within
        // 2000 ticks.
        player.m_146870_();
        Strider strider = TestGame.add(this.level, EntityType.STRIDER, -10.5, 52, 0.5);
        for (int tick = 0; tick < 2000 && this.valvalia.m_5448_() != strider; tick++) this.level.tick();
        assertSame(strider, this.valvalia.m_5448_());
        // A stone column at x 25 from y 59 to 74 lets the archer stand at 75, well above the lava,
        // where isHuntable fails.
        this.level.fill(25, 59, 0, 25, 74, 0, Level.Cell.SOLID);
        Player archer = player(25.5, 75, 0.5);
        assertFalse(this.valvalia.isHuntable(archer));
        // Damage from the archer makes it the target on the next tick even though it is not
        // huntable.
        this.valvalia.m_6469_(this.level.damageSources().m_269333_(archer), 1);
        this.level.tick();
        assertSame(archer, this.valvalia.m_5448_());
    }

    @Test
    void huntableInLavaOrWithin14BlocksOfHeightAndNearOrOverLavaOrSeenFromIt() {
        // This valvalia stands ashore at x 34.5, out of the lava, so only the rules about lava
        // near the player can pass for it.
        ValvaliaEntity ashore = TestGame.valvalia(this.level, 34.5, TestGame.SURFACE, 0.5);
        assertTrue(ashore.isHuntable(player(10.5, 49, 10.5)), "in lava");
        assertTrue(ashore.isHuntable(player(10.5, 63, 0.5)), "lava 5 below");
        assertFalse(ashore.isHuntable(player(10.5, 64, 0.5)), "lava 6 below; the sight rule needs the valvalia in lava");
        assertTrue(ashore.isHuntable(player(30.5, TestGame.SURFACE, 10.5)), "lava 2 aside and 1 below");
        assertFalse(ashore.isHuntable(player(31.5, TestGame.SURFACE, 10.5)), "lava 3 aside");
        // A single lava cell at y 73 puts lava right under a player at 74, yet the player is 15
        // above the lava, beyond the 14-block limit.
        this.level.fill(-10, 73, 0, -10, 73, 0, Level.Cell.LAVA);
        assertFalse(ashore.isHuntable(player(-9.5, 74, 0.5)), "over lava but 15 blocks up");

        ValvaliaEntity swimming = TestGame.valvalia(this.level, 20.5, 53, 0.5);
        // The swimming valvalia at x 20.5 sees a shore player at x 31.5, 3 blocks from the lava,
        // so only the sight rule makes that player huntable.
        Player onShore = player(31.5, TestGame.SURFACE, -10.5);
        assertTrue(swimming.isHuntable(onShore), "seen from the lava");
        // A stone wall at x 30 from y 59 to 62 stands between them and breaks the line of sight.
        this.level.fill(30, 59, -12, 30, 62, -9, Level.Cell.SOLID);
        assertFalse(swimming.isHuntable(onShore), "a wall hides it");
    }

    @Test
    void roarsAtItsFirstPlayerAndHoldsStill() {
        Player player = player(29.5, TestGame.SURFACE, 0.5);
        // Targeting its first player logs exactly one EVENT_ROAR and plays a sound at volume 2.5
        // and pitch 0.55.
        this.valvalia.m_6710_(player);
        assertEquals(List.of(ValvaliaEntity.EVENT_ROAR), this.events);
        var roar = this.level.sounds().get(this.level.sounds().size() - 1);
        assertEquals(SoundEvents.f_12363_, roar.sound());
        assertEquals(2.5f, roar.volume());
        assertEquals(0.55f, roar.pitch());
        Vec3 start = this.valvalia.m_20182_();
        // After 47 ticks it is still roaring and has barely moved; the 48th tick ends the roar.
        TestGame.tick(this.level, 47);
        assertTrue(this.valvalia.isRoaring());
        assertTrue(this.valvalia.m_20182_().m_82557_(start) < 0.01, "held still");
        this.level.tick();
        assertFalse(this.valvalia.isRoaring());
    }

    @Test
    void roarsOnlyAtAFirstPlayerTargetAndNotAgainWithin600Ticks() {
        Strider strider = TestGame.add(this.level, EntityType.STRIDER, 39.5, TestGame.SURFACE, 39.5);
        Player player = player(39.5, TestGame.SURFACE, -39.5);
        // The strider comes first, so the player after it is not the first target and no roar
        // follows.
        this.valvalia.m_6710_(strider);
        this.valvalia.m_6710_(player);
        assertTrue(this.events.isEmpty(), "not the first target");
        // Clearing the target with null and then targeting the player again gives the roar.
        this.valvalia.m_6710_(null);
        this.valvalia.m_6710_(player);
        assertEquals(1, this.events.size());
        this.valvalia.m_6710_(null);
        // Within 599 ticks of that roar no new roar comes; one tick more makes 600, and the roar
        // comes again.
        TestGame.tick(this.level, 599);
        this.valvalia.m_6710_(player);
        assertEquals(1, this.events.size(), "599 ticks later");
        this.valvalia.m_6710_(null);
        this.level.tick();
        this.valvalia.m_6710_(player);
        assertEquals(2, this.events.size(), "600 ticks later");
    }
}
