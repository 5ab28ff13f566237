// Stand-in for the game (stubs/): Minecraft's ParticleTypes, the particles this mod emits.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * Bare named records here, where the game registers each in the particle registry.
     */
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("flame");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("large_smoke");
    public static final SimpleParticleType f_123756_ = new SimpleParticleType("lava");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("smoke");
    public static final SimpleParticleType f_123800_ = new SimpleParticleType("dripping_lava");
    public static final SimpleParticleType f_175834_ = new SimpleParticleType("small_flame");

    private ParticleTypes() {}
}
