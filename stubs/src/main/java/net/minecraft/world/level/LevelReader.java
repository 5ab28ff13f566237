// Stand-in for the game (stubs/): Minecraft's LevelReader, written from this mod's calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.FluidState;

public interface LevelReader {
    FluidState m_6425_(BlockPos pos);

    /** No other entity's box overlaps the entity's. */
    boolean m_45784_(Entity entity);
}
