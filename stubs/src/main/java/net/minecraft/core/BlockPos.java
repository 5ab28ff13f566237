// Stand-in for the game (stubs/): Minecraft's BlockPos, written from this mod's calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** A block position. The mutable subclass is reused by betweenClosed. */
public class BlockPos {
    protected int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The host's own: the block that contains a point. */
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** Every position in the box between two corners, x fastest, then y, then z, in one reused mutable position. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        int x0 = Math.min(a.x, b.x), y0 = Math.min(a.y, b.y), z0 = Math.min(a.z, b.z);
        int sx = Math.abs(a.x - b.x) + 1, sy = Math.abs(a.y - b.y) + 1, sz = Math.abs(a.z - b.z) + 1;
        long total = (long) sx * sy * sz;
        return () -> new Iterator<>() {
            private final MutableBlockPos cursor = new MutableBlockPos(0, 0, 0);
            private long index;

            @Override
            public boolean hasNext() {
                return this.index < total;
            }

            @Override
            public BlockPos next() {
                if (!this.hasNext()) throw new NoSuchElementException();
                long i = this.index++;
                return this.cursor.set(x0 + (int) (i % sx), y0 + (int) (i / sx % sy), z0 + (int) (i / ((long) sx * sy)));
            }
        };
    }

    public int m_123341_() {
        return this.x;
    }

    public int m_123342_() {
        return this.y;
    }

    public int m_123343_() {
        return this.z;
    }

    public double m_123331_(BlockPos other) {
        double dx = this.x - other.x, dy = this.y - other.y, dz = this.z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * This always gives a new position here, even for a zero offset; the game's gives back this
     * same position then.
     */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(this.x + dx, this.y + dy, this.z + dz);
    }

    public BlockPos m_7494_() {
        return this.m_7918_(0, 1, 0);
    }

    public BlockPos m_6625_(int n) {
        return this.m_7918_(0, -n, 0);
    }

    public BlockPos m_7949_() {
        return this;
    }

    public MutableBlockPos m_122032_() {
        return new MutableBlockPos(this.x, this.y, this.z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == this.x && p.y == this.y && p.z == this.z;
    }

    @Override
    public int hashCode() {
        return (this.y + this.z * 31) * 31 + this.x;
    }

    @Override
    public String toString() {
        // This prints [x, y, z], while the game's prints BlockPos{x=.., y=.., z=..}.
        return "[" + this.x + ", " + this.y + ", " + this.z + "]";
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        /** The host's own: moves this position. */
        public MutableBlockPos set(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public MutableBlockPos m_142448_(int y) {
            this.y = y;
            return this;
        }

        @Override
        public BlockPos m_7949_() {
            return new BlockPos(this.x, this.y, this.z);
        }
    }
}
