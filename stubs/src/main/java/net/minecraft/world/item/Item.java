// Stand-in for the game (stubs/): Minecraft's Item, written from this mod's calls.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    public Item(Properties properties) {
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** Stack size, durability and the like; this mod sets none of them. */
    public static class Properties {
    }
}
