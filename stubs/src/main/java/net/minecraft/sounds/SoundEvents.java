// Stand-in for the game (stubs/): Minecraft's SoundEvents, the game sounds this mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11705_ = create("entity.blaze.shoot");
    public static final SoundEvent f_11865_ = create("entity.evoker_fangs.attack");
    public static final SoundEvent f_12032_ = create("block.lava.pop");
    public static final SoundEvent f_12356_ = create("entity.ravager.ambient");
    public static final SoundEvent f_12357_ = create("entity.ravager.attack");
    public static final SoundEvent f_12359_ = create("entity.ravager.death");
    public static final SoundEvent f_12360_ = create("entity.ravager.hurt");
    public static final SoundEvent f_12363_ = create("entity.ravager.roar");

    private SoundEvents() {}

    /**
     * These events are unregistered here, but in the game these fields hold events from the sound
     * registry.
     */
    private static SoundEvent create(String name) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", name));
    }
}
