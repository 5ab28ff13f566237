// Stand-in for the game (stubs/): Minecraft's TagKey, here holding its members itself.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private final ResourceLocation location;
    private final Set<T> members;

    public TagKey(ResourceLocation location, Set<T> members) {
        this.location = location;
        this.members = members;
    }

    public boolean contains(T value) {
        return this.members.contains(value);
    }

    @Override
    public String toString() {
        return "#" + this.location;
    }
}
