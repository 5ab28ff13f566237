// Stand-in for the game (stubs/): Minecraft's Level, a small world of air, solid blocks and lava.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

/**
 * A world: a sparse block map (air where nothing was set), its entities, and a record of the
 * sounds and particles they emitted. The client side is a plain Level; the server a ServerLevel.
 */
public class Level implements LevelReader {
    public final boolean f_46443_;

    private final long seed;
    private long entitiesMade;
    private final Map<BlockPos, Cell> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private final List<Particle> particles = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private BiConsumer<Entity, Byte> entityEventListener = (entity, event) -> {};

    /** The host's own: what a block of this world is. */
    public enum Cell {
        AIR, SOLID, LAVA
    }

    /** The host's own: a sound an entity played. */
    public record Sound(Entity source, SoundEvent sound, float volume, float pitch) {
    }

    /** The host's own: a particle emitted, and where. */
    public record Particle(ParticleOptions type, double x, double y, double z) {
    }

    public Level(boolean isClientSide, long seed) {
        this.f_46443_ = isClientSide;
        this.seed = seed;
    }

    /** The host's own: fills the box between two corners, both included. */
    public void fill(int x1, int y1, int z1, int x2, int y2, int z2, Cell cell) {
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2))) {
            this.blocks.put(pos.m_7949_(), cell);
        }
    }

    public Cell getBlock(BlockPos pos) {
        return this.blocks.getOrDefault(pos, Cell.AIR);
    }

    public boolean isSolid(BlockPos pos) {
        return this.getBlock(pos) == Cell.SOLID;
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return (this.getBlock(pos) == Cell.LAVA ? Fluid.LAVA : Fluid.EMPTY).defaultFluidState();
    }

    /** The host's own: whether a box reaches into a lava block. */
    public boolean containsLava(AABB box) {
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.containing(box.minX + 1.0E-7, box.minY + 1.0E-7, box.minZ + 1.0E-7),
                BlockPos.containing(box.maxX - 1.0E-7, box.maxY - 1.0E-7, box.maxZ - 1.0E-7))) {
            if (this.getBlock(pos) == Cell.LAVA) return true;
        }
        return false;
    }

    /** The host's own: the boxes of the solid blocks a region touches. */
    public List<AABB> solidBoxes(AABB region) {
        List<AABB> boxes = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.containing(region.minX, region.minY, region.minZ),
                BlockPos.containing(region.maxX, region.maxY, region.maxZ))) {
            if (this.isSolid(pos)) {
                int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
                boxes.add(new AABB(x, y, z, x + 1, y + 1, z + 1));
            }
        }
        return boxes;
    }

    /** The host's own: a seed for the random of each new entity. */
    public long newEntitySeed() {
        return this.seed * 31 + this.entitiesMade++;
    }

    /** The host's own: adds an entity to the world. */
    public void addFreshEntity(Entity entity) {
        this.entities.add(entity);
    }

    /** The host's own: one tick of every entity (old position and tick count first), then the removed ones leave. */
    public void tick() {
        for (Entity entity : List.copyOf(this.entities)) {
            if (entity.isRemoved()) continue;
            entity.f_19854_ = entity.m_20185_();
            entity.f_19855_ = entity.m_20186_();
            entity.f_19856_ = entity.m_20189_();
            entity.f_19797_++;
            entity.m_8119_();
        }
        this.entities.removeIf(Entity::isRemoved);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : this.entities) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.m_20191_().m_82381_(area) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    @Override
    public boolean m_45784_(Entity entity) {
        return this.entities.stream().noneMatch(o -> o != entity && !o.isRemoved() && o.m_20191_().m_82381_(entity.m_20191_()));
    }

    /** Hands the event to the listener the host set; the host passes it to the client copy, where handleEntityEvent runs. */
    public void m_7605_(Entity entity, byte event) {
        this.entityEventListener.accept(entity, event);
    }

    public void setEntityEventListener(BiConsumer<Entity, Byte> listener) {
        this.entityEventListener = listener;
    }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double xd, double yd, double zd) {
        this.particles.add(new Particle(type, x, y, z));
    }

    public List<Particle> particles() {
        return this.particles;
    }

    public void playSound(Entity source, SoundEvent sound, float volume, float pitch) {
        this.sounds.add(new Sound(source, sound, volume, pitch));
    }

    public List<Sound> sounds() {
        return this.sounds;
    }

    public DamageSources damageSources() {
        return this.damageSources;
    }
}
