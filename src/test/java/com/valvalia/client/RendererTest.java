/*
 * Builds the registered renderer for a valvalia in a client pocket world and reads the frames it
 * renders. The tests check the body texture, the 3.38 scale and the shadow, and that every glow
 * and blaze texture the frames can name exists on the classpath. They also check how the first
 * layer, named eyes, picks its texture. It cycles through 64 glow frames by tick count, or
 * switches to one of eight blaze textures while a breath's blaze is up.
 */
package com.valvalia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvalia.TestGame;
import com.valvalia.entity.ValvaliaEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** The renderer ClientEvents registers, and its glow layer. */
class RendererTest {
    private final Level client = TestGame.pocket(new Level(true, 3));
    private final ValvaliaEntity valvalia = TestGame.valvalia(this.client, 0.5, 53, 0.5);
    /**
     * The renderer comes from the loader for the registered type, so the cast checks that
     * ClientEvents registered a ValvaliaRenderer.
     */
    private final ValvaliaRenderer renderer = (ValvaliaRenderer) TestGame.LOADER.createRenderer(TestGame.valvaliaType());

    private String glow() {
        // Renders at partial tick 1.0 and returns the path of the first layer's texture, which is
        // the glow or the blaze.
        return this.renderer.render(this.valvalia, 1.0f).layers().get(0).texture().getPath();
    }

    @Test
    void drawsItsTextureAtScale338WithTheGlowOverIt() {
        assertEquals("valvalia:valvalia#main", ValvaliaModel.LAYER.toString());
        assertTrue(TestGame.LOADER.layers().containsKey(ValvaliaModel.LAYER));
        LivingEntityRenderer.Frame frame = this.renderer.render(this.valvalia, 0.0f);
        assertEquals(new ResourceLocation("valvalia", "textures/entity/valvalia.png"), frame.body().texture());
        // All three axes use the same scale factor.
        assertEquals(List.of(3.38f, 3.38f, 3.38f), List.of(frame.scale().x, frame.scale().y, frame.scale().z));
        assertEquals(4.5f, this.renderer.shadowRadius());
        assertEquals("eyes", frame.layers().get(0).name());
        assertTrue(frame.layers().get(0).texture().getPath().matches("textures/entity/glow/valvalia_glow_\\d+\\.png"));
        List<String> textures = new ArrayList<>(List.of(frame.body().texture().getPath()));
        for (int i = 0; i < 64; i++) textures.add("textures/entity/glow/valvalia_glow_" + i + ".png");
        for (int i = 0; i < 8; i++) textures.add("textures/entity/blaze/valvalia_blaze_" + i + ".png");
        // These are every texture a frame can name, the body plus all glow and blaze frames, and
        // each must exist under assets/valvalia.
        for (String texture : textures) assertNotNull(getClass().getClassLoader().getResource("assets/valvalia/" + texture), texture);
    }

    @Test
    void theGlowShowsOneOf64FramesFor25TicksEach() {
        List<Integer> frames = new ArrayList<>();
        for (int tick = 0; tick < 160; tick++) {
            // Setting f_19797_ directly steps through 160 ticks without running the world.
            this.valvalia.f_19797_ = tick;
            // The glow path has only one run of digits, the frame number, which this extracts.
            frames.add(Integer.parseInt(glow().replaceAll("\\D+", " ").trim().split(" ")[0]));
        }
        assertEquals(64, new HashSet<>(frames).size());
        int steps = 0;
        for (int i = 1; i < frames.size(); i++) {
            // floorMod counts the wrap from 63 back to 0 as a step of 1.
            int step = Math.floorMod(frames.get(i) - frames.get(i - 1), 64);
            assertTrue(step <= 1, "one frame at most per tick");
            steps += step;
        }
        // Sixty-three or sixty-four steps over 160 ticks come to about 2.5 ticks a frame.
        assertTrue(steps >= 63 && steps <= 64, "one cycle in 160 ticks");
    }

    @Test
    void aBlazeShowsTheBlazeTextureOfItsLevelAndAFullBlazeFlickersOneTickInFive() {
        // The breath event starts the blaze, which rises by 1/15 a tick, so index i here holds
        // tick i + 1.
        this.valvalia.m_7822_(ValvaliaEntity.EVENT_BREATH);
        List<String> frames = new ArrayList<>();
        for (int tick = 1; tick <= 20; tick++) {
            this.client.tick();
            frames.add(glow().replace("textures/entity/", ""));
        }
        assertTrue(frames.get(0).startsWith("glow/"), "no blaze yet");
        // The blaze texture index is round(blaze * 7): 1/15 * 7 is about 0.47, which rounds to 0.
        assertEquals("blaze/valvalia_blaze_0.png", frames.get(1), "1/15");
        assertEquals("blaze/valvalia_blaze_4.png", frames.get(8), "8/15 gives round(3.7)");
        List<String> full = frames.subList(15, 20);
        // At full blaze, four of every five ticks show texture 7 and one shows texture 6.
        assertEquals(4, full.stream().filter(f -> f.equals("blaze/valvalia_blaze_7.png")).count(), full.toString());
        assertEquals(1, full.stream().filter(f -> f.equals("blaze/valvalia_blaze_6.png")).count(), full.toString());
    }
}
