// Stand-in for the game (stubs/): Minecraft's CubeListBuilder, the boxes of a part.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    final List<float[]> cubes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    /** Where the next boxes' faces start on the texture. */
    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        this.cubes.add(new float[] {this.u, this.v, x, y, z, width, height, depth});
        return this;
    }
}
