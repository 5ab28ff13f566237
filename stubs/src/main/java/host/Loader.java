// Stand-in for the game (stubs/): the part of Forge that loads a mod, used by the example and the tests.
package host;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads a mod as the game does on a client: builds its @Mod class with the loading context set
 * up, registers its @Mod.EventBusSubscriber classes (Forge finds them by scanning the jar; the
 * loader is handed them), then posts the registry, attribute, spawn placement, creative tab and
 * renderer events in the game's order, keeping what the tab and renderer events were given.
 */
public final class Loader {
    private final Map<ResourceKey<CreativeModeTab>, List<Item>> tabContents = new LinkedHashMap<>();
    private final Map<ModelLayerLocation, LayerDefinition> layers = new LinkedHashMap<>();
    private final Map<EntityType<?>, EntityRendererProvider<?>> renderers;

    private Loader(Class<?> modClass, Class<?>... subscribers) throws ReflectiveOperationException {
        if (!modClass.isAnnotationPresent(Mod.class)) throw new IllegalArgumentException(modClass + " is not a @Mod class");
        IEventBus bus = IEventBus.create();
        new FMLJavaModLoadingContext(bus);
        modClass.getDeclaredConstructor().newInstance();
        for (Class<?> subscriber : subscribers) {
            Mod.EventBusSubscriber info = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            if (info != null && info.bus() == Mod.EventBusSubscriber.Bus.MOD && Arrays.asList(info.value()).contains(Dist.CLIENT)) {
                bus.register(subscriber);
            }
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.IN_ORDER) {
            bus.post(new RegisterEvent(registry));
        }
        bus.post(new EntityAttributeCreationEvent());
        bus.post(new SpawnPlacementRegisterEvent());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            bus.post(event);
            this.tabContents.put(tab, event.getEntries());
        }
        EntityRenderersEvent.RegisterLayerDefinitions layerEvent = new EntityRenderersEvent.RegisterLayerDefinitions();
        bus.post(layerEvent);
        layerEvent.getLayers().forEach((location, supplier) -> this.layers.put(location, supplier.get()));
        EntityRenderersEvent.RegisterRenderers rendererEvent = new EntityRenderersEvent.RegisterRenderers();
        bus.post(rendererEvent);
        this.renderers = rendererEvent.getRenderers();
    }

    public static Loader load(Class<?> modClass, Class<?>... subscribers) {
        try {
            return new Loader(modClass, subscribers);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load " + modClass, e);
        }
    }

    /** What each creative tab received, by tab. */
    public Map<ResourceKey<CreativeModeTab>, List<Item>> tabContents() {
        return this.tabContents;
    }

    /** The model layers the mod registered, by location. */
    public Map<ModelLayerLocation, LayerDefinition> layers() {
        return this.layers;
    }

    /** Builds the renderer registered for a type, as the game does when it loads its resources. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T> createRenderer(EntityType<T> type) {
        EntityRendererProvider<T> provider = (EntityRendererProvider<T>) this.renderers.get(type);
        if (provider == null) throw new IllegalArgumentException("No renderer for " + type);
        return provider.create(new EntityRendererProvider.Context(this.layers));
    }
}
