// Stand-in for the game (stubs/): Minecraft's Attribute, a named value of a living entity.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String name;

    public Attribute(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
