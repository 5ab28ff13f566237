/*
 * Builds the valvalia's jointed mesh and poses it each frame. createBodyLayer declares a part tree
 * under body: a neck and head carrying two horns and a jaw, four flippers each holding a fin, a
 * chain of four tail segments ending in a fluke, and three gullet pieces. The constructor takes
 * the parts it rotates out of the tree it is handed, following the same nesting. Each frame,
 * m_6973_ resets the pose, applies looping and triggered keyframe animations from
 * ValvaliaAnimations, then adds head tracking, body pitch and turning bend on top.
 */
package com.valvalia.client;

import com.valvalia.ValvaliaMod;
import com.valvalia.entity.ValvaliaEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * EntityModel for the valvalia. Part names are the ones driven by the keyframe animations in
 * ValvaliaAnimations.
 */
public class ValvaliaModel extends HierarchicalModel<ValvaliaEntity> {
    /**
     * ClientEvents registers createBodyLayer under this key and ValvaliaRenderer builds the model
     * from it, so both sides must keep using this one constant.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            new ResourceLocation(ValvaliaMod.MODID, "valvalia"), "main");

    // Degrees -> radians.
    private static final float DEG = 0.017453292f;

    /**
     * Returned from m_142109_, which m_6973_ uses as the starting point for resetting the parts to
     * their rest pose.
     */
    private final ModelPart root;
    /**
     * The lookup path mirrors the nesting in createBodyLayer and the part names used by
     * ValvaliaAnimations, so renaming or re-parenting a part there must be matched here.
     */
    private final ModelPart body, neck, head, tail1, tail2, tail3, tail4, fluke;

    public ValvaliaModel(ModelPart root) {
        super(RenderType::m_110458_);
        this.root = root;
        // Each lookup starts from the part found on an earlier line, so the order matters: tail4
        // can only be reached after body, tail1, tail2 and tail3.
        this.body = root.m_171324_("body");
        this.neck = body.m_171324_("neck");
        this.head = neck.m_171324_("head");
        this.tail1 = body.m_171324_("tail1");
        this.tail2 = tail1.m_171324_("tail2");
        this.tail3 = tail2.m_171324_("tail3");
        this.tail4 = tail3.m_171324_("tail4");
        this.fluke = tail4.m_171324_("fluke");
    }

