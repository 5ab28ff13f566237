// Stand-in for the game (stubs/): Minecraft's RenderType, here how something is drawn and with which texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    /** Drawn full-bright over the model. */
    public static RenderType m_110488_(ResourceLocation texture) {
        return new RenderType("eyes", texture);
    }

    public String name() {
        return this.name;
    }

    public ResourceLocation texture() {
        return this.texture;
    }

    @Override
    public String toString() {
        return this.name + "(" + this.texture + ")";
    }
}
