// Stand-in for the game (stubs/): Minecraft's RenderLayer, something drawn over an entity's model.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.Entity;

public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {
    protected RenderLayer(RenderLayerParent<T, M> parent) {
    }

    /** The host's own: what this layer would draw over the entity this frame. */
    public abstract RenderType renderFrame(T entity);
}
