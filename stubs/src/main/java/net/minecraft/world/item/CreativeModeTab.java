// Stand-in for the game (stubs/): Minecraft's CreativeModeTab; here only the type its keys name.
package net.minecraft.world.item;

public class CreativeModeTab {
}
