// Stand-in for the game (stubs/): Minecraft's LivingEntity, written from this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** An entity with attributes, health, a body and a head, and a walk that the renderer animates. */
public abstract class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    /** The host's own: the limb swing the renderer hands to the model, its position and its speed. */
    public float walkPosition, walkSpeed;

    private final AttributeSupplier attributes;
    private float health;
    private float speed;
    private float zza;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private Vec3 lerpPosition;
    private float lerpYRot, lerpYHeadRot;
    private boolean lerpOnGround;

    /** Fails for a type that was given no attributes, as in the game. */
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type);
        if (this.attributes == null) {
            throw new IllegalStateException("No attributes were registered for " + type);
        }
        this.health = this.getMaxHealth();
    }

    public double m_21133_(Attribute attribute) {
        return this.attributes.getValue(attribute);
    }

    public float getMaxHealth() {
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    public float getHealth() {
        return this.health;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && this.health > 0;
    }

    /** Lowers health on the server and remembers the attacker; plays the hurt sound, or at 0 the death sound and removes the entity. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_9236_().f_46443_ || !this.m_6084_() || amount <= 0) return false;
        this.health = Math.max(0, this.health - amount);
        if (source.getEntity() instanceof LivingEntity attacker) {
            this.lastHurtByMob = attacker;
            this.lastHurtByMobTimestamp = this.f_19797_;
        }
        SoundEvent sound = this.health > 0 ? this.m_7975_(source) : this.m_5592_();
        if (sound != null) this.m_5496_(sound, this.m_6121_(), this.m_6100_());
        if (this.health <= 0) this.m_146870_();
        return true;
    }

    public void m_5634_(float amount) {
        if (this.health > 0) this.health = Math.min(this.getMaxHealth(), this.health + amount);
    }

    public LivingEntity getLastHurtByMob() {
        return this.lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return this.lastHurtByMobTimestamp;
    }

    /** Landing hurts by a point for each block past the third. */
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        int damage = (int) Math.ceil((fallDistance - 3.0f) * multiplier);
        return damage > 0 && this.m_6469_(source, damage);
    }

    @Override
    public void m_8119_() {
        this.f_20884_ = this.f_20883_;
        super.m_8119_();
        this.aiStep();
        double dx = this.m_20185_() - this.f_19854_;
        double dz = this.m_20189_() - this.f_19856_;
        this.walkSpeed += ((float) Math.min(1.0, Math.sqrt(dx * dx + dz * dz) * 4.0) - this.walkSpeed) * 0.4f;
        this.walkPosition += this.walkSpeed;
    }

    /** The server thinks and moves; a client copy takes the place the server last sent it. */
    protected void aiStep() {
        if (this.m_9236_().f_46443_) {
            if (this.lerpPosition != null) {
                this.setPos(this.lerpPosition.f_82479_, this.lerpPosition.f_82480_, this.lerpPosition.f_82481_);
                this.m_146922_(this.lerpYRot);
                this.f_20883_ = this.lerpYRot;
                this.f_20885_ = this.lerpYHeadRot;
                this.setOnGround(this.lerpOnGround);
                this.lerpPosition = null;
            }
        } else {
            this.serverAiStep();
        }
        this.m_7023_(new Vec3(0, 0, this.zza));
    }

    protected void serverAiStep() {
    }

    /** The host's own: where the server says this client copy now is; it moves there on its next tick. */
    public void lerpTo(double x, double y, double z, float yRot, float yHeadRot, boolean onGround) {
        this.lerpPosition = new Vec3(x, y, z);
        this.lerpYRot = yRot;
        this.lerpYHeadRot = yHeadRot;
        this.lerpOnGround = onGround;
    }

    /** Plain movement for the side that controls the entity: walking on the ground, gravity and drag in the air, slow sinking in lava. */
    public void m_7023_(Vec3 input) {
        if (!this.m_6109_()) return;
        boolean inLava = this.m_20077_();
        this.m_19920_(inLava || !this.m_20096_() ? 0.02f : this.speed, input);
        this.m_6478_(MoverType.SELF, this.m_20184_());
        Vec3 v = this.m_20184_();
        if (inLava) {
            this.m_20334_(v.f_82479_ * 0.5, v.f_82480_ * 0.5 - 0.02, v.f_82481_ * 0.5);
        } else {
            double drag = this.m_20096_() ? 0.546 : 0.91;
            this.m_20334_(v.f_82479_ * drag, (v.f_82480_ - 0.08) * 0.98, v.f_82481_ * drag);
        }
    }

    public float m_6113_() {
        return this.speed;
    }

    public void m_7910_(float speed) {
        this.speed = speed;
    }

    public void m_21564_(float zza) {
        this.zza = zza;
    }

    public RandomSource m_217043_() {
        return this.f_19796_;
    }

    public boolean m_6126_() {
        return false;
    }

    protected float m_6121_() {
        return 1.0f;
    }

    /** About 1, a little different each time. */
    public float m_6100_() {
        return 0.9f + this.f_19796_.nextFloat() * 0.2f;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    protected SoundEvent m_5592_() {
        return null;
    }
}
