// Stand-in for the game (stubs/): Minecraft's AnimationState, written from this mod's calls.
package net.minecraft.world.entity;

/** Remembers the tick an animation started on; the model reads the time since. */
public class AnimationState {
    private boolean started;
    private int startTick;

    public void m_216977_(int tickCount) {
        this.started = true;
        this.startTick = tickCount;
    }

    public void m_216982_(int tickCount) {
        if (!this.started) this.m_216977_(tickCount);
    }

    public boolean isStarted() {
        return this.started;
    }

    /** Milliseconds since the start, at a moment given in ticks (the age plus the partial tick). */
    public long getElapsedMillis(float ageInTicks) {
        return (long) ((ageInTicks - this.startTick) * 50.0f);
    }
}
