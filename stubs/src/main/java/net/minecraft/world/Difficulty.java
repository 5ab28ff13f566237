// Stand-in for the game (stubs/): Minecraft's Difficulty.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, NORMAL
}
