// Stand-in for the game (stubs/): the example, which plays the host: it loads the mod and runs it in a small world.
package host;

import com.valvalia.ValvaliaMod;
import com.valvalia.client.ClientEvents;
import com.valvalia.client.ValvaliaRenderer;
import com.valvalia.entity.ValvaliaEntity;
import com.valvalia.registry.ModEntities;
import com.valvalia.registry.ModItems;
import com.valvalia.registry.ModSounds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;

public final class Example {
    private static final int SEA_LEVEL = 63;
    /** The hunt's state: the tick being played, the creatures watched and their last health, what was seen and heard. */
    private static int tick;
    private static final List<LivingEntity> watched = new ArrayList<>();
    private static final Map<LivingEntity, Float> health = new HashMap<>();
    private static final Set<String> seen = new HashSet<>();
    private static int heard;
    private static final Set<Integer> frameAt = new HashSet<>();

    private Example() {}

    public static void main(String[] args) {
        Loader loader = Loader.load(ValvaliaMod.class, ClientEvents.class);

        EntityType<ValvaliaEntity> type = ModEntities.VALVALIA.get();
        System.out.printf("entity %s: %s, %.1f wide, %.1f high, fire immune %b, tracking range %d%n", ModEntities.VALVALIA.getId(),
                type.getCategory(), type.getWidth(), type.getHeight(), type.fireImmune(), type.clientTrackingRange());
        ForgeSpawnEggItem egg = (ForgeSpawnEggItem) ModItems.VALVALIA_SPAWN_EGG.get();
        System.out.printf("item %s: spawn egg of %s, colours %06X / %06X%n", ModItems.VALVALIA_SPAWN_EGG.getId(),
                egg.getType() == type ? ModEntities.VALVALIA.getId() : egg.getType(), egg.getColor(0), egg.getColor(1));
        System.out.printf("sounds %s, %s, %s%n", ModSounds.SNAP.get(), ModSounds.GULP.get(), ModSounds.BURP.get());
        ValvaliaEntity made = type.create(new ServerLevel(1, 63, Difficulty.NORMAL));
        System.out.printf("a new valvalia: health %.0f of %.0f, armor %.0f, attack damage %.0f, attack knockback %.1f, speed %.1f, follow range %.0f, knockback resistance %.0f%n",
                made.getHealth(), made.getMaxHealth(), made.m_21133_(Attributes.f_22284_), made.m_21133_(Attributes.f_22281_),
                made.m_21133_(Attributes.f_22282_), made.m_21133_(Attributes.f_22279_), made.m_21133_(Attributes.f_22277_),
                made.m_21133_(Attributes.f_22278_));
        SpawnPlacements.Data placement = SpawnPlacements.get(type);
        System.out.printf("spawn placement: %s on %s, %s%n", placement.placement(), placement.heightmap(), placement.operation());
        loader.tabContents().forEach((tab, items) -> System.out.printf("creative tab %s: %s%n", tab,
                items.contains(egg) ? "the valvalia spawn egg" : "nothing from this mod"));

        ServerLevel server = new ServerLevel(59, SEA_LEVEL, Difficulty.NORMAL);
        buildPocket(server);
        ValvaliaEntity valvalia = add(server, type, 0.5, 51, 0.5);
        System.out.printf("%nA valvalia in a lava pocket (lava y 48..58, sea level %d), alone:%n", SEA_LEVEL);
        for (int tick = 1; tick <= 400; tick++) {
            server.tick();
            if (tick % 40 == 0) {
                System.out.printf("tick %3d: at %s, in lava %b, heading for %s%n", tick, valvalia.m_20182_(), valvalia.m_20077_(),
                        valvalia.m_21566_().m_24995_() ? valvalia.m_21566_().wanted() : "nothing (resting)");
            }
        }
        hunt(type, valvalia, server, (ValvaliaRenderer) loader.createRenderer(type));
    }