    /**
     * Child parts are declared on their parent's PartDefinition, so the nesting here decides which
     * parts move together: turning the neck also turns the head, horns and jaw.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-8f, -7f, -13f, 16f, 13f, 26f)
                        .m_171514_(0, 40).m_171481_(-7f, 5f, -11f, 14f, 2f, 22f)
                        .m_171514_(124, 100).m_171481_(-6.5f, -8f, -11f, 13f, 1f, 9f)
                        .m_171514_(0, 100).m_171481_(-6.5f, -8f, 0f, 13f, 1f, 10f)
                        .m_171514_(118, 0).m_171481_(8f, -4f, -10f, 1f, 5f, 20f)
                        .m_171514_(161, 0).m_171481_(-9f, -4f, -10f, 1f, 5f, 20f)
                        .m_171514_(211, 84).m_171481_(0f, -15f, -11.5f, 0f, 7f, 5f)
                        .m_171514_(35, 84).m_171481_(0f, -17f, -6.5f, 0f, 9f, 6f)
                        .m_171514_(48, 84).m_171481_(0f, -17f, -0.5f, 0f, 9f, 6f)
                        .m_171514_(222, 84).m_171481_(0f, -15f, 5.5f, 0f, 7f, 5f),
                PartPose.m_171419_(0f, 13f, 0f));

        PartDefinition neck = body.m_171599_("neck",
                CubeListBuilder.m_171558_()
                        .m_171514_(43, 65).m_171481_(-7f, -6f, -6f, 14f, 12f, 6f)
                        .m_171514_(0, 84).m_171481_(-6f, -6f, -11f, 12f, 10f, 5f)
                        .m_171514_(168, 84).m_171481_(-5f, -7f, -11f, 10f, 1f, 11f)
                        .m_171514_(27, 112).m_171481_(7f, -3f, -6f, 1f, 4f, 6f)
                        .m_171514_(42, 112).m_171481_(-8f, -3f, -6f, 1f, 4f, 6f)
                        .m_171514_(118, 123).m_171481_(-5f, 4f, -11f, 10f, 1f, 6f)
                        .m_171514_(81, 123).m_171481_(-6f, 6f, -6f, 12f, 1f, 6f)
                        .m_171514_(63, 123).m_171481_(0f, -11f, -10.5f, 0f, 4f, 4f)
                        .m_171514_(153, 112).m_171481_(0f, -12f, -5.5f, 0f, 5f, 4f),
                PartPose.m_171419_(0f, -2f, -13f));

        PartDefinition head = neck.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(162, 65).m_171481_(-6f, -6f, -10f, 12f, 7f, 10f)
                        .m_171514_(0, 65).m_171481_(-4.5f, -5f, -22f, 9f, 6f, 12f)
                        .m_171514_(66, 112).m_171481_(-5.5f, 1f, -9f, 11f, 2f, 7f)
                        .m_171514_(229, 112).m_171481_(2.5f, -7f, -10f, 4f, 2f, 6f)
                        .m_171514_(0, 123).m_171481_(-6.5f, -7f, -10f, 4f, 2f, 6f)
                        .m_171514_(0, 112).m_171481_(-2f, -6f, -21f, 4f, 1f, 9f)
                        .m_171514_(61, 84).m_171481_(-4f, 1f, -21.5f, 8f, 2f, 12f),
                PartPose.m_171419_(0f, -1f, -8f));

        // Horns are mirror images: same pitch, opposite yaw.
        head.m_171599_("horn_left",
                CubeListBuilder.m_171558_()
                        .m_171514_(82, 100).m_171481_(-1f, -1.5f, 0f, 2f, 3f, 8f)
                        .m_171514_(158, 123).m_171481_(-0.5f, -1f, 8f, 1f, 2f, 3f),
                PartPose.m_171423_(4.5f, -6f, -3f, -0.45f, -0.35f, 0f));
        // Its boxes match horn_left's exactly; only the texture offsets, the x position (-4.5
        // instead of 4.5) and the yaw sign differ.
        head.m_171599_("horn_right",
                CubeListBuilder.m_171558_()
                        .m_171514_(103, 100).m_171481_(-1f, -1.5f, 0f, 2f, 3f, 8f)
                        .m_171514_(167, 123).m_171481_(-0.5f, -1f, 8f, 1f, 2f, 3f),
                PartPose.m_171423_(-4.5f, -6f, -3f, -0.45f, 0.35f, 0f));

        // The jaw hangs off head and has no field in this class, so nothing in m_6973_ turns it
        // directly; it moves along with the head.
        head.m_171599_("jaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(126, 40).m_171481_(-4.5f, 2f, -20f, 9f, 3f, 18f)
                        .m_171514_(131, 84).m_171481_(-3.5f, 0f, -19.5f, 7f, 2f, 11f)
                        .m_171514_(47, 100).m_171481_(-3.5f, 5f, -16f, 7f, 1f, 10f),
                PartPose.m_171419_(0f, 1f, -2f));

        // Flippers, each with its fin as a child; the right side mirrors the left.
        body.m_171599_("left_front_flipper",
                CubeListBuilder.m_171558_()
                        .m_171514_(103, 112).m_171481_(0f, -1.5f, -3f, 6f, 3f, 6f),
                PartPose.m_171423_(8f, 3f, -8f, 0f, -0.3f, 0.45f))
                .m_171599_("left_front_fin",
                CubeListBuilder.m_171558_()
                        .m_171514_(169, 100).m_171481_(0f, -1f, -3.5f, 10f, 2f, 8f),
                PartPose.m_171423_(6f, 0f, 0f, 0f, -0.25f, 0.2f));
        // Mirrors left_front_flipper: the x offset and the yaw and roll signs flip, and its
        // flipper and fin boxes start at -6 and -10 where the left side starts at 0, so they
        // extend outward on the negative side.
        body.m_171599_("right_front_flipper",
                CubeListBuilder.m_171558_()
                        .m_171514_(128, 112).m_171481_(-6f, -1.5f, -3f, 6f, 3f, 6f),
                PartPose.m_171423_(-8f, 3f, -8f, 0f, 0.3f, -0.45f))
                .m_171599_("right_front_fin",
                CubeListBuilder.m_171558_()
                        .m_171514_(206, 100).m_171481_(-10f, -1f, -3.5f, 10f, 2f, 8f),
                PartPose.m_171423_(-6f, 0f, 0f, 0f, 0.25f, -0.2f));
        body.m_171599_("left_back_flipper",
                CubeListBuilder.m_171558_()
                        .m_171514_(21, 123).m_171481_(0f, -1.5f, -2.5f, 5f, 3f, 5f),
                PartPose.m_171423_(8f, 4f, 8f, 0f, -0.5f, 0.35f))
                .m_171599_("left_back_fin",
                CubeListBuilder.m_171558_()
                        .m_171514_(171, 112).m_171481_(0f, -1f, -3f, 8f, 2f, 6f),
                PartPose.m_171423_(5f, 0f, 0f, 0f, -0.3f, 0.15f));
        body.m_171599_("right_back_flipper",
                CubeListBuilder.m_171558_()
                        .m_171514_(42, 123).m_171481_(-5f, -1.5f, -2.5f, 5f, 3f, 5f),
                PartPose.m_171423_(-8f, 4f, 8f, 0f, 0.5f, -0.35f))
                .m_171599_("right_back_fin",
                CubeListBuilder.m_171558_()
                        .m_171514_(200, 112).m_171481_(-8f, -1f, -3f, 8f, 2f, 6f),
                PartPose.m_171423_(-5f, 0f, 0f, 0f, 0.3f, -0.15f));

        // The tail is a chain: tail1 through tail4 and fluke each hang off the previous segment,
        // so a rotation on an earlier segment carries every later one, which the bend code in
        // m_6973_ relies on.
        PartDefinition tail1 = body.m_171599_("tail1",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 40).m_171481_(-6.5f, -5.5f, 0f, 13f, 11f, 13f)
                        .m_171514_(57, 112).m_171481_(0f, -11.5f, 1.5f, 0f, 6f, 4f)
                        .m_171514_(162, 112).m_171481_(0f, -10.5f, 7.5f, 0f, 5f, 4f),
                PartPose.m_171419_(0f, -1f, 13f));

        PartDefinition tail2 = tail1.m_171599_("tail2",
                CubeListBuilder.m_171558_()
                        .m_171514_(181, 40).m_171481_(-4.5f, -4f, 0f, 9f, 8f, 13f)
                        .m_171514_(72, 123).m_171481_(0f, -8f, 1.5f, 0f, 4f, 4f)
                        .m_171514_(151, 123).m_171481_(0f, -7f, 8f, 0f, 3f, 3f),
                PartPose.m_171419_(0f, 0f, 13f));

        PartDefinition tail3 = tail2.m_171599_("tail3",
                CubeListBuilder.m_171558_()
                        .m_171514_(125, 65).m_171481_(-3f, -3f, 0f, 6f, 6f, 12f)
                        .m_171514_(176, 123).m_171481_(0f, -5f, 4f, 0f, 2f, 3f),
                PartPose.m_171419_(0f, 0.5f, 13f));

        // Within the tail, only tail4 and fluke are declared with starting pitches (0.16 and
        // 0.22). The rest pose therefore already curves the tail end, and the reset in m_6973_
        // returns to those angles, not to zero.
        PartDefinition tail4 = tail3.m_171599_("tail4",
                CubeListBuilder.m_171558_()
                        .m_171514_(102, 84).m_171481_(-2f, -2f, 0f, 4f, 4f, 10f),
                PartPose.m_171423_(0f, 0.5f, 12f, 0.16f, 0f, 0f));

        tail4.m_171599_("fluke",
                CubeListBuilder.m_171558_()
                        .m_171514_(85, 0).m_171481_(-0.5f, -7f, -1f, 1f, 21f, 15f),
                PartPose.m_171423_(0f, 0f, 8f, 0.22f, 0f, 0f));

        // The three gullet parts are children of body, not neck, so head tracking and the neck's
        // shares of pitch and bend in m_6973_ leave them where body puts them.
        body.m_171599_("gullet",
                CubeListBuilder.m_171558_()
                        .m_171514_(84, 65).m_171481_(-5f, -4f, -5f, 10f, 8f, 10f),
                PartPose.m_171419_(0f, 0f, -16f));
        body.m_171599_("gullet_left",
                CubeListBuilder.m_171558_()
                        .m_171514_(207, 65).m_171481_(5f, -4f, -4.5f, 2f, 8f, 9f),
                PartPose.m_171419_(0f, 0f, -5f));
        body.m_171599_("gullet_right",
                CubeListBuilder.m_171558_()
                        .m_171514_(230, 65).m_171481_(-7f, -4f, -4.5f, 2f, 8f, 9f),
                PartPose.m_171419_(0f, 0f, -5f));

        return LayerDefinition.m_171565_(mesh, 256, 256);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    /**
     * Everything after the reset adds to the current angles with += or -=, so the reset must come
     * first; without it the additions would build up from frame to frame.
     */
    @Override
    public void m_6973_(ValvaliaEntity entity, float walkPos, float walkSpeed, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        m_142109_().m_171331_().forEach(part -> part.m_233569_()); // reset all TRS to rest pose

        // Subtracting the whole tick count f_19797_ from ageInTicks leaves the partial tick when
        // ageInTicks is that count plus the partial tick. For example, 120.35 - 120 = 0.35, which
        // is then used for swim amount, body pitch and tail bend.
        float pt = ageInTicks - entity.f_19797_;
        float swim = entity.getSwimAmount(pt);
        // walkSpeed 0.2 gives 0.5, and anything from 0.4 up gives 1, so the idle weight 1 - 0.6 *
        // moves runs from 1 when still down to 0.4.
        float moves = Math.min(1f, walkSpeed * 2.5f);

        // idle breathing; weakened while moving
        m_267799_(ValvaliaAnimations.IDLE, ageInTicks, 1f - 0.6f * moves, 1f, 1f);
        // swim strokes while swimming; crawl on land
        m_267799_(ValvaliaAnimations.SWIM, walkPos, Math.min(1f, walkSpeed * 3f) * swim, 1f, 1f);
        // swim splits the stroke between the two gaits. At swim 0.25 and walkSpeed 0.2, the swim
        // weight is min(1, 0.6) * 0.25 = 0.15 and the crawl weight is min(1, 0.8) * 0.75 = 0.6.
        // Both are timed by walkPos, not ageInTicks.
        m_267799_(ValvaliaAnimations.CRAWL, walkPos, Math.min(1f, walkSpeed * 4f) * (1f - swim), 3f, 1f);

        // The five triggered animations are timed by ageInTicks and driven by the animation-state
        // fields on the entity, so starting or stopping them happens on the entity, not here.
        m_233381_(entity.biteAnimationState, ValvaliaAnimations.BITE, ageInTicks);
        m_233381_(entity.roarAnimationState, ValvaliaAnimations.ROAR, ageInTicks);
        m_233381_(entity.lungeAnimationState, ValvaliaAnimations.LUNGE, ageInTicks);
        m_233381_(entity.breathAnimationState, ValvaliaAnimations.BREATH, ageInTicks);
        m_233381_(entity.swallowAnimationState, ValvaliaAnimations.SWALLOW, ageInTicks);

        // head-track: yaw + pitch blend down the neck (the body doesn't turn) — applied on top
        // of keyframes.
        float hy = Mth.m_14036_(netHeadYaw, -45f, 45f) * DEG;
        float hp = Mth.m_14036_(headPitch, -30f, 30f) * DEG;
        // Clamping first caps the turn: netHeadYaw 60 becomes 45, about 0.785 rad, of which the
        // neck takes 0.45 and the head, its child, 0.55, so together they turn by the full clamped
        // angle. Pitch splits 0.4 and 0.6 the same way.
        neck.f_104204_ += hy * 0.45f;
        head.f_104204_ += hy * 0.55f;
        neck.f_104203_ += hp * 0.4f;
        head.f_104203_ += hp * 0.6f;

        // body pitch, partly carried through neck and tail
        float pitch = entity.getBodyPitch(pt) * DEG;
        // Body tilts by -pitch while the neck and tail get part of it back. Because they are
        // nested, on the pitch axis a 20° pitch leaves the neck at a net -14° and tail1, tail2 and
        // tail3 at -17.6°, -15.2° and -13.2°.
        body.f_104203_ -= pitch;
        neck.f_104203_ += pitch * 0.3f;
        tail1.f_104203_ += pitch * 0.12f;
        tail2.f_104203_ += pitch * 0.12f;
        tail3.f_104203_ += pitch * 0.1f;

        // turning bend: neck and head lean in, tail segments swing the other way
        float bend = entity.getTailBend(pt) * DEG;
        // Nested segments add up their shares. A 10° bend turns tail1 by -2°, tail2 to -5°, tail3
        // to -9°, tail4 to -14° and the fluke to -19.5° relative to body, while the neck and head
        // lean +3° and +4.5°.
        neck.f_104204_ += bend * 0.3f;
        head.f_104204_ += bend * 0.15f;
        tail1.f_104204_ -= bend * 0.2f;
        tail2.f_104204_ -= bend * 0.3f;
        tail3.f_104204_ -= bend * 0.4f;
        tail4.f_104204_ -= bend * 0.5f;
        fluke.f_104204_ -= bend * 0.55f;
    }
}
