// Stand-in for the game (stubs/): Minecraft's MoverType, what moves an entity.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
