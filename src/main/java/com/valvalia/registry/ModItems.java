/*
 * Declares the mod's item register and a spawn egg for the Valvalia entity; nothing registers
 * until ITEMS is attached to the mod event bus.
 */
package com.valvalia.registry;

import com.valvalia.ValvaliaMod;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, ValvaliaMod.MODID);

    public static final RegistryObject<Item> VALVALIA_SPAWN_EGG =
            ITEMS.register(
                    "valvalia_spawn_egg",
                    () -> new ForgeSpawnEggItem(
                            ModEntities.VALVALIA,
                            0x2F2C33, 0xFF8A1F,
                            new Item.Properties()
                    )
            );

    private ModItems() {}
}
