// Stand-in for the game (stubs/): Minecraft's GoalSelector, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Runs a mob's goals. Each tick, running goals stop when they can no longer continue; then a goal
 * starts when it can be used and no running goal with a lower or equal priority number holds one
 * of its flags (running goals with a higher number that hold one are stopped for it); then every
 * running goal ticks.
 */
public class GoalSelector {
    private final List<Entry> entries = new ArrayList<>();

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        boolean sharesFlag(Entry other) {
            return !Collections.disjoint(this.goal.getFlags(), other.goal.getFlags());
        }
    }

    public void m_25352_(int priority, Goal goal) {
        this.entries.add(new Entry(priority, goal));
        this.entries.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void tick() {
        for (Entry entry : this.entries) {
            if (entry.running && !entry.goal.m_8045_()) stop(entry);
        }
        for (Entry entry : this.entries) {
            if (entry.running || this.entries.stream().anyMatch(o -> o.running && o.priority <= entry.priority && o.sharesFlag(entry))
                    || !entry.goal.m_8036_()) {
                continue;
            }
            this.entries.stream().filter(o -> o.running && o.sharesFlag(entry)).forEach(GoalSelector::stop);
            entry.running = true;
            entry.goal.m_8056_();
        }
        for (Entry entry : this.entries) {
            if (entry.running) entry.goal.m_8037_();
        }
    }

    private static void stop(Entry entry) {
        entry.running = false;
        entry.goal.m_8041_();
    }
}
