// Stand-in for the game (stubs/): Minecraft's ServerLevelAccessor, what spawn rules read.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;

public interface ServerLevelAccessor extends LevelReader {
    Difficulty m_46791_();

    ServerLevel m_6018_();
}
