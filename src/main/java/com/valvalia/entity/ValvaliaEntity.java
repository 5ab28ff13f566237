package com.valvalia.entity;

import com.valvalia.entity.ai.LavaWanderGoal;
import com.valvalia.entity.ai.ValvaliaAttackGoal;
import com.valvalia.entity.ai.ReturnToLavaGoal;
import com.valvalia.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The Valvalia: a large lava-dwelling monster. It swims through lava, bites, lunges out of
 * the lava at its prey, breathes fire and swallows striders whole.
 *
 * Server logic (spawn rules, AI, attacks) and client effects (particles, animation states
 * and the smoothed pose values the renderer reads) both live in this class.
 */
public class ValvaliaEntity extends Monster {

    // Server -> client entity events.
    public static final byte EVENT_BITE = 4;
    public static final byte EVENT_ROAR = 70;
    public static final byte EVENT_BREACH = 71;
    public static final byte EVENT_LUNGE = 72;
    public static final byte EVENT_BREATH = 73;
    public static final byte EVENT_SWALLOW = 74;   // a strider is seized
    public static final byte EVENT_GULP = 75;      // the strider is swallowed: small mouth burst
    public static final byte EVENT_BURP = 76;      // the burp after the gulp: larger mouth burst

    // ---- swallow timeline, in server ticks ----
    public static final int SWALLOW_TOTAL = 56;   // length of the whole swallow

    private static final int SWALLOW_GRAB = 7;    // jaw snap; before it the strider is held just below the mouth

    private static final int SWALLOW_GULP = 15;   // the strider is swallowed; from the snap until then it is pulled up into the mouth

    private static final int SWALLOW_BURP = 46;   // the burp
    /**
     * The encoded values 0..63 become bytes -128..-65, which stay clear of the event ids 4 and
     * 70..76, so the default branch of the event handler can tell them apart. With the pitch
     * clamped to -48..46 the steps fit: -48 gives round(-32) + 32 = 0 and 46 gives round(30.67) +
     * 32 = 63.
     */
    private static final int PITCH_EVENT_BASE = -128; // breathPitch relayed as one entity event byte: value = clamp(round(pitch/1.5)+32, 0, 63) + BASE
    public static final int BREATH_TOTAL = 60;        // total fire-breath ticks
    public static final int BREATH_WINDUP = 15;       //   ticks before the fire stream starts
    public static final int BREATH_RECOVER = 5;       //   final ticks without fire
    public static final double BREATH_RANGE = 18.0;   // length of the fire stream in blocks
    /** Render scale of the model. */
    public static final float RENDER_SCALE = 3.38f;

    // ---- Animation states the renderer reads ----
    /** Looping idle animation. */
    public final AnimationState idleAnimationState = new AnimationState();
    /** One-shot bite. */
    public final AnimationState biteAnimationState = new AnimationState();
    /** One-shot roar. */
    public final AnimationState roarAnimationState = new AnimationState();
    /** One-shot lunge out of the lava. */
    public final AnimationState lungeAnimationState = new AnimationState();
    /** Fire breath, started on EVENT_BREATH. */
    public final AnimationState breathAnimationState = new AnimationState();
    // ---- breath state ----
    private int breathTicks;        // server: counts down from BREATH_TOTAL to 0
    private int breathCooldown = 40;
    private float breathPitch;      // head pitch in degrees; relayed to clients by entity event
    private int clientBreathTicks;  // client: countdown started by EVENT_BREATH, drives particles and the blaze. 0 = not breathing.
    private float blaze;            // client-only 0..1 glow level that follows the breath
    private float blazeO;
    // ---- swallowing a strider ----
    public final AnimationState swallowAnimationState = new AnimationState();
    private int swallowTicks;                    // server: 0 = idle, otherwise the swallow clock
    private Strider swallowVictim;               // server: the strider being pulled in
    private float bodyPitch, bodyPitchO;       // smoothed body pitch from movement
    private float tailBend, tailBendO;         // smoothed tail bend from body yaw change
    private float swimAmount = 1f, swimAmountO = 1f;  // eased 0.12 per tick: 0 = on the ground, 1 = in lava or airborne
    private int roarTicks;
    private int roarCooldown;
    private int biteTicks;
    private int biteCooldown;
    private int lungeCooldown;
    private int lungeTicks;
    private boolean lunging;
    private boolean lungeHit;