    /**
     * The valvalia, wounded in an earlier fight, meets a strider in the lava, then a player on the
     * shore; the player respawns there when he dies. The valvalia is mirrored into a client world
     * (position, yaw and its entity events) and both worlds tick, printing what happens.
     */
    private static void hunt(EntityType<ValvaliaEntity> type, ValvaliaEntity valvalia, ServerLevel server, ValvaliaRenderer renderer) {
        Level client = new Level(true, 7);
        buildPocket(client);
        ValvaliaEntity copy = add(client, type, valvalia.m_20185_(), valvalia.m_20186_(), valvalia.m_20189_());
        server.setEntityEventListener((entity, event) -> {
            copy.m_7822_(event);
            String name = eventName(event);
            if (name != null) {
                System.out.printf("tick %4d: event %s%n", tick, name);
                seen.add(name);
                if (List.of("EVENT_BITE", "EVENT_ROAR", "EVENT_LUNGE", "EVENT_SWALLOW").contains(name)) frameAt.add(tick + 4);
                if (name.equals("EVENT_BREATH")) frameAt.add(tick + 20);
            } else {
                System.out.printf("tick %4d: breath pitch byte %d, which the client copy reads as %.1f degrees%n", tick, event,
                        Math.toDegrees(-Math.asin(copy.getBreathDirection().f_82480_)));
            }
        });
        heard = server.sounds().size();
        valvalia.m_6469_(new DamageSource("generic", null), 100);
        System.out.printf("%nThe hunt. The valvalia, wounded in an earlier fight (health %.0f), meets a strider in the lava:%n", valvalia.getHealth());
        watch(valvalia);
        watch(add(server, EntityType.STRIDER, valvalia.m_20185_(), 57, valvalia.m_20189_() + 9));
        play(server, client, valvalia, copy, renderer, () -> seen.contains("EVENT_BURP"));

        double shoreX = valvalia.m_20185_() > 0 ? 29.5 : -29.5, shoreZ = valvalia.m_20189_();
        System.out.printf("%nA player comes to the shore at (%.1f, 59, %.1f):%n", shoreX, shoreZ);
        watch(add(server, EntityType.PLAYER, shoreX, 59, shoreZ));
        play(server, client, valvalia, copy, renderer, () -> {
            if (watched.stream().noneMatch(entity -> entity instanceof Player)) {
                System.out.printf("tick %4d: the player respawns on the shore%n", tick);
                watch(add(server, EntityType.PLAYER, shoreX, 59, shoreZ));
            }
            return seen.contains("EVENT_BREATH") && seen.contains(SoundEvents.f_12357_.toString()) && !valvalia.isBreathing();
        });
    }

    private static <T extends LivingEntity> T add(Level level, EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    private static void watch(LivingEntity entity) {
        watched.add(entity);
        health.put(entity, entity.getHealth());
    }

    /**
     * Ticks both worlds until done says so (then 10 more ticks) or 3000 ticks have passed, printing
     * sounds, hits, heals and removals, and a frame of the client copy every 40 ticks and when an
     * animation is under way.
     */
    private static void play(ServerLevel server, Level client, ValvaliaEntity valvalia, ValvaliaEntity copy, ValvaliaRenderer renderer,
            BooleanSupplier done) {
        int end = Integer.MAX_VALUE;
        for (int ticks = 0; ticks < 3000 && tick < end; ticks++) {
            tick++;
            server.tick();
            copy.lerpTo(valvalia.m_20185_(), valvalia.m_20186_(), valvalia.m_20189_(), valvalia.m_146908_(), valvalia.f_20885_, valvalia.m_20096_());
            client.tick();
            for (; heard < server.sounds().size(); heard++) {
                Level.Sound sound = server.sounds().get(heard);
                System.out.printf("tick %4d: sound %s (volume %.1f, pitch %.2f)%n", tick, sound.sound(), sound.volume(), sound.pitch());
                seen.add(sound.sound().toString());
            }
            for (LivingEntity entity : List.copyOf(watched)) {
                float before = health.get(entity), now = entity.getHealth();
                String name = entity.getType().toString();
                if (now < before) {
                    System.out.printf("tick %4d: hit: the %s takes %.0f, health %.0f, on fire for %d ticks%n", tick, name, before - now, now,
                            entity.getRemainingFireTicks());
                } else if (now > before) {
                    System.out.printf("tick %4d: the %s heals %.0f, health %.0f%n", tick, name, now - before, now);
                }
                health.put(entity, now);
                if (entity.isRemoved()) {
                    System.out.printf("tick %4d: the %s is removed%n", tick, name);
                    watched.remove(entity);
                }
            }
            if (tick % 40 == 0 || frameAt.contains(tick)) printFrame(renderer, copy);
            if (end == Integer.MAX_VALUE && done.getAsBoolean()) end = tick + 10;
        }
    }

    /** Renders the client copy and prints what the frame would draw and how a few parts are turned. */
    private static void printFrame(ValvaliaRenderer renderer, ValvaliaEntity copy) {
        LivingEntityRenderer.Frame frame = renderer.render(copy, 0.0f);
        ModelPart body = renderer.getModel().m_142109_().m_171324_("body");
        ModelPart neck = body.m_171324_("neck");
        System.out.printf("tick %4d: frame: %s at scale %.2f, glow %s; jaw open %.1f, neck yaw %.1f, tail1 yaw %.1f degrees%n", tick,
                frame.body().texture(), frame.scale().x, frame.layers().get(0).texture().getPath(),
                Math.toDegrees(neck.m_171324_("head").m_171324_("jaw").f_104203_), Math.toDegrees(neck.f_104204_),
                Math.toDegrees(body.m_171324_("tail1").f_104204_));
    }

    /** The name of one of the valvalia's entity events, or null for a breath pitch byte. */
    private static String eventName(byte event) {
        for (Field field : ValvaliaEntity.class.getFields()) {
            try {
                if (field.getName().startsWith("EVENT_") && field.getByte(null) == event) return field.getName();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /** Stone from y 44 to 58 over 81 x 81 blocks, with a lava pocket of 57 x 57 in it from y 48 up to the top; the stone rim is the shore. */
    private static void buildPocket(Level level) {
        level.fill(-40, 44, -40, 40, 58, 40, Level.Cell.SOLID);
        level.fill(-28, 48, -28, 28, 58, 28, Level.Cell.LAVA);
    }
}
