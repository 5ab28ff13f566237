// Stand-in for the game (stubs/): Minecraft's HierarchicalModel, written from this mod's calls.
package net.minecraft.client.model;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;

/** A model that is one tree of parts, animated by keyframe animations on parts found by name. */
public abstract class HierarchicalModel<E extends Entity> extends EntityModel<E> {
    protected HierarchicalModel(Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
    }

    public abstract ModelPart m_142109_();

    public Optional<ModelPart> getAnyDescendantWithName(String name) {
        return this.m_142109_().m_171331_().filter(part -> part.hasChild(name)).findFirst().map(part -> part.m_171324_(name));
    }

    /** Plays a definition from the moment its state started, if it has. */
    protected void m_233381_(AnimationState state, AnimationDefinition definition, float ageInTicks) {
        if (state.isStarted()) KeyframeAnimations.animate(this, definition, state.getElapsedMillis(ageInTicks), 1.0f);
    }

    /** Plays a definition at time walkPos * 50 * maxSpeed ms, weighted min(1, walkSpeed * scale). */
    protected void m_267799_(AnimationDefinition definition, float walkPos, float walkSpeed, float maxSpeed, float scale) {
        KeyframeAnimations.animate(this, definition, (long) (walkPos * 50.0f * maxSpeed), Math.min(1.0f, walkSpeed * scale));
    }
}
