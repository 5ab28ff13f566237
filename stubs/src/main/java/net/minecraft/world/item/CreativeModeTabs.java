// Stand-in for the game (stubs/): Minecraft's CreativeModeTabs, the keys of the creative tabs.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    /** The host's own: the combat tab, one of the tabs the game fills. */
    public static final ResourceKey<CreativeModeTab> COMBAT = new ResourceKey<>(new ResourceLocation("minecraft", "combat"));
    public static final ResourceKey<CreativeModeTab> f_256731_ = new ResourceKey<>(new ResourceLocation("minecraft", "spawn_eggs"));
    /** The host's own: the tabs in the order the game fills them. */
    public static final List<ResourceKey<CreativeModeTab>> ALL = List.of(COMBAT, f_256731_);

    private CreativeModeTabs() {}
}
