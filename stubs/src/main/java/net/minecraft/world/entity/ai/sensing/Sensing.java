// Stand-in for the game (stubs/): Minecraft's Sensing, written from this mod's calls.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    /** No solid block on the line between the two entities' eyes, checked every tenth of a block. */
    public boolean m_148306_(Entity other) {
        Level level = this.mob.m_9236_();
        double x0 = this.mob.m_20185_(), y0 = this.mob.getEyeY(), z0 = this.mob.m_20189_();
        double dx = other.m_20185_() - x0, dy = other.getEyeY() - y0, dz = other.m_20189_() - z0;
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 10.0);
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0 : (double) i / steps;
            if (level.isSolid(BlockPos.containing(x0 + dx * t, y0 + dy * t, z0 + dz * t))) return false;
        }
        return true;
    }
}
