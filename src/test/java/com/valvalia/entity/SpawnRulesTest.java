/*
 * Checks the valvalia's spawn placement by calling SpawnPlacements.checkSpawnRules on a small test
 * ServerLevel, using a RandomSource whose integer rolls are pinned to one value. spawns ties the
 * valvalia type, level, reason, position and roll together. Each test builds its own level through
 * pocket or directly, so stone added in one test never reaches another. The cases cover
 * difficulty, spawn reason, height against sea level, the roll, the count of lava cells near the
 * spot and entities standing at it.
 */
package com.valvalia.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvalia.TestGame;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** Where a valvalia may spawn, through the placement the mod registered. */
class SpawnRulesTest {
    /**
     * Every level here is built with this sea level, and the height window tested below is
     * measured from it; IN_POCKET sits 10 below, at y 53.
     */
    private static final int SEA_LEVEL = 63;
    /** Lava fills a 21 x 21 pocket from y 40 to 64, so the 11 x 3 x 11 box around any position tested holds 363 lava cells. */
    private static final BlockPos IN_POCKET = new BlockPos(0, SEA_LEVEL - 10, 0);

    /** A random whose rolls all come up as the given number. */
    private static RandomSource rolling(int roll) {
        // Every bounded integer roll returns the given value whatever the bound, so the tests pick
        // the outcome: roll 0 spawns, while 1 and 2 are expected to fail.
        return new RandomSource() {
            @Override
            public double m_188500_() {
                // Double rolls sit at the middle of their range, so only the integer roll varies
                // between tests.
                return 0.5;
            }

            @Override
            public int m_188503_(int bound) {
                return roll;
            }
        };
    }

    private static ServerLevel pocket(Difficulty difficulty) {
        ServerLevel level = new ServerLevel(1, SEA_LEVEL, difficulty);
        // The lava spans x and z from -10 to 10 and y from 40 to 64, which holds the whole window
        // from 47 to 60 and the box around each position tested.
        level.fill(-10, 40, -10, 10, 64, 10, Level.Cell.LAVA);
        return level;
    }

    private static boolean spawns(ServerLevel level, MobSpawnType reason, BlockPos pos, int roll) {
        // A new random is built for each check, so each check sees only the roll it was given.
        return SpawnPlacements.checkSpawnRules(TestGame.valvaliaType(), level, reason, pos, rolling(roll));
    }

    @Test
    void spawnsNaturallyInABigLavaPocketBelowSeaLevel() {
        assertTrue(spawns(pocket(Difficulty.NORMAL), MobSpawnType.NATURAL, IN_POCKET, 0));
    }

    @Test
    void neverOnPeacefulAlwaysFromASpawner() {
        // On peaceful the check fails for the spawner reason too, not only for natural spawns.
        assertFalse(spawns(pocket(Difficulty.PEACEFUL), MobSpawnType.NATURAL, IN_POCKET, 0));
        assertFalse(spawns(pocket(Difficulty.PEACEFUL), MobSpawnType.SPAWNER, IN_POCKET, 0));
        // A dry level at y 200 with roll 1 would fail the natural rules tested below, yet the
        // spawner reason on normal difficulty still passes.
        ServerLevel dry = new ServerLevel(1, SEA_LEVEL, Difficulty.NORMAL);
        assertTrue(spawns(dry, MobSpawnType.SPAWNER, new BlockPos(0, 200, 0), 1));
    }

    @Test
    void onlyFrom16To3BelowSeaLevel() {
        ServerLevel level = pocket(Difficulty.NORMAL);
        // Both ends are inclusive: y 60 and 47 pass, while y 61 and 46 fail.
        assertTrue(spawns(level, MobSpawnType.NATURAL, new BlockPos(0, SEA_LEVEL - 3, 0), 0));
        assertFalse(spawns(level, MobSpawnType.NATURAL, new BlockPos(0, SEA_LEVEL - 2, 0), 0));
        assertTrue(spawns(level, MobSpawnType.NATURAL, new BlockPos(0, SEA_LEVEL - 16, 0), 0));
        assertFalse(spawns(level, MobSpawnType.NATURAL, new BlockPos(0, SEA_LEVEL - 17, 0), 0));
    }

    @Test
    void onlyOnOneRollInThree() {
        assertFalse(spawns(pocket(Difficulty.NORMAL), MobSpawnType.NATURAL, IN_POCKET, 1));
        assertFalse(spawns(pocket(Difficulty.NORMAL), MobSpawnType.NATURAL, IN_POCKET, 2));
    }

    @Test
    void needsAtLeast350LavaCellsAround() {
        ServerLevel level = pocket(Difficulty.NORMAL);
        // 13 of the 363 cells made stone leaves 350; one more leaves 349.
        level.fill(-5, 52, -5, 5, 52, -5, Level.Cell.SOLID);
        // The fill above turns x -5 to 5 at z -5 into stone, 11 cells, and this one turns x -5 and
        // -4 at z -4 into stone, 2 more, all on the bottom layer y 52 of the box around IN_POCKET.
        level.fill(-5, 52, -4, -4, 52, -4, Level.Cell.SOLID);
        assertTrue(spawns(level, MobSpawnType.NATURAL, IN_POCKET, 0));
        // One cell more leaves 349, one short of the 350 needed.
        level.fill(-3, 52, -4, -3, 52, -4, Level.Cell.SOLID);
        assertFalse(spawns(level, MobSpawnType.NATURAL, IN_POCKET, 0));
    }

    @Test
    void theSpawnMustBeFreeOfOtherEntities() {
        ServerLevel level = pocket(Difficulty.NORMAL);
        ValvaliaEntity valvalia = TestGame.valvalia(level, 0.5, 50, 0.5);
        // m_6914_ passes while only the valvalia stands in the pocket, and fails once a strider is
        // added 1.5 blocks to the side and one lower.
        assertTrue(valvalia.m_6914_(level));
        TestGame.add(level, EntityType.STRIDER, 2, 51, 0.5);
        assertFalse(valvalia.m_6914_(level));
    }
}
