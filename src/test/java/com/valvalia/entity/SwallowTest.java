/*
 * Runs one valvalia through swallowing a strider placed at its mouth and records what happens into
 * a timeline of tick-stamped strings. The constructor hooks the level's entity event listener to
 * that timeline and deals 100 damage first, so the healing from a meal shows in the final health.
 * swallow ticks the level 60 times, disturbs the strider at tick 3 and logs mod sounds, the
 * strider's removal and the end of the swallow. Each test starts the swallow either with m_6710_
 * or with startSwallow, then compares the timeline with an exact list.
 */
package com.valvalia.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvalia.TestGame;
import com.valvalia.registry.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Strider;
import org.junit.jupiter.api.Test;

/** Swallowing a strider whole. */
class SwallowTest {
    private final ServerLevel level = TestGame.pocketWorld();
    private final ValvaliaEntity valvalia = TestGame.valvalia(this.level, 0.5, 53, 0.5);
    /** At the mouth, 7.7 ahead and 2.4 up. */
    private final Strider strider = TestGame.add(this.level, EntityType.STRIDER, 0.5, 54, 8.2);
    /**
     * The event listener and swallow both write here, so the timeline keeps events and sounds in
     * the order they happened.
     */
    private final List<String> timeline = new ArrayList<>();
    /**
     * A field rather than a local, so the listener lambda made in the constructor reads the
     * current tick; anything logged before the loop carries tick 0.
     */
    private int tick;

    SwallowTest() {
        this.level.setEntityEventListener((entity, event) -> this.timeline.add(this.tick + " event " + event));
        // Leaves 450 health, which the let-go tests expect unchanged and the full swallow raises
        // to 490.
        this.valvalia.m_6469_(new DamageSource("generic", null), 100);
    }

    /** Ticks 60 times from the start, disturbing the strider at tick 3; what happened, tick by tick. */
    private List<String> swallow(Consumer<Strider> disturb) {
        for (this.tick = 1; this.tick <= 60; this.tick++) {
            // Counting the sounds before the tick means only sounds played during this tick are
            // matched below.
            int heard = this.level.sounds().size();
            if (this.tick == 3) disturb.accept(this.strider);
            this.level.tick();
            for (SoundEvent sound : List.of(ModSounds.SNAP.get(), ModSounds.GULP.get(), ModSounds.BURP.get())) {
                // Each of the three mod sounds is logged at most once per tick; string
                // concatenation writes it as the namespaced id seen in the expected lists.
                if (this.level.sounds().subList(heard, this.level.sounds().size()).stream().anyMatch(s -> s.sound() == sound)) {
                    this.timeline.add(this.tick + " " + sound);
                }
            }
            // removed and over are each logged only once, at the first tick they hold, by checking
            // whether the timeline already has such an entry.
            if (this.strider.isRemoved() && this.timeline.stream().noneMatch(s -> s.endsWith("removed"))) this.timeline.add(this.tick + " removed");
            if (!this.valvalia.isSwallowing() && this.timeline.stream().noneMatch(s -> s.endsWith("over"))) this.timeline.add(this.tick + " over");
        }
        return this.timeline;
    }

    @Test
    void swallowsAStriderInReachHealsAndBurps() {
        // The swallow event comes on the first tick after the m_6710_ call, then the snap at 7,
        // the gulp and removal at 15, the burp at 46 and the end at 56.
        this.valvalia.m_6710_(this.strider);
        assertEquals(List.of("1 event " + ValvaliaEntity.EVENT_SWALLOW, "7 valvalia:entity.valvalia.snap",
                "15 event " + ValvaliaEntity.EVENT_GULP, "15 valvalia:entity.valvalia.gulp", "15 removed",
                "46 event " + ValvaliaEntity.EVENT_BURP, "46 valvalia:entity.valvalia.burp", "56 over"), swallow(s -> {}));
        // 490 is the 450 left by the constructor plus 40 from eating the strider.
        assertEquals(490.0f, this.valvalia.getHealth());
    }

    @Test
    void letsGoOfAStriderThatGets105BlocksAwayButStillBurps() {
        this.valvalia.startSwallow(this.strider);
        // startSwallow logs its event at once, so it carries tick 0. The strider is moved to z
        // 19.5, 11.3 farther off than where it started, and is let go; the burp and the end still
        // come at ticks 46 and 56.
        assertEquals(List.of("0 event " + ValvaliaEntity.EVENT_SWALLOW, "46 event " + ValvaliaEntity.EVENT_BURP,
                "46 valvalia:entity.valvalia.burp", "56 over"), swallow(s -> s.setPos(0.5, 52, 19.5)));
        assertFalse(this.strider.isRemoved());
        assertEquals(450.0f, this.valvalia.getHealth());
    }

    @Test
    void letsGoOfAStriderThatDies() {
        this.valvalia.startSwallow(this.strider);
        // Strider::m_146870_ runs on the strider at tick 3; no gulp follows, and health stays at
        // 450.
        assertTrue(swallow(Strider::m_146870_).containsAll(List.of("46 event " + ValvaliaEntity.EVENT_BURP, "56 over")));
        assertFalse(this.timeline.stream().anyMatch(s -> s.contains("gulp")));
        assertEquals(450.0f, this.valvalia.getHealth());
    }

    @Test
    void leavesAStriderThatCarriesAPlayer() {
        assertTrue(this.valvalia.canSwallow(this.strider));
        // A player 1.7 blocks above the strider is enough to make canSwallow fail.
        TestGame.add(this.level, EntityType.PLAYER, 0.5, 55.7, 8.2);
        assertFalse(this.valvalia.canSwallow(this.strider));
    }
}
