package com.valvalia.client;

import com.valvalia.ValvaliaMod;
import com.valvalia.entity.ValvaliaEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Two states, chosen per frame:
 * <ul>
 *   <li>Cold — cycles the 64 looping glow frames.</li>
 *   <li>Blaze — above a threshold, swaps to one of 8 static blazing textures selected by
 *       intensity.</li>
 * </ul>
 */
public class ValvaliaGlowLayer extends EyesLayer<ValvaliaEntity, ValvaliaModel> {
    public static final int FRAMES = 64;
    public static final float CYCLE_TICKS = 160.0f;
    /**
     * Built once in the static block and shared by every layer instance; index i loads texture
     * number i.
     */
    private static final RenderType[] GLOW = new RenderType[FRAMES];

    public static final int BLAZE_LEVELS = 8;
    private static final RenderType[] BLAZE = new RenderType[BLAZE_LEVELS];

    /**
     * -1 means no blaze, so m_5708_ falls back to the glow frame.
     */
    private int blazeLevel = -1;
    /**
     * One layer serves every valvalia drawn by the renderer, so these fields hold only the entity
     * passed to the latest updatePulse.
     */
    private int frame;

    static {
        for (int i = 0; i < BLAZE_LEVELS; i++) {
            BLAZE[i] = RenderType.m_110488_(
                    new ResourceLocation(ValvaliaMod.MODID, "textures/entity/blaze/valvalia_blaze_" + i + ".png"));
        }
        for (int i = 0; i < FRAMES; i++) {
            GLOW[i] = RenderType.m_110488_(
                    new ResourceLocation(ValvaliaMod.MODID, "textures/entity/glow/valvalia_glow_" + i + ".png"));
        }
    }

    public ValvaliaGlowLayer(RenderLayerParent<ValvaliaEntity, ValvaliaModel> parent) {
        super(parent);
    }

    public void updatePulse(ValvaliaEntity entity, float partialTick) {
        float blaze = entity.getBlaze(partialTick);
        // Level 0-7 by intensity. At full blaze (>= 0.99) the level drops by one on one tick in
        // five (staggered per entity), so the top level flickers.
        if (blaze <= 0.04f) {
            blazeLevel = -1;
        } else {
            // Example: blaze 0.5 gives round(3.5) = 4; blaze 0.05 gives round(0.35) = 0.
            int level = Math.round(blaze * (BLAZE_LEVELS - 1));
            // At blaze >= 0.99 the level is 7, so the drop gives 6.
            if (blaze >= 0.99f && (entity.f_19797_ + (System.identityHashCode(entity) & 7)) % 5 == 0) {
                level--;
            }
            // The clamp keeps the index within 0..7 whatever level comes out.
            blazeLevel = Math.max(0, Math.min(BLAZE_LEVELS - 1, level));
        }
        // per-entity phase offset so neighbouring magmasaurs don't pulse in sync
        float phase = ((System.identityHashCode(entity) & 0x7fffffff) % 1000) / 1000.0f * CYCLE_TICKS;
        // Example: a sum of 80 gives norm 0.5, so frame 32.
        float norm = ((entity.f_19797_ + partialTick + phase) % CYCLE_TICKS) / CYCLE_TICKS;
        // Java % keeps the sign of a negative sum, and float rounding can push norm * 64 to 64, so
        // the index is clamped to 0..63.
        frame = Math.max(0, Math.min(FRAMES - 1, (int) (norm * FRAMES)));
    }

    @Override
    public RenderType m_5708_() {
        // An active blaze level always wins over the looping glow.
        return blazeLevel >= 0 ? BLAZE[blazeLevel] : GLOW[frame];
    }
}
