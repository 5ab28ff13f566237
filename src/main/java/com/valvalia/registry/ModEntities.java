package com.valvalia.registry;

import com.valvalia.ValvaliaMod;
import com.valvalia.entity.ValvaliaEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    /**
     * Declared above VALVALIA because static fields initialise in textual order; entries register
     * only after this register is attached to the mod event bus.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ValvaliaMod.MODID);

    /**
     * The builder runs lazily, when registration happens.
     */
    public static final RegistryObject<EntityType<ValvaliaEntity>> VALVALIA =
            ENTITY_TYPES.register(
                    "valvalia",
                    () -> EntityType.Builder.m_20704_(ValvaliaEntity::new, MobCategory.MONSTER)
                            .m_20699_(6.3f, 4.0f)
                            .m_20719_()
                            .m_20702_(12)
                            .m_20712_("valvalia")
            );

    private ModEntities() {}
}
