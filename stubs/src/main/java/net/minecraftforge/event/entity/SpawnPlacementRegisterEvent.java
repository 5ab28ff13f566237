// Stand-in for the game (stubs/): Forge's SpawnPlacementRegisterEvent, written from this mod's calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

public class SpawnPlacementRegisterEvent extends Event {
    public <T extends Entity> void register(EntityType<T> type, SpawnPlacements.Type placement, Heightmap.Types heightmap,
            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        SpawnPlacements.register(type, new SpawnPlacements.Data(placement, heightmap, predicate, operation));
    }

    /** How new rules combine with those a type already has; REPLACE drops the old ones. */
    public enum Operation {
        REPLACE
    }
}
