// Stand-in for the game (stubs/): Minecraft's DamageSources, written from this mod's calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource("mob", mob);
    }

    /** The host's own: landing after a fall. */
    public DamageSource fall() {
        return new DamageSource("fall", null);
    }
}