    public ValvaliaEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21342_ = new ValvaliaMoveControl(this);
        this.f_21364_ = 40;
        // Step up to 3 blocks.
        this.m_274367_(3.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 550.0D)
            .m_22268_(Attributes.f_22284_, 5.0D)
            .m_22268_(Attributes.f_22281_, 14.0D)
            .m_22268_(Attributes.f_22282_, 0.2D)
            .m_22268_(Attributes.f_22279_, 1.0D)
            .m_22268_(Attributes.f_22277_, 40.0D)
            .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new ValvaliaAttackGoal(this));
        this.f_21345_.m_25352_(2, new ReturnToLavaGoal(this));
        this.f_21345_.m_25352_(4, new LavaWanderGoal(this));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 16.0f));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, this::isHuntable));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Strider.class, 200, true, false, this::isHuntable));
    }

    /**
     * Never on peaceful; always from a spawner. Otherwise only 3 to 16 blocks below sea level,
     * with a one-in-three chance, and only inside a large lava pocket (at least 350 lava blocks
     * in the 11x3x11 box around the position).
     */
    public static boolean checkValvaliaSpawnRules(EntityType<ValvaliaEntity> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        if (level.m_46791_() == Difficulty.PEACEFUL) return false;
        // Spawner placement skips the height, chance and lava checks, but the peaceful check above
        // still applies.
        if (reason == MobSpawnType.SPAWNER) return true;
        int seaLevel = level.m_6018_().m_5736_();
        // The allowed Y is seaLevel - 16 to seaLevel - 3, with both ends included.
        if (pos.m_123342_() > seaLevel - 3 || pos.m_123342_() < seaLevel - 16) return false;
        // The one-in-three roll comes before the scan, so two attempts out of three skip the 363
        // fluid lookups.
        if (random.m_188503_(3) != 0) return false;
        int lavaCount = 0;
        for (BlockPos check : BlockPos.m_121940_(pos.m_7918_(-5, -1, -5), pos.m_7918_(5, 1, 5))) {
            if (level.m_6425_(check).m_205070_(FluidTags.f_13132_)) {
                lavaCount++;
            }
        }
        // The box holds 11 * 3 * 11 = 363 cells, so at most 13 of them may be something other than
        // lava.
        return lavaCount >= 350;
    }

    @Override
    public boolean m_6914_(LevelReader world) {
        return world.m_45784_(this);
    }

    @Override
    public float m_5610_(BlockPos pos, LevelReader world) {
        return world.m_6425_(pos).m_205070_(FluidTags.f_13132_) ? 10f : 0f;
    }

    @Override
    public int m_5792_() {
        return 1;
    }

    @Override
    public void m_7023_(Vec3 movement) {
        if (this.m_6109_() && this.m_20077_()) {
            this.m_19920_(this.m_6113_(), movement);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // In this branch the velocity loses 10% each tick, after the move.
            this.m_20256_(this.m_20184_().m_82490_(0.9));
            return;
        }
        super.m_7023_(movement);
    }

    @Override
    public boolean m_6063_() {
        return false;
    }

    @Override
    public boolean m_6126_() {
        return true;
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public AABB m_6921_() {
        return this.m_20191_().m_82377_(14.0, 6.0, 14.0);
    }

    /**
     * Scans the column for the top of the lava: the lowest lava cell whose cell above is not
     * lava, returned as the block top (cell Y + 1). Returns {@link Integer#MIN_VALUE} when the
     * column holds no such surface.
     */
    public static int lavaSurfaceAt(Level level, BlockPos pos) {
        // The scan goes upward from 6 below to 10 above, so the first match is the lowest surface
        // in that range. A column that is still lava at 11 above gives no match at 10, and the
        // result can be MIN_VALUE.
        for (int dy = -6; dy <= 10; dy++) {
            BlockPos cell = pos.m_7918_(0, dy, 0);
            if (level.m_6425_(cell).m_205070_(FluidTags.f_13132_)
                    && !level.m_6425_(cell.m_7494_()).m_205070_(FluidTags.f_13132_)) {
                return cell.m_123342_() + 1;
            }
        }
        // Callers must test for this value before adding to it, since arithmetic on it can
        // overflow.
        return Integer.MIN_VALUE;
    }

    /** Y of the first non-lava block at or above us, at most 9 blocks up. */
    public double lavaSurfaceY() {
        BlockPos.MutableBlockPos scan = this.m_20183_().m_122032_();
        int startY = scan.m_123342_();
        for (int offset = 0; offset < 9; offset++) {
            if (!this.m_9236_().m_6425_(scan.m_142448_(startY + offset)).m_205070_(FluidTags.f_13132_)) {
                return startY + offset;
            }
        }
        // When all nine cells are lava the result is capped at startY + 9, more than eight blocks
        // above any height in the start cell, so canLunge sees the depth as too deep.
        return startY + 9;
    }

    /** Targets are hunted when they are in lava, or within 14 blocks of height and either seen
     *  from the lava within 27 blocks, standing above lava, or next to lava. */
    public boolean isHuntable(LivingEntity entity) {
        if (entity.m_20077_()) {
            return true;
        }
        if (Math.abs(entity.m_20186_() - this.m_20186_()) > 14) {
            return false;
        }
        // 729 is 27 squared. This sight rule applies only while the valvalia is itself in lava.
        if (this.m_20077_() && this.m_20280_(entity) <= 729 && this.m_21574_().m_148306_(entity)) {
            return true;
        }
        BlockPos base = entity.m_20183_();
        // j runs 0..5, so the target's own cell and the five cells below it are checked.
        for (int j = 0; j <= 5; j++) {
            if (this.m_9236_().m_6425_(base.m_6625_(j)).m_205070_(FluidTags.f_13132_)) {
                return true;
            }
        }
        // Also huntable when lava lies just below a nearby column, so a victim at the edge of
        // the pocket is detected.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                if (this.m_9236_().m_6425_(base.m_7918_(dx, -1, dz)).m_205070_(FluidTags.f_13132_)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Mouth point: 7.7 blocks ahead along the body yaw and 2.4 blocks up. */
    public Vec3 getMouthPosition() {
        Vec3 forward = Vec3.m_82498_(0, this.f_20883_);
        return this.m_20182_().m_82549_(forward.m_82490_(7.7)).m_82520_(0, 2.4, 0);
    }

    /** Bite reach: the target's centre within 4.2 + half its width of the mouth, or the target
     *  close to the body. */
    public boolean canReach(LivingEntity target) {
        // Example: a target 0.6 wide gives a reach of 4.5, so its centre must be within 20.25
        // squared blocks of the mouth. The fallback 47 is also squared, about 6.9 blocks from the
        // entity's position.
        double reach = 4.2 + target.m_20205_() * 0.5;
        return target.m_20191_().m_82399_().m_82557_(getMouthPosition()) < reach * reach || this.m_20280_(target) < 47;
    }

    /** Starts a bite; the damage lands when biteTicks runs out, if the target is still in reach. */
    public void tryBite() {
        if (this.biteTicks == 0 && this.biteCooldown == 0 && !this.m_9236_().f_46443_) {
            // The damage check runs seven server ticks after the bite event. The 24-tick cooldown
            // keeps bites at least that far apart.
            this.biteTicks = 7;
            this.biteCooldown = 24;
            this.m_9236_().m_7605_(this, EVENT_BITE);
            this.m_5496_(SoundEvents.f_11865_, 1.2f, 0.6f);
        }
    }

    public boolean isRoaring() {
        return this.roarTicks > 0;
    }

    public boolean isLunging() {
        return this.lunging;
    }

    /** A lunge is possible off cooldown, while in lava and less than 8 blocks below its surface. */
    public boolean canLunge() {
        return this.lungeCooldown <= 0 && !this.lunging && this.m_20077_() && this.lavaSurfaceY() - this.m_20186_() < 8;
    }

    public void lungeAt(LivingEntity target) {
        Vec3 delta = target.m_20182_().m_82546_(this.m_20182_());
        double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        // This guards the division by horizontal below. A target straight above or below gets no
        // lunge, and the cooldown is left untouched.
        if (horizontal < 0.01) {
            return;
        }
        // Example: a target 10 blocks away gives 0.5 horizontal speed; from 13 blocks on it stays
        // at 0.65, and under 6 blocks at 0.3. The vertical speed grows by 0.07 per block the
        // target stands above, from 0.6 up to 0.95 at 5 blocks.
        double vxz = Mth.m_14008_(horizontal / 20.0, 0.3, 0.65);
        double vy = Mth.m_14008_(0.6 + (target.m_20186_() - this.m_20186_()) * 0.07, 0.6, 0.95);
        this.m_20334_(delta.f_82479_ / horizontal * vxz, vy, delta.f_82481_ / horizontal * vxz);
        float yaw = (float)(Mth.m_14136_(delta.f_82481_, delta.f_82479_) * 180.0 / (float) Math.PI) - 90.0f;
        this.m_146922_(yaw);
        this.f_20883_ = yaw;   // snap the body yaw too
        this.lunging = true;
        this.lungeHit = false;
        this.lungeTicks = 0;
        // The cooldown is 100 to 159 ticks.
        this.lungeCooldown = 100 + this.f_19796_.m_188503_(60);
        this.f_19812_ = true;
        // Both events are sent: the breach for the splash particles, the lunge for the animation.
        this.m_9236_().m_7605_(this, EVENT_BREACH);
        this.m_9236_().m_7605_(this, EVENT_LUNGE);
        this.m_5496_(SoundEvents.f_12032_, 2.0f, 0.6f);
        this.m_5496_(SoundEvents.f_12363_, 1.5f, 0.8f);
    }

    @Override
    public void m_6710_(LivingEntity target) {
        // Roar when a player becomes the first target.
        LivingEntity previous = this.m_5448_();
        // previous is read before this call replaces the target; read afterwards, it would always
        // equal the new one.
        super.m_6710_(target);
        // Only the first target after having none triggers the roar, and roarCooldown keeps roars
        // at least 600 ticks apart.
        if (!this.m_9236_().f_46443_ && target instanceof Player && previous == null && this.roarCooldown <= 0) {
            this.roarTicks = 48;
            this.roarCooldown = 600;
            this.m_9236_().m_7605_(this, EVENT_ROAR);
            this.m_5496_(SoundEvents.f_12363_, 2.5f, 0.55f);
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        if (hit) {
            target.m_20254_(5);
            this.m_5496_(SoundEvents.f_12357_, 1.2f, 0.7f);
        }
        return hit;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            this.clientTick();
        } else {
            this.serverTick();
        }
    }

    private void serverTick() {
        if (this.roarTicks > 0) this.roarTicks--;
        if (this.roarCooldown > 0) this.roarCooldown--;
        if (this.biteCooldown > 0) this.biteCooldown--;
        if (this.lungeCooldown > 0) this.lungeCooldown--;
        if (this.breathCooldown > 0) this.breathCooldown--;
        this.tickBreath();
        this.tickSwallow();
        LivingEntity target = this.m_5448_();
        // Pre-decrement: damage is tried only on the tick the counter reaches 0, and only if the
        // target is alive and in reach at that moment.
        if (this.biteTicks > 0 && --this.biteTicks == 0 && target != null && target.m_6084_() && this.canReach(target)) {
            this.m_7327_(target);
        }
        if (this.lunging) {
            this.lungeTicks++;
            // lungeHit limits each lunge to a single hit, tested against the body box grown by 1.8
            // blocks.
            if (!this.lungeHit && target != null && target.m_6084_()
                    && this.m_20191_().m_82400_(1.8).m_82381_(target.m_20191_())) {
                this.lungeHit = true;
                this.m_7327_(target);
            }
            // The first four ticks are skipped because the lunge starts in lava and would
            // otherwise end on its first tick.
            if (this.lungeTicks > 4 && (this.m_20096_() || this.m_20077_())) {
                this.lunging = false;
                if (this.m_20077_()) { // splash back into the lava
                    this.m_9236_().m_7605_(this, EVENT_BREACH);
                    this.m_5496_(SoundEvents.f_12032_, 2.0f, 0.5f);
                }
            }
        }
    }

    // ---- the fire breath ----
    public boolean isBreathing() {
        return this.breathTicks > 0;
    }

    /** Gate: off cooldown, no other action under way, the target not a strider, within range of
     *  the mouth and in sight. */
    public boolean canBreathe(LivingEntity target) {
        // Any running action blocks the breath, and canSwallow checks breathTicks in turn, so a
        // breath and a swallow never overlap.
        if (this.breathCooldown > 0 || this.breathTicks > 0 || this.swallowTicks > 0
                || this.lunging || this.roarTicks > 0 || this.biteTicks > 0 || target instanceof Strider) {
            return false;
        }
        double dist = Math.sqrt(target.m_20191_().m_82399_().m_82557_(this.getBreathOrigin()));
        // Targets closer than 2 blocks to the mouth are refused as well.
        return dist <= BREATH_RANGE && dist >= 2.0 && this.m_21574_().m_148306_(target);
    }

    public void startBreath(LivingEntity target) {
        this.breathTicks = BREATH_TOTAL;
        // The cooldown is 70 to 129 ticks and counts down while the breath itself runs. The next
        // breath can therefore start as little as 10 ticks after this one ends.
        this.breathCooldown = 70 + this.f_19796_.m_188503_(60);
        this.breathPitch = this.pitchTowards(target);
        this.m_9236_().m_7605_(this, EVENT_BREATH);
        // Sent in the same tick as EVENT_BREATH, so clients get the starting pitch at once instead
        // of at the third tick.
        this.sendBreathPitch();
        this.m_5496_(SoundEvents.f_12363_, 2.5f, 0.45f);
    }

    /** The mouth point the fire starts from: 7.7 blocks ahead along the head yaw and 2.4 blocks up. */
    public Vec3 getBreathOrigin() {
        Vec3 fwd = Vec3.m_82498_(0, this.f_20885_);
        return this.m_20182_().m_82549_(fwd.m_82490_(7.7)).m_82520_(0, 2.4, 0);
    }

    public Vec3 getBreathDirection() {
        return Vec3.m_82498_(this.breathPitch, this.f_20885_);
    }

    /** Pitch in degrees from the breath origin to the target's centre, clamped to -48..46. */
    private float pitchTowards(LivingEntity target) {
        Vec3 origin = this.getBreathOrigin();
        Vec3 center = target.m_20191_().m_82399_();
        double dx = center.f_82479_ - origin.f_82479_;
        double dy = center.f_82480_ - origin.f_82480_;
        double dz = center.f_82481_ - origin.f_82481_;
        double horizontal = Math.max(Math.sqrt(dx * dx + dz * dz), 0.01);
        return Mth.m_14036_((float)(-Mth.m_14136_(dy, horizontal) * 180.0 / (float) Math.PI), -48f, 46f);
    }

    // breathPitch goes to clients as one entity event byte in 1.5 degree steps.
    private void sendBreathPitch() {
        // Example: a pitch of 10 gives round(6.67) + 32 = 39 and is sent as byte -89; the client
        // decodes (-89 + 128 - 32) * 1.5 = 10.5, so clients see the pitch to within 0.75 degrees.
        int encoded = Math.max(0, Math.min(63, Math.round(this.breathPitch / 1.5f) + 32));
        this.m_9236_().m_7605_(this, (byte) (PITCH_EVENT_BASE + encoded));
    }

    private void tickBreath() {
        if (this.breathTicks <= 0) {
            return;
        }
        this.breathTicks--;
        // Counted after the decrement: the first tick after startBreath gives elapsed 1 and the
        // last gives 60.
        int elapsed = BREATH_TOTAL - this.breathTicks;
        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            // Follow the target at up to 2.5 degrees per tick.
            float desired = this.pitchTowards(target);
            this.breathPitch += Mth.m_14036_(desired - this.breathPitch, -2.5f, 2.5f);
        }
        // The pitch moves up to 2.5 degrees a tick but is sent only every third tick, so clients
        // can trail by up to 7.5 degrees between updates.
        if (elapsed % 3 == 0) {
            this.sendBreathPitch();
        }
        // elapsed runs 1..60, and breathTicks >= BREATH_RECOVER means elapsed <= 55, so fire
        // streams on elapsed 15..55, which is 41 ticks. Damage lands on streamElapsed 0, 5, ...,
        // 40 (nine pulses) and the sound plays on 0, 6, ..., 36 (seven times). breathParticles
        // uses the same window on the client, so a change here needs the same change there.
        boolean streaming = elapsed >= BREATH_WINDUP && this.breathTicks >= BREATH_RECOVER;
        if (streaming) {
            int streamElapsed = elapsed - BREATH_WINDUP;
            if (streamElapsed % 6 == 0) {
                this.m_5496_(SoundEvents.f_11705_, 2.0f, 0.45f + this.f_19796_.m_188503_(10) * 0.015f);
            }
            if (streamElapsed % 5 == 0) {
                this.breathDamage();
            }
        }
    }

    /** The fire stream, server-side: a cone along the aim line whose radius grows by 0.13 per
     *  block, plus half the victim's width. Hit targets in sight are burned and set alight. */
    private void breathDamage() {
        Vec3 o = this.getBreathOrigin();
        Vec3 dir = this.getBreathDirection();
        Vec3 end = o.m_82549_(dir.m_82490_(BREATH_RANGE));
        // The search box spans from the origin to the end of the stream, padded 2.5 blocks on
        // every side.
        AABB region = new AABB(Math.min(o.f_82479_, end.f_82479_) - 2.5, Math.min(o.f_82480_, end.f_82480_) - 2.5, Math.min(o.f_82481_, end.f_82481_) - 2.5, Math.max(o.f_82479_, end.f_82479_) + 2.5, Math.max(o.f_82480_, end.f_82480_) + 2.5, Math.max(o.f_82481_, end.f_82481_) + 2.5);
        for (LivingEntity living : this.m_9236_().m_6443_(LivingEntity.class, region, e -> e != this && e.m_6084_() && !(e instanceof ValvaliaEntity))) {
            Vec3 c = living.m_20191_().m_82399_();
            double dx = c.f_82479_ - o.f_82479_;
            double dy = c.f_82480_ - o.f_82480_;
            double dz = c.f_82481_ - o.f_82481_;
            double along = dx * dir.f_82479_ + dy * dir.f_82480_ + dz * dir.f_82481_;
            // The 0.5 margin takes in targets just behind the mouth or just past the range.
            if (along < -0.5 || along > BREATH_RANGE + 0.5) continue;
            double perpX = dx - dir.f_82479_ * along, perpY = dy - dir.f_82480_ * along, perpZ = dz - dir.f_82481_ * along;
            double axial = Math.max(0.0, along);
            // Example: 10 blocks along the line, a target 0.6 wide is hit within 0.6 + 1.3 + 0.3 =
            // 2.2 blocks of the line. At the full 18 blocks the radius for the same target is
            // 3.24. Behind the mouth the radius stays at its minimum.
            double reach = 0.6 + axial * 0.13 + living.m_20205_() * 0.5;
            if (perpX * perpX + perpY * perpY + perpZ * perpZ > reach * reach) continue;
            // Only targets in sight are hurt, and fire is set only when the damage call returns
            // true.
            if (this.m_21574_().m_148306_(living) && living.m_6469_(this.m_269291_().m_269333_(this), 7.0f)) {
                living.m_20254_(6);
            }
        }
    }

    // ---- swallowing a strider ----

    public boolean isSwallowing() {
        return this.swallowTicks > 0;
    }

    /** A living strider with no player riding it, while no other action is under way. */
    public boolean canSwallow(LivingEntity target) {
        return target instanceof Strider && target.m_6084_() && this.swallowTicks == 0 && this.breathTicks == 0
                && !this.lunging && this.roarTicks == 0 && !this.carriesPlayer(target);
    }

    private boolean carriesPlayer(LivingEntity strider) {
        // A living player above the strider's feet and near its box counts as a rider.
        AABB crownBox = strider.m_20191_().m_82377_(0.4, 1.6, 0.4);
        for (Player p : this.m_9236_().m_6443_(Player.class, crownBox, p -> p.m_6084_())) {
            if (p.m_20186_() > strider.m_20186_() + 0.6) return true;
        }
        return false;
    }

    /** Server: starts swallowing the given strider. */
    public void startSwallow(Strider target) {
        this.swallowTicks = 1;
        this.swallowVictim = target;
        // Bites stay blocked for 40 of the 56 swallow ticks.
        this.biteCooldown = 40;
        this.m_9236_().m_7605_(this, EVENT_SWALLOW);
        this.m_5496_(SoundEvents.f_11865_, 1.4f, 0.5f);
    }

    private void tickSwallow() {
        if (this.swallowTicks <= 0) return;
        // Post-increment: startSwallow sets 1, so t runs 1, 2, 3 and so on. The strider is held
        // for t 1..6, the snap sounds at 7, it is pulled in for 7..14 and gulped at 15. The burp
        // comes at 46 and the clock resets once t reaches 56.
        int t = this.swallowTicks++;
        Strider v = this.swallowVictim;
        if (v != null) {
            Vec3 o = this.getBreathOrigin();
            Vec3 c = v.m_20191_().m_82399_();
            // 110 is a squared distance, about 10.5 blocks from the mouth. A strider that is dead
            // or out of that range is dropped, but the swallow clock keeps running: the burp still
            // plays and no healing happens.
            if (v.m_6084_() && !(c.m_82557_(o) > 110)) {
                if (t < SWALLOW_GULP) {
                    Vec3 dest;
                    double pull;
                    if (t < SWALLOW_GRAB) {   // hold the strider just below the mouth
                        dest = o.m_82520_(0, -0.6, 0); pull = 0.45;
                    } else {   // after the snap: pull it back and up into the mouth
                        // For t 7..14, e runs 0, 0.125, ..., 0.875. It never reaches 1, because
                        // the gulp takes over at t = 15.
                        double e = (double)(t - SWALLOW_GRAB) / (SWALLOW_GULP - SWALLOW_GRAB);   // 0..1
                        dest = o.m_82549_(Vec3.m_82498_(0, this.f_20885_).m_82490_(-1.4 * e)).m_82520_(0, 0.2 + 2.2 * e, 0); pull = 0.7;
                    }
                    // The velocity is set, not added. Each tick the strider closes that fraction
                    // of its remaining gap: 45% while held, 70% while being pulled in.
                    v.m_20334_((dest.f_82479_ - c.f_82479_) * pull, (dest.f_82480_ - c.f_82480_) * pull, (dest.f_82481_ - c.f_82481_) * pull);
                    v.f_19812_ = true;
                    if (t == SWALLOW_GRAB) this.m_5496_(ModSounds.SNAP.get(), 1.6f, 1.0f);
                } else {   // swallowed: remove the strider and heal
                    v.m_146870_();
                    this.swallowVictim = null;
                    this.m_5634_(40);
                    this.m_9236_().m_7605_(this, EVENT_GULP);
                    this.m_5496_(ModSounds.GULP.get(), 2.0f, 1.0f);
                }
            } else {
                this.swallowVictim = null;   // it escaped or died
            }
        }
        // This is checked outside the victim block, so the burp comes whether or not the strider
        // was eaten.
        if (t == SWALLOW_BURP) {
            this.m_9236_().m_7605_(this, EVENT_BURP);
            this.m_5496_(ModSounds.BURP.get(), 2.0f, 1.0f);
        }
        if (t >= SWALLOW_TOTAL) { this.swallowTicks = 0; this.swallowVictim = null; }
    }

    /** Client-side burst of lava, flame and smoke at the mouth: small for the gulp, larger for
     *  the burp. */
    private void mouthBurst(boolean burp) {
        Vec3 o = this.getBreathOrigin();
        Vec3 up = Vec3.m_82498_(-20, this.f_20885_);
        for (int i = 0; i < (burp ? 14 : 8); i++) {
            double sp = burp ? 0.12 + this.f_19796_.m_188500_() * 0.1 : 0.02;
            this.m_9236_().m_7106_(ParticleTypes.f_123755_, o.f_82479_ + (this.f_19796_.m_188500_() - 0.5), o.f_82480_ + (burp ? 0.6 : 1.2), o.f_82481_ + (this.f_19796_.m_188500_() - 0.5), up.f_82479_ * sp, 0.04 + up.f_82480_ * sp, up.f_82481_ * sp);
        }
        for (int i = 0; i < (burp ? 6 : 10); i++) {
            this.m_9236_().m_7106_(burp ? ParticleTypes.f_123744_ : ParticleTypes.f_123756_, o.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * 1.4, o.f_82480_ + (burp ? 0.4 : 1.4), o.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * 1.4, up.f_82479_ * 0.08, 0.02, up.f_82481_ * 0.08);
        }
    }

    // ---- client-side breath particles ----
    public boolean isBreathingClient() {
        return this.clientBreathTicks > 0;
    }

    private void breathParticles() {
        int elapsed = BREATH_TOTAL - this.clientBreathTicks;
        Vec3 o = this.getBreathOrigin();
        Vec3 dir = this.getBreathDirection();
        // The counter is decremented just before this call, so elapsed runs 1..60. The windup is
        // 1..14, the stream 15..55, and the recover 56..60 (clientBreathTicks 4..0), matching the
        // server window.
        boolean churning = elapsed < BREATH_WINDUP;
        if (churning) {
            // Windup: flames and lava bubbling at the mouth.
            if (this.f_19796_.m_188503_(2) == 0) {
                this.m_9236_().m_7106_(ParticleTypes.f_123744_, o.f_82479_ + (this.f_19796_.m_188500_() - 0.5), o.f_82480_ + (this.f_19796_.m_188500_() - 0.5) * 0.6, o.f_82481_ + (this.f_19796_.m_188500_() - 0.5), 0, 0.02, 0);
            }
            this.m_9236_().m_7106_(ParticleTypes.f_123755_, o.f_82479_, o.f_82480_ + 0.3, o.f_82481_, 0, 0.04, 0);
        } else if (this.clientBreathTicks < BREATH_RECOVER) {
            // Recover: the stream has stopped; a single particle at the mouth.
            this.m_9236_().m_7106_(ParticleTypes.f_123755_, o.f_82479_, o.f_82480_, o.f_82481_, dir.f_82479_ * 0.05, 0.05, dir.f_82481_ * 0.05);
        } else {
            // The stream: flames spread along the aim line, denser towards the far end, in a
            // cone that widens by 0.11 per block and slowing with distance.
            int burst = 30;
            for (int i = 0; i < burst; i++) {
                // A power below 1 raises values in 0..1: 0.5 becomes about 0.57, or 10.3 blocks,
                // so more flames land towards the far end.
                double range = Math.pow(this.f_19796_.m_188500_(), 0.8) * BREATH_RANGE;
                double spread = 0.15 + range * 0.11;
                double px = o.f_82479_ + dir.f_82479_ * range + (this.f_19796_.m_188500_() - 0.5) * 2 * spread;
                double py = o.f_82480_ + dir.f_82480_ * range + (this.f_19796_.m_188500_() - 0.5) * 2 * spread;
                double pz = o.f_82481_ + dir.f_82481_ * range + (this.f_19796_.m_188500_() - 0.5) * 2 * spread;
                double life = 0.05 + this.f_19796_.m_188500_() * 0.12;
                // At full range the speed is 15% of life; at the mouth it is all of it.
                double speed = life * (1.0 - range / BREATH_RANGE * 0.85);
                this.m_9236_().m_7106_(ParticleTypes.f_123744_, px, py, pz, dir.f_82479_ * speed, dir.f_82480_ * speed, dir.f_82481_ * speed);
            }
            // Occasional smoke along the stream and lava near its end.
            if (this.f_19796_.m_188503_(2) == 0) {
                double range = this.f_19796_.m_188500_() * BREATH_RANGE;
                this.m_9236_().m_7106_(ParticleTypes.f_123756_, o.f_82479_ + dir.f_82479_ * range, o.f_82480_ + dir.f_82480_ * range, o.f_82481_ + dir.f_82481_ * range, 0, 0, 0);
            }
            if (this.f_19796_.m_188503_(3) == 0) {
                double range = BREATH_RANGE * (0.6 + this.f_19796_.m_188500_() * 0.4);
                this.m_9236_().m_7106_(ParticleTypes.f_123755_, o.f_82479_ + dir.f_82479_ * range, o.f_82480_ + dir.f_82480_ * range + 0.5, o.f_82481_ + dir.f_82481_ * range, 0, 0.03, 0);
            }
            this.m_9236_().m_7106_(ParticleTypes.f_123800_, o.f_82479_ + (this.f_19796_.m_188500_() - 0.5), o.f_82480_ - 0.4, o.f_82481_ + (this.f_19796_.m_188500_() - 0.5), 0, 0, 0);
        }
    }

    // ---- client-side vent particles along the back, more frequent while breathing ----
    // Vent positions in model pixels: {distance behind the body centre, depth below the 24 px top line}.
    private static final float[][] VENTS = {{-20.0F, 0.0F}, {-15.0F, -1.0F}, {-7.0F, -2.0F}, {-1.0F, -4.0F}, {5.0F, -4.0F}, {10.0F, -2.0F}, {18.0F, 0.5F}, {24.0F, 1.5F}};
    // Model pixels (1/16 block) to world blocks at the render scale.
    private static final double MODEL_TO_WORLD = RENDER_SCALE / 16.0;

    private void ventParticles() {
        boolean breathing = this.clientBreathTicks > 0;
        // The chances per vent per tick are: segment 1 in 4 while breathing and 1 in 14 otherwise,
        // lining 1 in 12 or 1 in 45, and cinder always 1 in 120.
        int segmentChance = breathing ? 4 : 14;
        int liningChance = breathing ? 12 : 45;
        Vec3 front = Vec3.m_82498_(0, this.f_20883_);
        for (float[] vent : VENTS) {
            boolean segment = this.f_19796_.m_188503_(segmentChance) == 0;
            boolean lining = this.f_19796_.m_188503_(liningChance) == 0;
            boolean cinder = this.f_19796_.m_188503_(120) == 0;
            if (!segment && !lining && !cinder) continue;
            double along = vent[0] * MODEL_TO_WORLD;
            double cx = this.m_20185_() - front.f_82479_ * along;
            // Example with MODEL_TO_WORLD = 3.38 / 16 = 0.21125: the vent {24, 1.5} sits 24 *
            // 0.21125 ≈ 5.07 blocks behind the centre and (24 - 1.5) * 0.21125 + 0.05 ≈ 4.80
            // blocks up.
            double cy = this.m_20186_() + (24.0 - vent[1]) * MODEL_TO_WORLD + 0.05;
            double cz = this.m_20189_() - front.f_82481_ * along;
            if (segment) {
                this.m_9236_().m_7106_(ParticleTypes.f_123762_, cx + (this.f_19796_.m_188500_() - 0.5) * 0.15, cy, cz + (this.f_19796_.m_188500_() - 0.5) * 0.15, (this.f_19796_.m_188500_() - 0.5) * 0.01, 0.045 + this.f_19796_.m_188500_() * 0.03, (this.f_19796_.m_188500_() - 0.5) * 0.01);
            }
            if (lining) {
                this.m_9236_().m_7106_(ParticleTypes.f_175834_, cx, cy - 0.1, cz, 0, 0.008, 0);
            }
            if (cinder) {
                this.m_9236_().m_7106_(ParticleTypes.f_123755_, cx, cy + 0.1, cz, 0, 0.03, 0);
            }
        }
    }

    /** The mouth glow level for rendering: rises over the windup and decays gradually after
     *  the breath, so the glow fades smoothly. */
    public float getBlaze(float partialTick) {
        return Mth.m_14179_(partialTick, this.blazeO, this.blaze);
    }

    private void tickBlaze() {
        this.blazeO = this.blaze;
        // Decay is 0.05 per tick, so a full glow takes 20 ticks to fade after the breath ends.
        float target = 0.0f;
        if (this.clientBreathTicks > 0) {
            // Ramp during the windup, then sit at full blaze while the fire streams.
            int elapsed = BREATH_TOTAL - this.clientBreathTicks;
            // This runs before clientTick decrements the counter, so on the tick EVENT_BREATH
            // arrives elapsed is 0 and the target is 0. Full glow comes at elapsed 15.
            target = elapsed < BREATH_WINDUP ? (float)elapsed / BREATH_WINDUP : 1.0f;
        }
        // Rise straight to the target; decay gently so the glow dims rather than blinks off.
        this.blaze = target > this.blaze ? target : Math.max(target, this.blaze - 1.0f / 20.0f);
    }

    private void clientTick() {
        this.tickBlaze();
        this.ventParticles();
        if (this.clientBreathTicks > 0) {
            this.clientBreathTicks--;
            this.breathParticles();
        }
        this.idleAnimationState.m_216982_(this.f_19797_);
        // Smoothed pose values the renderer reads.
        this.bodyPitchO = this.bodyPitch;
        this.tailBendO = this.tailBend;
        this.swimAmountO = this.swimAmount;
        float swimTarget = (this.m_20077_() || !this.m_20096_()) ? 1f : 0f;
        // This closes 12% of the gap each tick; starting from 0 it reaches about 0.72 after ten
        // ticks.
        this.swimAmount = Mth.m_14179_(0.12f, this.swimAmount, swimTarget);
        double dx = this.m_20185_() - this.f_19854_;
        double dy = this.m_20186_() - this.f_19855_;
        double dz = this.m_20189_() - this.f_19856_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        float target = 0f;
        // Pitch the body along its movement while in lava or airborne.
        if (this.m_20077_() || !this.m_20096_()) {
            if (horizontal > 0.01 || Math.abs(dy) > 0.01) {
                // The 0.08 floor on the horizontal term keeps a near-vertical drift from giving a
                // near-90-degree pitch, and the clamp below caps it at 35 in any case.
                target = (float)(Mth.m_14136_(dy, Math.max(horizontal, 0.08)) * 180.0 / (float) Math.PI);
            }
        }
        target = Mth.m_14036_(target, -35f, 35f);
        this.bodyPitch = Mth.m_14179_(0.1f, this.bodyPitch, target);
        float bend = Mth.m_14177_(this.f_20883_ - this.f_20884_);
        // The yaw change is tripled and capped, so a turn of 10 degrees in one tick already gives
        // the full 30-degree bend.
        this.tailBend = Mth.m_14179_(0.12f, this.tailBend, Mth.m_14036_(bend * 3f, -30f, 30f));

        // Smoke behind the tail while swimming; smoke around the body out of the lava.
        if (this.m_20077_()) {
            if (horizontal > 0.06 && this.f_19796_.m_188503_(6) == 0) {
                Vec3 tail = Vec3.m_82498_(0, this.f_20883_).m_82490_(-10.2);
                this.m_9236_().m_7106_(ParticleTypes.f_123756_, this.m_20185_() + tail.f_82479_, this.m_20186_() + 2.9, this.m_20189_() + tail.f_82481_, 0, 0, 0);
            }
        } else if (this.f_19796_.m_188503_(3) == 0) {
            this.m_9236_().m_7106_(ParticleTypes.f_123800_, this.m_20208_(1.2), this.m_20186_() + 0.3 + this.f_19796_.m_188500_() * 0.8, this.m_20262_(1.2), 0, 0, 0);
        }
    }

    @Override
    public void m_7822_(byte event) {
        switch (event) {
            case EVENT_BITE -> this.biteAnimationState.m_216977_(this.f_19797_);
            case EVENT_ROAR -> this.roarAnimationState.m_216977_(this.f_19797_);
            case EVENT_BREACH -> {
                for (int i = 0; i < 36; i++) {
                    this.m_9236_().m_7106_(ParticleTypes.f_123756_, this.m_20208_(1.5), this.m_20186_() + 0.8, this.m_20262_(1.5), 0, 0, 0);
                }
                for (int i = 0; i < 18; i++) {
                    this.m_9236_().m_7106_(ParticleTypes.f_123755_, this.m_20208_(1.5), this.m_20186_() + 1.0, this.m_20262_(1.5), 0, 0.05, 0);
                }
            }
            case EVENT_SWALLOW -> this.swallowAnimationState.m_216977_(this.f_19797_);
            case EVENT_GULP -> this.mouthBurst(false);
            case EVENT_BURP -> this.mouthBurst(true);
            case EVENT_LUNGE -> this.lungeAnimationState.m_216977_(this.f_19797_);
            case EVENT_BREATH -> {
                // Start the animation and the local countdown that drives the breath particles.
                this.breathAnimationState.m_216977_(this.f_19797_);
                this.clientBreathTicks = BREATH_TOTAL;
            }
            default -> {
                // Only bytes -128..-65 are read as a pitch; every other unhandled byte still goes
                // to the superclass handler.
                if (event >= PITCH_EVENT_BASE && event < PITCH_EVENT_BASE + 64) {
                    this.breathPitch = (event - PITCH_EVENT_BASE - 32) * 1.5f;
                } else {
                    super.m_7822_(event);
                }
            }
        }
    }

    public float getBodyPitch(float partialTick) {
        return Mth.m_14179_(partialTick, this.bodyPitchO, this.bodyPitch);
    }

    public float getSwimAmount(float partialTick) {
        return Mth.m_14179_(partialTick, this.swimAmountO, this.swimAmount);
    }

    public float getTailBend(float partialTick) {
        return Mth.m_14179_(partialTick, this.tailBendO, this.tailBend);
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_12356_;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12360_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12359_;
    }

    public int m_8100_() {
        return 200;
    }

    @Override
    protected float m_6121_() {
        return 2.0f;
    }

    @Override
    public float m_6100_() {
        return super.m_6100_() * 0.5f;
    }
}
