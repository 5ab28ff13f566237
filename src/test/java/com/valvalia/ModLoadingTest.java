/*
 * Loads the mod into a fresh game once, then checks what registration produced. The load happens
 * only after confirming that the entity's registry object cannot be resolved yet. The tests check
 * the entity type, its spawn egg and three sounds in the Forge registries, and the attribute
 * values a new entity starts with. They also check the spawn placement rule, the one creative tab
 * the egg lands in, and the resource files that must name the registered ids. Every test shares
 * the Loader built in loadTheMod, and the helpers at the bottom read files from the test
 * classpath.
 */
package com.valvalia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvalia.client.ClientEvents;
import com.valvalia.entity.ValvaliaEntity;
import com.valvalia.registry.ModEntities;
import com.valvalia.registry.ModItems;
import com.valvalia.registry.ModSounds;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import host.Loader;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod as the game loads it. Surefire gives this class a fresh game, so the registries start empty. */
class ModLoadingTest {
    /**
     * assertThrows already fails the whole class when nothing is thrown; keeping the exception
     * lets the first test state that rule where it is reported.
     */
    private static IllegalStateException beforeRegistration;
    private static Loader loader;

    @BeforeAll
    static void loadTheMod() {
        // This must come before Loader.load, because after the registry event has fired get()
        // succeeds and this check would fail.
        beforeRegistration = assertThrows(IllegalStateException.class, ModEntities.VALVALIA::get);
        // Loading both the mod class and ClientEvents fills the registries and the tab contents
        // that every test below reads.
        loader = Loader.load(ValvaliaMod.class, ClientEvents.class);
    }

    @Test
    void registersTheEntityTheEggAndTheSounds() {
        assertNotNull(beforeRegistration, "get() fails before the registry event");
        EntityType<ValvaliaEntity> type = ModEntities.VALVALIA.get();
        // assertSame demands the very instance the registry holds under valvalia:valvalia, not an
        // equal copy.
        assertSame(type, ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("valvalia", "valvalia")));
        assertEquals(MobCategory.MONSTER, type.getCategory());
        assertEquals(6.3f, type.getWidth());
        assertEquals(4.0f, type.getHeight());
        assertTrue(type.fireImmune());
        assertEquals(12, type.clientTrackingRange());
        // A server world is built only for this create call, and the result must be a
        // ValvaliaEntity, not just any entity of the type.
        assertInstanceOf(ValvaliaEntity.class, type.create(new ServerLevel(1, 63, Difficulty.NORMAL)));

        // assertInstanceOf returns its argument already cast, so the egg can be checked further as
        // a ForgeSpawnEggItem.
        ForgeSpawnEggItem egg = assertInstanceOf(ForgeSpawnEggItem.class, ModItems.VALVALIA_SPAWN_EGG.get());
        assertSame(egg, ForgeRegistries.ITEMS.getValue(new ResourceLocation("valvalia", "valvalia_spawn_egg")));
        assertSame(type, egg.getType());
        // Tint indexes 0 and 1 give the egg's two colors, compared as exact RGB values.
        assertEquals(0x2F2C33, egg.getColor(0));
        assertEquals(0xFF8A1F, egg.getColor(1));

