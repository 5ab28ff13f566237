// Stand-in for the game (stubs/): Minecraft's KeyframeAnimations, sampling animations onto a model.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

public final class KeyframeAnimations {
    private KeyframeAnimations() {}

    /** A position in model pixels, y up; stored with y negated, since model y points down. */
    public static Vector3f m_253126_(float x, float y, float z) {
        return new Vector3f(x, -y, z);
    }

    /** A rotation in degrees, stored in radians. */
    public static Vector3f m_253186_(float x, float y, float z) {
        return new Vector3f((float) Math.toRadians(x), (float) Math.toRadians(y), (float) Math.toRadians(z));
    }

    /**
     * Adds an animation at a moment, times a weight, to the model's parts. Looping animations wrap;
     * past its end a one-shot holds its last key. Each channel finds its segment by binary search on
     * the timestamps; the interpolation of the key that ends the segment shapes it.
     */
    public static void animate(HierarchicalModel<?> model, AnimationDefinition definition, long elapsedMillis, float scale) {
        float seconds = elapsedMillis / 1000.0f;
        if (definition.looping()) seconds %= definition.lengthInSeconds();
        Vector3f sample = new Vector3f();
        for (Map.Entry<String, List<AnimationChannel>> bone : definition.boneAnimations().entrySet()) {
            ModelPart part = model.getAnyDescendantWithName(bone.getKey()).orElse(null);
            if (part == null) continue;
            for (AnimationChannel channel : bone.getValue()) {
                Keyframe[] keys = channel.keyframes();
                int from = Math.max(0, firstAtOrAfter(keys, seconds) - 1);
                int to = Math.min(keys.length - 1, from + 1);
                float span = keys[to].timestamp() - keys[from].timestamp();
                float alpha = to == from ? 0.0f : Math.max(0.0f, Math.min(1.0f, (seconds - keys[from].timestamp()) / span));
                keys[to].interpolation().apply(sample, alpha, keys, from, to, scale);
                channel.target().apply(part, sample);
            }
        }
    }

    /** The index of the first key at or after the time, or the length if none is. */
    private static int firstAtOrAfter(Keyframe[] keys, float seconds) {
        int low = 0, high = keys.length;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (keys[mid].timestamp() >= seconds) high = mid;
            else low = mid + 1;
        }
        return low;
    }
}
