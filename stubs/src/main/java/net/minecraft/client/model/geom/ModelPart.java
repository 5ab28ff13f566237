// Stand-in for the game (stubs/): Minecraft's ModelPart, a baked part with its boxes and children.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Vector3f;

/** A part of a baked model: an offset and rotation (radians) that start at the rest pose, its boxes and its children by name. */
public final class ModelPart {
    public float x, y, z;
    public float f_104203_;
    public float f_104204_;
    public float zRot;
    /** The boxes as {u, v, x, y, z, width, height, depth}, in model pixels. */
    public final List<float[]> cubes;
    private final Map<String, ModelPart> children;
    private final PartPose initialPose;

    public ModelPart(List<float[]> cubes, Map<String, ModelPart> children, PartPose initialPose) {
        this.cubes = cubes;
        this.children = children;
        this.initialPose = initialPose;
        this.m_233569_();
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = this.children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public boolean hasChild(String name) {
        return this.children.containsKey(name);
    }

    /** This part and every part below it. */
    public Stream<ModelPart> m_171331_() {
        return Stream.concat(Stream.of(this), this.children.values().stream().flatMap(ModelPart::m_171331_));
    }

    /** Back to the pose the part was baked with. */
    public void m_233569_() {
        this.x = this.initialPose.x();
        this.y = this.initialPose.y();
        this.z = this.initialPose.z();
        this.f_104203_ = this.initialPose.xRot();
        this.f_104204_ = this.initialPose.yRot();
        this.zRot = this.initialPose.zRot();
    }

    public void offsetPos(Vector3f offset) {
        this.x += offset.x;
        this.y += offset.y;
        this.z += offset.z;
    }

    public void offsetRotation(Vector3f rotation) {
        this.f_104203_ += rotation.x;
        this.f_104204_ += rotation.y;
        this.zRot += rotation.z;
    }
}
