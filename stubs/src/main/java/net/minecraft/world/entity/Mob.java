// Stand-in for the game (stubs/): Minecraft's Mob, written from this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;

/** A living entity with goals, a target and the controls its goals steer it by. */
public abstract class Mob extends LivingEntity {
    protected MoveControl f_21342_;
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;

    private final LookControl lookControl;
    private final JumpControl jumpControl;
    private final Sensing sensing;
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21342_ = new MoveControl(this);
        this.lookControl = new LookControl(this);
        this.jumpControl = new JumpControl(this);
        this.sensing = new Sensing(this);
        if (!level.f_46443_) this.m_8099_();
    }

    protected void m_8099_() {
    }

    /** Each server tick: the ambient sound now and then, the target selector, the goal selector, then the controls. */
    @Override
    protected void serverAiStep() {
        SoundEvent ambient = this.m_7515_();
        if (ambient != null && this.f_19796_.m_188503_(this.m_8100_()) == 0) {
            this.m_5496_(ambient, this.m_6121_(), this.m_6100_());
        }
        this.f_21346_.tick();
        this.f_21345_.tick();
        this.f_21342_.m_8126_();
        this.lookControl.tick();
        this.jumpControl.tick();
    }

    /** Setting the speed of a mob also sets its forward input. */
    @Override
    public void m_7910_(float speed) {
        super.m_7910_(speed);
        this.m_21564_(speed);
    }

    public LookControl m_21563_() {
        return this.lookControl;
    }

    public MoveControl m_21566_() {
        return this.f_21342_;
    }

    public JumpControl m_21569_() {
        return this.jumpControl;
    }

    public Sensing m_21574_() {
        return this.sensing;
    }

    public LivingEntity m_5448_() {
        return this.target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    /** Hits with the attack damage attribute. */
    public boolean m_7327_(Entity target) {
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        return target instanceof LivingEntity living && living.m_6469_(this.m_269291_().m_269333_(this), damage);
    }

    protected SoundEvent m_7515_() {
        return null;
    }

    public int m_8100_() {
        return 80;
    }

    public boolean m_6573_(Player player) {
        return true;
    }

    public int m_5792_() {
        return 4;
    }

    /** Whether a spawn here is free; the valvalia decides for itself. */
    public boolean m_6914_(LevelReader world) {
        return true;
    }

    public float m_5610_(BlockPos pos, LevelReader world) {
        return 0.0f;
    }

    public int getExperienceReward() {
        return this.f_21364_;
    }
}
