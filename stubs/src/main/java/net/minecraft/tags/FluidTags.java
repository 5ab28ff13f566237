// Stand-in for the game (stubs/): Minecraft's FluidTags, written from this mod's calls.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    public static final TagKey<Fluid> f_13132_ = new TagKey<>(new ResourceLocation("minecraft", "lava"), Set.of(Fluid.LAVA));

    private FluidTags() {}
}
