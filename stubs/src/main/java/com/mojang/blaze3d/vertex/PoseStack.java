// Stand-in for the game (stubs/): Minecraft's PoseStack; this host keeps only the scale.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

public class PoseStack {
    private final Vector3f scale = new Vector3f(1, 1, 1);

    public void m_85841_(float x, float y, float z) {
        this.scale.mul(x, y, z);
    }

    public Vector3f scale() {
        return this.scale;
    }
}
