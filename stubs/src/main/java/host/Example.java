// Stand-in for the game (stubs/): the example, which plays the host: it loads the mod and runs it in a small world.
package host;

import com.valvalia.ValvaliaMod;
import com.valvalia.client.ClientEvents;
import com.valvalia.entity.ValvaliaEntity;
import com.valvalia.registry.ModEntities;
import com.valvalia.registry.ModItems;
import com.valvalia.registry.ModSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;

public final class Example {
    private static final int SEA_LEVEL = 63;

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

        ServerLevel server = new ServerLevel(7, SEA_LEVEL, Difficulty.NORMAL);
        buildPocket(server);
        ValvaliaEntity valvalia = type.create(server);
        valvalia.setPos(0.5, 51, 0.5);
        server.addFreshEntity(valvalia);
        System.out.printf("%nA valvalia in a lava pocket (lava y 48..58, sea level %d), alone:%n", SEA_LEVEL);
        for (int tick = 1; tick <= 400; tick++) {
            server.tick();
            if (tick % 40 == 0) {
                System.out.printf("tick %3d: at %s, in lava %b, heading for %s%n", tick, valvalia.m_20182_(), valvalia.m_20077_(),
                        valvalia.m_21566_().m_24995_() ? valvalia.m_21566_().wanted() : "nothing (resting)");
            }
        }
    }

    /** Stone from y 44 to 58 over 81 x 81 blocks, with a lava pocket of 57 x 57 in it from y 48 up to the top; the stone rim is the shore. */
    private static void buildPocket(Level level) {
        level.fill(-40, 44, -40, 40, 58, 40, Level.Cell.SOLID);
        level.fill(-28, 48, -28, 28, 58, 28, Level.Cell.LAVA);
    }
}
