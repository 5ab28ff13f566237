/*
 * Poses the model taken from the renderer that ClientEvents registers, then checks the results. It
 * checks the body layer's part tree and texture bounds, the loop and one-shot animations applied
 * by m_6973_, the clamping and splitting of head tracking, and how a turn bends the tail. The test
 * fields hold references to parts in one model instance, and every m_6973_ call reposes that
 * instance in place. Each assertion therefore reads the parts right after the call it concerns.
 */
package com.valvalia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvalia.TestGame;
import com.valvalia.entity.ValvaliaEntity;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** The model ClientEvents registers, posed by setupAnim. */
class ModelTest {
    private final Level client = TestGame.pocket(new Level(true, 3));
    private final ValvaliaEntity valvalia = TestGame.valvalia(this.client, 0.5, 53, 0.5);
    /**
     * The model is taken from a real renderer built by the loader, so the tests pose the same
     * instance the game draws.
     */
    private final ValvaliaModel model = ((ValvaliaRenderer) TestGame.LOADER.createRenderer(TestGame.valvaliaType())).getModel();
    private final ModelPart body = this.model.m_142109_().m_171324_("body");
    private final ModelPart neck = this.body.m_171324_("neck");
    private final ModelPart head = this.neck.m_171324_("head");
    /**
     * The five tail parts are nested, each a child of the one before, ending at the fluke.
     */
    private final List<ModelPart> tail = List.of(this.body.m_171324_("tail1"), this.body.m_171324_("tail1").m_171324_("tail2"),
            this.body.m_171324_("tail1").m_171324_("tail2").m_171324_("tail3"),
            this.body.m_171324_("tail1").m_171324_("tail2").m_171324_("tail3").m_171324_("tail4"),
            this.body.m_171324_("tail1").m_171324_("tail2").m_171324_("tail3").m_171324_("tail4").m_171324_("fluke"));

    /** Poses the model for an entity and returns the jaw's opening, in radians. */
    private float jaw(ValvaliaEntity entity, float walkPos, float walkSpeed, float age) {
        // Only the jaw's f_104203_ is returned, but the call reposes the whole model first.
        this.model.m_6973_(entity, walkPos, walkSpeed, age, 0, 0);
        return this.head.m_171324_("jaw").f_104203_;
    }

    @Test
    void theBodyLayerHasEveryPartOnA256Texture() throws IOException {
        LayerDefinition layer = TestGame.LOADER.layers().get(ValvaliaModel.LAYER);
        BufferedImage texture = ImageIO.read(getClass().getClassLoader().getResource("assets/valvalia/textures/entity/valvalia.png"));
        // The layer must declare 256 by 256, and the PNG on the classpath must match it.
        assertEquals(List.of(256, 256, 256, 256), List.of(layer.textureWidth, layer.textureHeight, texture.getWidth(), texture.getHeight()));
        // These loops reach each named part under body and head; their results go unused, so only
        // a failing lookup makes them count.
        for (String part : List.of("gullet", "gullet_left", "gullet_right")) this.body.m_171324_(part);
        for (String side : List.of("left_front", "right_front", "left_back", "right_back")) {
            this.body.m_171324_(side + "_flipper").m_171324_(side + "_fin");
        }
        for (String part : List.of("horn_left", "horn_right", "jaw")) this.head.m_171324_(part);
        // The whole tree, walked by m_171331_, must hold exactly 23 parts.
        assertEquals(23, this.model.m_142109_().m_171331_().count());
        // Each box takes 2 * (depth + width) by depth + height of the texture from its offset.
        this.model.m_142109_().m_171331_().flatMap(part -> part.cubes.stream()).forEach(c ->
                assertTrue(c[0] + 2 * (c[7] + c[5]) <= 256 && c[1] + c[7] + c[6] <= 256, Arrays.toString(c)));
    }

