/*
 * Declares the mod's sound register and three sound events built through one helper, which uses
 * each name as both registry path and sound id.
 */
package com.valvalia.registry;

import com.valvalia.ValvaliaMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    /**
     * Must stay above the sound fields, since static fields initialise in textual order and
     * register would otherwise see a null SOUNDS.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, ValvaliaMod.MODID);

    /**
     * The name is both the registry path and the sound id, so "entity.valvalia.snap" becomes
     * valvalia:entity.valvalia.snap.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        // The supplier runs at registration time, not here.
        return SOUNDS.register(name, () ->
                SoundEvent.m_262824_(new ResourceLocation(ValvaliaMod.MODID, name)));
    }

    public static final RegistryObject<SoundEvent> SNAP = register("entity.valvalia.snap");
    public static final RegistryObject<SoundEvent> GULP = register("entity.valvalia.gulp");
    public static final RegistryObject<SoundEvent> BURP = register("entity.valvalia.burp");

    private ModSounds() {}
}
