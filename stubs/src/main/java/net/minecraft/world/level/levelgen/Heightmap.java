// Stand-in for the game (stubs/): Minecraft's Heightmap, naming the heightmap a spawn is placed on.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}
