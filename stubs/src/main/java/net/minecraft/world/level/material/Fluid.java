// Stand-in for the game (stubs/): Minecraft's Fluid, with the two fluids this host's worlds hold.
package net.minecraft.world.level.material;

public final class Fluid {
    public static final Fluid EMPTY = new Fluid();
    public static final Fluid LAVA = new Fluid();

    private final FluidState state = new FluidState(this);

    private Fluid() {}

    public FluidState defaultFluidState() {
        return this.state;
    }
}
