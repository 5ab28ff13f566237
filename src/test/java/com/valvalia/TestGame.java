package com.valvalia;

import com.valvalia.client.ClientEvents;
import com.valvalia.entity.ValvaliaEntity;
import com.valvalia.registry.ModEntities;

import host.Loader;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The mod loaded once into the stand-in host for this test JVM, and the worlds the tests run it in. */
public final class TestGame {
    public static final Loader LOADER = Loader.load(ValvaliaMod.class, ClientEvents.class);
    public static final int SEA_LEVEL = 63;
    /** The lava of pocketWorld fills y 48..58, so its surface is at 59. */
    public static final int SURFACE = 59;

    private TestGame() {}

    /** Stone from y 44 to 58 over x and z -40..40, with a lava pocket x and z -28..28 from y 48 up; the stone rim is the shore. */
    public static ServerLevel pocketWorld() {
        return pocket(new ServerLevel(7, SEA_LEVEL, Difficulty.NORMAL));
    }

    public static <L extends Level> L pocket(L level) {
        level.fill(-40, 44, -40, 40, 58, 40, Level.Cell.SOLID);
        level.fill(-28, 48, -28, 28, 58, 28, Level.Cell.LAVA);
        return level;
    }

    public static EntityType<ValvaliaEntity> valvaliaType() {
        return ModEntities.VALVALIA.get();
    }

    public static ValvaliaEntity valvalia(Level level, double x, double y, double z) {
        return add(level, ModEntities.VALVALIA.get(), x, y, z);
    }

    public static <T extends Entity> T add(Level level, EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    public static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }
}
