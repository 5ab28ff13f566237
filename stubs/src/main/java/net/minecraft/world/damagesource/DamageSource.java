// Stand-in for the game (stubs/): Minecraft's DamageSource, the kind of a hit and who dealt it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String type;
    private final Entity entity;

    public DamageSource(String type, Entity entity) {
        this.type = type;
        this.entity = entity;
    }

    public String type() {
        return this.type;
    }

    public Entity getEntity() {
        return this.entity;
    }
}