    @Test
    void setupAnimPlaysTheLoopsByMovementAndTheOneShotsFromTheirStates() {
        ValvaliaEntity still = TestGame.valvalia(this.client, 0.5, 53, 0.5);
        float idle = jaw(still, 0, 0, 5.5f);
        // Calling twice with the same inputs must give the same jaw, which shows each call starts
        // from the rest pose instead of adding to the last.
        assertEquals(idle, jaw(still, 0, 0, 5.5f), 0.0f, "the pose is reset each time");
        // The jaw moves only through the idle here, so a walk speed of 0.4 must scale it by
        // exactly 0.4.
        assertEquals(idle * 0.4f, jaw(still, 0, 0.4f, 5.5f), 1e-6, "moving, the idle (alone on the jaw) weighs 0.4");
        // The bite starts at age 0, so the age of 5.5 ticks below is 0.275 s into it.
        this.valvalia.biteAnimationState.m_216977_(0);
        assertEquals(Math.toRadians(26), jaw(this.valvalia, 0, 0, 5.5f) - idle, 1e-5, "BITE's straight segment, halfway at 0.275 s");
        // Age 20 ticks is 1 s, past the bite's 0.8 s, so the biting and still valvalias must pose
        // the jaw alike.
        assertEquals(jaw(still, 0, 0, 20), jaw(this.valvalia, 0, 0, 20), 1e-7, "after its 0.8 s, BITE is back at rest");

        // Age 0 leaves the idle out of it, so body.zRot here comes from the swim loop at walk
        // position 0.
        this.model.m_6973_(still, 0, 1, 0, 0, 0);
        float swimStart = this.body.zRot;
        this.model.m_6973_(still, 40, 1, 0, 0, 0);
        // A walk position of 40 ticks is 2 s, one full swim cycle, which returns to the starting
        // roll.
        assertEquals(swimStart, this.body.zRot, 1e-6, "SWIM wraps after 2 s");
        this.model.m_6973_(still, 39.9f, 1, 0, 0, 0);
        assertEquals(swimStart, this.body.zRot, 0.01, "and joins up");
    }

    @Test
    void theHeadTrackingIsClampedAndSplitAndTheTurnBendsDownTheTail() {
        ValvaliaEntity turning = TestGame.valvalia(this.client, 0.5, 53, 0.5);
        // Forty ticks of turning 10 degrees each give this valvalia a tail bend to measure below.
        for (int tick = 1; tick <= 40; tick++) {
            turning.lerpTo(0.5, 53, 0.5, 10.0f * tick, 10.0f * tick, false);
            this.client.tick();
        }
        // The age is the main valvalia's tick count plus one, used for every pose in this test so
        // only the inputs under test change.
        float age = this.valvalia.f_19797_ + 1;
        this.model.m_6973_(this.valvalia, 0, 0, age, 0, 0);
        float[] rest = {this.neck.f_104204_, this.head.f_104204_, this.neck.f_104203_, this.head.f_104203_};
        this.model.m_6973_(this.valvalia, 0, 0, age, 90, 60);
        // The head yaw of 90 is clamped to 45, which neck and head split 45 and 55 percent.
        assertEquals(Math.toRadians(45 * 0.45), this.neck.f_104204_ - rest[0], 1e-5);
        assertEquals(Math.toRadians(45 * 0.55), this.head.f_104204_ - rest[1], 1e-5);
        // The head pitch of 60 is clamped to 30, which neck and head split 40 and 60 percent.
        assertEquals(Math.toRadians(30 * 0.4), this.neck.f_104203_ - rest[2], 1e-5);
        assertEquals(Math.toRadians(30 * 0.6), this.head.f_104203_ - rest[3], 1e-5);

        float[] straight = new float[5];
        this.model.m_6973_(this.valvalia, 0, 0, age, 0, 0);
        for (int i = 0; i < 5; i++) straight[i] = this.tail.get(i).f_104204_;
        // The same age and zero head input isolate the turning valvalia's tail bend from every
        // other pose input.
        this.model.m_6973_(turning, 0, 0, age, 0, 0);
        double bend = Math.toRadians(turning.getTailBend(1.0f));
        // Shares grow toward the fluke, and each tail part yaws against the bend by its share.
        float[] share = {0.2f, 0.3f, 0.4f, 0.5f, 0.55f};
        for (int i = 0; i < 5; i++) assertEquals(-share[i] * bend, this.tail.get(i).f_104204_ - straight[i], 1e-5, "tail part " + i);
    }
}
