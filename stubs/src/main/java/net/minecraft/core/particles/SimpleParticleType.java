// Stand-in for the game (stubs/): Minecraft's SimpleParticleType, a particle known by its name.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
    @Override
    public String toString() {
        return this.name;
    }
}
