// Stand-in for the game (stubs/): Minecraft's EntityType, written from this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /** The host's own types, for the creatures the valvalia meets. */
    public static final EntityType<Strider> STRIDER = Builder.m_20704_(Strider::new, MobCategory.CREATURE).m_20699_(0.9f, 1.7f).m_20719_().m_20712_("strider");
    /**
     * In the game the player type's factory makes nothing and its tracking range is 32; here
     * create builds a Player and the range stays 5.
     */
    public static final EntityType<Player> PLAYER = Builder.m_20704_(Player::new, MobCategory.MISC).m_20699_(0.6f, 1.8f).m_20712_("player");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final boolean fireImmune;
    private final int trackingRange;
    private final String name;

    private EntityType(Builder<T> builder, String name) {
        this.factory = builder.factory;
        this.category = builder.category;
        this.width = builder.width;
        this.height = builder.height;
        this.fireImmune = builder.fireImmune;
        this.trackingRange = builder.trackingRange;
        this.name = name;
    }

    /** The host's own: a new entity of this type in a level. */
    public T create(Level level) {
        return this.factory.create(this, level);
    }

    public MobCategory getCategory() {
        return this.category;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public boolean fireImmune() {
        return this.fireImmune;
    }

    public int clientTrackingRange() {
        return this.trackingRange;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f;
        private float height = 1.8f;
        private boolean fireImmune;
        private int trackingRange = 5;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> m_20719_() {
            this.fireImmune = true;
            return this;
        }

        public Builder<T> m_20702_(int range) {
            this.trackingRange = range;
            return this;
        }

        public EntityType<T> m_20712_(String name) {
            return new EntityType<>(this, name);
        }
    }
}
