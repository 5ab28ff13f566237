// Stand-in for the game (stubs/): Minecraft's ResourceKey, written from this mod's calls.
package net.minecraft.resources;

/** A typed key; the game hands out one instance per key, so keys compare by identity. */
public final class ResourceKey<T> {
    private final ResourceLocation location;

    public ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return this.location.toString();
    }
}
