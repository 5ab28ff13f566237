// Stand-in for the game (stubs/): Forge's ForgeRegistries, the registries this mod fills.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = create();
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create();
    public static final IForgeRegistry<Item> ITEMS = create();
    /** The host's own: the registries in the order the game fills them. */
    public static final List<IForgeRegistry<?>> IN_ORDER = List.of(SOUND_EVENTS, ENTITY_TYPES, ITEMS);

    private ForgeRegistries() {}

    private static <V> IForgeRegistry<V> create() {
        Map<ResourceLocation, V> entries = new LinkedHashMap<>();
        return new IForgeRegistry<>() {
            @Override
            public V getValue(ResourceLocation id) {
                return entries.get(id);
            }

            @Override
            public void register(ResourceLocation id, V value) {
                entries.put(id, value);
            }
        };
    }
}
