package com.valvalia.client;

import com.valvalia.ValvaliaMod;
import com.valvalia.entity.ValvaliaEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ValvaliaRenderer extends MobRenderer<ValvaliaEntity, ValvaliaModel> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation(ValvaliaMod.MODID, "textures/entity/valvalia.png");
    /** Uniform render scale applied to the model. */
    public static final float SCALE = ValvaliaEntity.RENDER_SCALE;

    /**
     * A single layer instance is reused for every valvalia this renderer draws.
     */
    private final ValvaliaGlowLayer glowLayer = new ValvaliaGlowLayer(this);

    public ValvaliaRenderer(EntityRendererProvider.Context context) {
        // 4.5f is the shadow radius; it is not scaled by SCALE, so change both together.
        super(context, new ValvaliaModel(context.m_174023_(ValvaliaModel.LAYER)), 4.5f);
        this.m_115326_(this.glowLayer);
    }

    @Override
    public ResourceLocation m_5478_(ValvaliaEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(ValvaliaEntity entity, PoseStack pose, float partialTick) {
        // This runs for each entity before its layers draw, loading the shared glow layer with
        // that entity's blaze level and frame.
        this.glowLayer.updatePulse(entity, partialTick);
        // Scale the model; the shadow radius is set separately in the constructor.
        pose.m_85841_(SCALE, SCALE, SCALE);
    }
}
