// Stand-in for the game (stubs/): Forge's RegistryObject, filled when its registry event runs.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    /** Fails until the registry event has created the entry, as in the game. */
    @Override
    public T get() {
        if (this.value == null) {
            throw new IllegalStateException("Registry object " + this.id + " is not registered yet");
        }
        return this.value;
    }

    public ResourceLocation getId() {
        return this.id;
    }

    @SuppressWarnings("unchecked")
    void fill(Object value) {
        this.value = (T) value;
    }
}
