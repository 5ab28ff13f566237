/*
 * Sets up the valvalia mod at construction by attaching the ModEntities, ModItems and ModSounds
 * registers to the mod event bus, then adding three listeners. Those listeners give the valvalia
 * entity type its attributes, register its lava spawn placement and add its spawn egg to one
 * creative tab. Each of them reads ModEntities.VALVALIA through get(), after the registers were
 * attached.
 */
package com.valvalia;

import com.valvalia.entity.ValvaliaEntity;
import com.valvalia.registry.ModEntities;
import com.valvalia.registry.ModItems;
import com.valvalia.registry.ModSounds;

import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Mod entry point. All registry wiring lives here. */
@Mod(ValvaliaMod.MODID)
public class ValvaliaMod {
    public static final String MODID = "valvalia";

    public ValvaliaMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.ENTITY_TYPES.register(bus);
        ModItems.ITEMS.register(bus);
        ModSounds.SOUNDS.register(bus);
        bus.addListener(this::onAttributes);
        bus.addListener(this::onSpawnPlacements);
        bus.addListener(this::onCreativeTabs);
    }

    private void onAttributes(EntityAttributeCreationEvent event) {
        // The valvalia type needs an attribute entry from this event before any instance can be
        // created.
        event.put(ModEntities.VALVALIA.get(), ValvaliaEntity.createAttributes().m_22265_());
    }

    private void onSpawnPlacements(SpawnPlacementRegisterEvent event) {
        // REPLACE overrides any placement already registered for this type. Candidates are tested
        // in lava at the MOTION_BLOCKING_NO_LEAVES height and then passed to
        // checkValvaliaSpawnRules.
        event.register(ModEntities.VALVALIA.get(), SpawnPlacements.Type.IN_LAVA,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ValvaliaEntity::checkValvaliaSpawnRules,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
    }

    private void onCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // Events for other tabs are left unchanged.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(ModItems.VALVALIA_SPAWN_EGG);
        }
    }
}
