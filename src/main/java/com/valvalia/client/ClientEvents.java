package com.valvalia.client;

import com.valvalia.ValvaliaMod;
import com.valvalia.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client-only setup — layer + renderer registration, isolated from the common class. */
@Mod.EventBusSubscriber(modid = ValvaliaMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientEvents {
    /**
     * Holds only static subscribers; never instantiated.
     */
    private ClientEvents() {}

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The renderer constructor looks up ValvaliaModel.LAYER, so that layer must be registered
        // in this event.
        event.registerLayerDefinition(ValvaliaModel.LAYER, ValvaliaModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The renderer is built through its constructor reference, with the layer above already
        // baked.
        event.registerEntityRenderer(ModEntities.VALVALIA.get(), ValvaliaRenderer::new);
    }
}