        // Each sound's registry id must equal the location the SoundEvent carries, so the lookup
        // id and the played id cannot drift apart.
        for (RegistryObject<SoundEvent> sound : List.of(ModSounds.SNAP, ModSounds.GULP, ModSounds.BURP)) {
            assertSame(sound.get(), ForgeRegistries.SOUND_EVENTS.getValue(sound.getId()));
            assertEquals(sound.getId(), sound.get().getLocation());
        }
        // toString yields namespace:path, so these three lines pin the full id of each sound.
        assertEquals("valvalia:entity.valvalia.snap", ModSounds.SNAP.get().toString());
        assertEquals("valvalia:entity.valvalia.gulp", ModSounds.GULP.get().toString());
        assertEquals("valvalia:entity.valvalia.burp", ModSounds.BURP.get().toString());
    }

    @Test
    void aNewValvaliaHasItsAttributes() {
        ValvaliaEntity valvalia = ModEntities.VALVALIA.get().create(new ServerLevel(1, 63, Difficulty.NORMAL));
        // Max health and current health are both 550, so a new valvalia starts at full health.
        assertEquals(550.0f, valvalia.getMaxHealth());
        assertEquals(550.0f, valvalia.getHealth());
        // Each Attributes field is read through m_21133_ and compared exactly, with no tolerance.
        assertEquals(5.0, valvalia.m_21133_(Attributes.f_22284_));
        assertEquals(14.0, valvalia.m_21133_(Attributes.f_22281_));
        assertEquals(0.2, valvalia.m_21133_(Attributes.f_22282_));
        assertEquals(1.0, valvalia.m_21133_(Attributes.f_22279_));
        assertEquals(40.0, valvalia.m_21133_(Attributes.f_22277_));
        assertEquals(1.0, valvalia.m_21133_(Attributes.f_22278_));
    }

    @Test
    void theSpawnPlacementIsTheModsOwnRuleInLava() {
        EntityType<ValvaliaEntity> type = ModEntities.VALVALIA.get();
        SpawnPlacements.Data placement = SpawnPlacements.get(type);
        assertEquals(SpawnPlacements.Type.IN_LAVA, placement.placement());
        assertEquals(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, placement.heightmap());
        // REPLACE means the mod's placement overrides any existing one for the type instead of
        // adding to it.
        assertEquals(SpawnPlacementRegisterEvent.Operation.REPLACE, placement.operation());
        // The mod's predicate: a spawner spawns it anywhere except on peaceful.
        BlockPos dry = new BlockPos(0, 200, 0);
        // Both checks share this seeded random and the same position, so the world's difficulty
        // alone decides between true and false.
        RandomSource random = RandomSource.create(1);
        assertTrue(SpawnPlacements.checkSpawnRules(type, new ServerLevel(1, 63, Difficulty.NORMAL), MobSpawnType.SPAWNER, dry, random));
        assertFalse(SpawnPlacements.checkSpawnRules(type, new ServerLevel(1, 63, Difficulty.PEACEFUL), MobSpawnType.SPAWNER, dry, random));
    }

    @Test
    void theEggGoesIntoTheSpawnEggTabAndNoOther() {
        // Exactly one item, the egg, must appear in CreativeModeTabs.f_256731_.
        assertEquals(List.of(ModItems.VALVALIA_SPAWN_EGG.get()), loader.tabContents().get(CreativeModeTabs.f_256731_));
        loader.tabContents().forEach((tab, items) -> {
            if (tab != CreativeModeTabs.f_256731_) assertTrue(items.isEmpty(), tab + " got " + items);
        });
        // Without at least two recorded tabs, the loop above would pass trivially while checking
        // nothing.
        assertTrue(loader.tabContents().size() > 1, "more than one tab was filled");
    }

    @Test
    void theGameFilesNameWhatWasRegistered() throws IOException {
        assertTrue(read("META-INF/mods.toml").contains("modId=\"" + ValvaliaMod.MODID + "\""));
        assertTrue(json("pack.mcmeta").getAsJsonObject("pack").has("pack_format"));

        JsonObject lang = json("assets/valvalia/lang/en_us.json");
        ResourceLocation entity = ModEntities.VALVALIA.getId();
        ResourceLocation egg = ModItems.VALVALIA_SPAWN_EGG.getId();
        // The lang keys are built from the registry ids, so renaming an id without its lang entry
        // fails here; a missing key makes lang.get return null and the test error out.
        assertFalse(lang.get("entity." + entity.getNamespace() + "." + entity.getPath()).getAsString().isBlank());
        assertFalse(lang.get("item." + egg.getNamespace() + "." + egg.getPath()).getAsString().isBlank());

        JsonObject sounds = json("assets/valvalia/sounds.json");
        // There must be exactly three entries, one for each registered sound and nothing more.
        assertEquals(3, sounds.size());
        for (RegistryObject<SoundEvent> sound : List.of(ModSounds.SNAP, ModSounds.GULP, ModSounds.BURP)) {
            ResourceLocation id = sound.get().getLocation();
            String file = sounds.getAsJsonObject(id.getPath()).getAsJsonArray("sounds").get(0).getAsString();
            // Each sound file must be written as namespace:path, because the .ogg path is built
            // from the part after the colon.
            String[] parts = file.split(":");
            assertNotNull(resource("assets/" + parts[0] + "/sounds/" + parts[1] + ".ogg"), file);
        }

        JsonObject model = json("assets/valvalia/models/item/" + egg.getPath() + ".json");
        // The egg's item model must inherit the vanilla spawn egg template, keyed by the egg's
        // registry path.
        assertEquals("minecraft:item/template_spawn_egg", model.get("parent").getAsString());
    }

    private static InputStream resource(String path) {
        // This returns null when the path is not on the classpath, and callers turn that into a
        // failure.
        return ModLoadingTest.class.getClassLoader().getResourceAsStream(path);
    }

    private static String read(String path) throws IOException {
        // try-with-resources accepts a null resource, so the assertNotNull inside still runs and
        // reports the missing path.
        try (InputStream in = resource(path)) {
            assertNotNull(in, path);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JsonObject json(String path) throws IOException {
        // The file must hold a JSON object at its top level, or getAsJsonObject throws.
        return JsonParser.parseString(read(path)).getAsJsonObject();
    }
}
