// Stand-in for the game (stubs/): Minecraft's Goal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** One thing a mob may do; its flags name the controls it takes while it runs. */
public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean m_8036_();

    public boolean m_8045_() {
        return this.m_8036_();
    }

    public void m_8056_() {
    }

    public void m_8037_() {
    }

    public void m_8041_() {
    }

    /** Every goal of this host is ticked each tick, whatever it answers here. */
    public boolean m_183429_() {
        return false;
    }

    public void m_7021_(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public EnumSet<Flag> getFlags() {
        return this.flags;
    }

    public enum Flag {
        MOVE, LOOK, JUMP, TARGET
    }
}
