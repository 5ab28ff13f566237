// Stand-in for the game (stubs/): Minecraft's AttributeSupplier, the attribute values a type's entities start with.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    private AttributeSupplier(Map<Attribute, Double> values) {
        this.values = values;
    }

    /** Fails for an attribute the type was not given, as in the game. */
    public double getValue(Attribute attribute) {
        Double value = this.values.get(attribute);
        if (value == null) throw new IllegalArgumentException("No attribute " + attribute);
        return value;
    }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder m_22268_(Attribute attribute, double value) {
            this.values.put(attribute, value);
            return this;
        }

        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(new LinkedHashMap<>(this.values));
        }
    }
}
