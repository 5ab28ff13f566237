// Stand-in for the game (stubs/): Forge's IForgeRegistry, one registry of game objects by id.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    V getValue(ResourceLocation id);

    void register(ResourceLocation id, V value);
}
