// Stand-in for the game (stubs/): Minecraft's Entity, written from this mod's calls.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Anything in a level: a position, a box from its type's size, a velocity, a yaw and a seeded random. */
public abstract class Entity {
    private static final double EPSILON = 1.0E-7;

    protected final RandomSource f_19796_;
    public int f_19797_;
    public boolean f_19812_;
    public double f_19854_, f_19855_, f_19856_;
    public boolean f_19862_;
    /** The host's own: blocks fallen since the entity last stood on something. */
    protected double fallDistance;

    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    private AABB box;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    private boolean onGround;
    private float maxUpStep = 0.6f;
    private int remainingFireTicks;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19796_ = RandomSource.create(level.newEntitySeed());
        this.setPos(0, 0, 0);
    }

    public EntityType<?> getType() {
        return this.type;
    }

    public Level m_9236_() {
        return this.level;
    }

    /** The host's own: places the entity, its box centred on x and z with its feet at y. */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        double half = this.type.getWidth() / 2.0;
        this.box = new AABB(x - half, y, z - half, x + half, y + this.type.getHeight(), z + half);
    }

    /** One game tick; the level has already stored the old position and counted the tick. */
    public void m_8119_() {
        if (this.remainingFireTicks > 0) this.remainingFireTicks--;
    }

    /** An entity event arriving on the client. The game's own event ids are not used by this host. */
    public void m_7822_(byte event) {
    }

    public boolean m_20077_() {
        return this.level.containsLava(this.box);
    }

    public boolean m_20096_() {
        return this.onGround;
    }

    protected void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public Vec3 m_20182_() {
        return new Vec3(this.x, this.y, this.z);
    }

    public BlockPos m_20183_() {
        return BlockPos.containing(this.x, this.y, this.z);
    }

    public Vec3 m_20184_() {
        return this.deltaMovement;
    }

    public void m_20256_(Vec3 movement) {
        this.deltaMovement = movement;
    }

    public void m_20334_(double x, double y, double z) {
        this.m_20256_(new Vec3(x, y, z));
    }

    public double m_20185_() {
        return this.x;
    }

    public double m_20186_() {
        return this.y;
    }

    public double m_20189_() {
        return this.z;
    }

    /** The host's own: the height of the eyes, 0.85 of the way up the box. */
    public double getEyeY() {
        return this.y + this.type.getHeight() * 0.85;
    }

    public AABB m_20191_() {
        return this.box;
    }

    public float m_20205_() {
        return this.type.getWidth();
    }

    public double m_20208_(double scale) {
        return this.x + (2.0 * this.f_19796_.m_188500_() - 1.0) * scale * this.m_20205_();
    }

    public double m_20262_(double scale) {
        return this.z + (2.0 * this.f_19796_.m_188500_() - 1.0) * scale * this.m_20205_();
    }

    public void m_20254_(int seconds) {
        this.remainingFireTicks = Math.max(this.remainingFireTicks, seconds * 20);
    }

    public int getRemainingFireTicks() {
        return this.remainingFireTicks;
    }

    public double m_20280_(Entity other) {
        return this.m_20182_().m_82557_(other.m_20182_());
    }

    /** Adds the input, scaled to the speed (longer inputs first cut to length 1) and turned by the yaw, to the velocity. */
    public void m_19920_(float speed, Vec3 input) {
        double length = Math.sqrt(input.m_82557_(Vec3.ZERO));
        if (length < EPSILON) return;
        Vec3 v = input.m_82490_((length > 1.0 ? 1.0 / length : 1.0) * speed);
        float sin = Mth.m_14031_(this.yRot * ((float) Math.PI / 180f));
        float cos = Mth.m_14089_(this.yRot * ((float) Math.PI / 180f));
        this.deltaMovement = this.deltaMovement.m_82520_(v.f_82479_ * cos - v.f_82481_ * sin, v.f_82480_, v.f_82481_ * cos + v.f_82479_ * sin);
    }

    /** Moves by a vector, stopped by solid blocks one axis at a time, stepping up ledges as high as the max up step. */
    public void m_6478_(MoverType type, Vec3 movement) {
        Vec3 moved = this.collide(this.box, movement);
        boolean blockedSideways = moved.f_82479_ != movement.f_82479_ || moved.f_82481_ != movement.f_82481_;
        if (this.maxUpStep > 0 && blockedSideways && (this.onGround || movement.f_82480_ < 0 && moved.f_82480_ != movement.f_82480_)) {
            Vec3 up = this.collide(this.box, new Vec3(0, this.maxUpStep, 0));
            AABB raised = this.box.move(0, up.f_82480_, 0);
            Vec3 across = this.collide(raised, new Vec3(movement.f_82479_, 0, movement.f_82481_));
            Vec3 down = this.collide(raised.move(across.f_82479_, 0, across.f_82481_), new Vec3(0, movement.f_82480_ - up.f_82480_, 0));
            if (horizontalSqr(across) > horizontalSqr(moved)) {
                moved = new Vec3(across.f_82479_, up.f_82480_ + down.f_82480_, across.f_82481_);
            }
        }
        this.f_19862_ = moved.f_82479_ != movement.f_82479_ || moved.f_82481_ != movement.f_82481_;
        this.onGround = movement.f_82480_ < 0 && moved.f_82480_ != movement.f_82480_;
        this.setPos(this.x + moved.f_82479_, this.y + moved.f_82480_, this.z + moved.f_82481_);
        Vec3 d = this.deltaMovement;
        this.deltaMovement = new Vec3(moved.f_82479_ != movement.f_82479_ ? 0 : d.f_82479_,
                moved.f_82480_ != movement.f_82480_ ? 0 : d.f_82480_, moved.f_82481_ != movement.f_82481_ ? 0 : d.f_82481_);
        if (this.m_20077_()) {
            this.fallDistance = 0;
        } else if (this.onGround) {
            if (this.fallDistance > 0) this.m_142535_((float) this.fallDistance, 1.0f, this.m_269291_().fall());
            this.fallDistance = 0;
        } else if (moved.f_82480_ < 0) {
            this.fallDistance -= moved.f_82480_;
        }
    }

    private static double horizontalSqr(Vec3 v) {
        return v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_;
    }

    private Vec3 collide(AABB box, Vec3 v) {
        List<AABB> solids = this.level.solidBoxes(box.expandTowards(v));
        double dy = clip(solids, box, 1, v.f_82480_);
        box = box.move(0, dy, 0);
        double dx = clip(solids, box, 0, v.f_82479_);
        box = box.move(dx, 0, 0);
        double dz = clip(solids, box, 2, v.f_82481_);
        return new Vec3(dx, dy, dz);
    }

    /** How far the box may go along one axis before it meets one of the solid boxes. */
    private static double clip(List<AABB> solids, AABB box, int axis, double distance) {
        for (AABB solid : solids) {
            boolean inLine = true;
            for (int other = 0; other < 3; other++) {
                if (other != axis && (solid.min(other) >= box.max(other) - EPSILON || solid.max(other) <= box.min(other) + EPSILON)) {
                    inLine = false;
                }
            }
            if (!inLine) continue;
            if (distance > 0 && solid.min(axis) >= box.max(axis) - EPSILON) {
                distance = Math.min(distance, solid.min(axis) - box.max(axis));
            } else if (distance < 0 && solid.max(axis) <= box.min(axis) + EPSILON) {
                distance = Math.max(distance, solid.max(axis) - box.min(axis));
            }
        }
        return distance;
    }

    public void m_146870_() {
        this.removed = true;
    }

    public boolean isRemoved() {
        return this.removed;
    }

    public boolean m_6084_() {
        return !this.removed;
    }

    public float m_146908_() {
        return this.yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return this.xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        this.level.playSound(this, sound, volume, pitch);
    }

    public boolean m_6109_() {
        return !this.level.f_46443_;
    }

    public boolean m_6063_() {
        return true;
    }

    /** Called on landing; only living entities take damage from it. */
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public AABB m_6921_() {
        return this.box;
    }

    public void m_274367_(float maxUpStep) {
        this.maxUpStep = maxUpStep;
    }

    public DamageSources m_269291_() {
        return this.level.damageSources();
    }
}
