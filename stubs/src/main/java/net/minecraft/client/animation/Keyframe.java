// Stand-in for the game (stubs/): Minecraft's Keyframe.
package net.minecraft.client.animation;

import org.joml.Vector3f;

/** A value at a time in seconds; its interpolation shapes the segment that ends at it. */
public record Keyframe(float timestamp, Vector3f target, AnimationChannel.Interpolation interpolation) {
}
