// Stand-in for the game (stubs/): Minecraft's ServerLevel, the server side of a world.
package net.minecraft.server.level;

import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final int seaLevel;
    private final Difficulty difficulty;

    /**
     * Sea level and difficulty are fixed here when the level is built, but the game's difficulty
     * can change while it runs.
     */
    public ServerLevel(long seed, int seaLevel, Difficulty difficulty) {
        super(false, seed);
        this.seaLevel = seaLevel;
        this.difficulty = difficulty;
    }

    public int m_5736_() {
        return this.seaLevel;
    }

    @Override
    public Difficulty m_46791_() {
        return this.difficulty;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }
}
