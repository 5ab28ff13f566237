// Stand-in for the game (stubs/): Minecraft's ParticleOptions, what addParticle emits.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
