// Stand-in for the game (stubs/): Forge's BuildCreativeModeTabContentsEvent, written from this mod's calls.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

/** Posted once for each creative tab as the game fills it. */
public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<Item> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return this.tabKey;
    }

    public void accept(Supplier<? extends ItemLike> item) {
        this.entries.add(item.get().asItem());
    }

    /** The host's own: what the tab received. */
    public List<Item> getEntries() {
        return this.entries;
    }
}
