// Stand-in for the game (stubs/): Minecraft's FluidState, written from this mod's calls.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public final class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public boolean m_205070_(TagKey<Fluid> tag) {
        return tag.contains(this.fluid);
    }
}
