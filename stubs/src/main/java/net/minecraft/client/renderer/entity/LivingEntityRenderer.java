// Stand-in for the game (stubs/): Minecraft's LivingEntityRenderer, written from this mod's calls.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Vector3f;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M model;
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    @Override
    public M getModel() {
        return this.model;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return this.layers.add(layer);
    }

    /** Runs before the model and its layers draw. */
    protected void m_7546_(T entity, PoseStack pose, float partialTick) {
    }

    /**
     * The host's own: one frame, drawing nothing. Runs the scale hook, poses the model with the
     * entity's limb swing, age and head angles, and asks each layer what it would draw.
     */
    public Frame render(T entity, float partialTick) {
        PoseStack pose = new PoseStack();
        this.m_7546_(entity, pose, partialTick);
        float bodyYaw = Mth.m_14179_(partialTick, entity.f_20884_, entity.f_20883_);
        this.model.m_6973_(entity, entity.walkPosition, entity.walkSpeed, entity.f_19797_ + partialTick,
                Mth.m_14177_(entity.f_20885_ - bodyYaw), entity.getXRot());
        List<RenderType> layerTypes = this.layers.stream().map(layer -> layer.renderFrame(entity)).toList();
        return new Frame(this.model.renderType(this.m_5478_(entity)), pose.scale(), layerTypes);
    }

    /** The host's own: what a frame would draw. */
    public record Frame(RenderType body, Vector3f scale, List<RenderType> layers) {
    }
}
