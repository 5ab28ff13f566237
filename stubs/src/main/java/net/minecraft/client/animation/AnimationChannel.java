// Stand-in for the game (stubs/): Minecraft's AnimationChannel, written from this mod's calls.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

/** Keyframes for one property of one part. */
public record AnimationChannel(Target target, Keyframe... keyframes) {

    public interface Target {
        /** Adds a sampled vector to the part. */
        void apply(ModelPart part, Vector3f value);
    }

    public interface Interpolation {
        /** Writes into dest the value at alpha (0..1) between keys[from] and keys[to], times the scale. */
        Vector3f apply(Vector3f dest, float alpha, Keyframe[] keys, int from, int to, float scale);
    }

    public static class Targets {
        public static final Target f_232250_ = ModelPart::offsetPos;
        public static final Target f_232251_ = ModelPart::offsetRotation;
    }

    public static class Interpolations {
        public static final Interpolation f_232229_ = (dest, alpha, keys, from, to, scale) ->
                keys[from].target().lerp(keys[to].target(), alpha, dest).mul(scale);

        /** A curve through the two keys that also reads the key before and the key after, clamped at the ends of the array. */
        public static final Interpolation f_232230_ = (dest, alpha, keys, from, to, scale) -> {
            Vector3f p0 = keys[Math.max(0, from - 1)].target();
            Vector3f p1 = keys[from].target();
            Vector3f p2 = keys[to].target();
            Vector3f p3 = keys[Math.min(keys.length - 1, to + 1)].target();
            return dest.set(catmullRom(alpha, p0.x, p1.x, p2.x, p3.x), catmullRom(alpha, p0.y, p1.y, p2.y, p3.y),
                    catmullRom(alpha, p0.z, p1.z, p2.z, p3.z)).mul(scale);
        };

        private static float catmullRom(float t, float p0, float p1, float p2, float p3) {
            return 0.5f * (2 * p1 + (p2 - p0) * t + (2 * p0 - 5 * p1 + 4 * p2 - p3) * t * t + (3 * p1 - p0 - 3 * p2 + p3) * t * t * t);
        }
    }
}
