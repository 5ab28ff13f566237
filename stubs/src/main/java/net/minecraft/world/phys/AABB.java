// Stand-in for the game (stubs/): Minecraft's AABB, written from this mod's calls.
package net.minecraft.world.phys;

/** An axis-aligned box. */
public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public AABB m_82377_(double x, double y, double z) {
        return new AABB(this.minX - x, this.minY - y, this.minZ - z, this.maxX + x, this.maxY + y, this.maxZ + z);
    }

    public AABB m_82400_(double amount) {
        return this.m_82377_(amount, amount, amount);
    }

    public boolean m_82381_(AABB other) {
        return this.minX < other.maxX && this.maxX > other.minX
                && this.minY < other.maxY && this.maxY > other.minY
                && this.minZ < other.maxZ && this.maxZ > other.minZ;
    }

    public Vec3 m_82399_() {
        return new Vec3((this.minX + this.maxX) / 2, (this.minY + this.maxY) / 2, (this.minZ + this.maxZ) / 2);
    }

    /** The host's own: the box shifted by a movement. */
    public AABB move(double x, double y, double z) {
        return new AABB(this.minX + x, this.minY + y, this.minZ + z, this.maxX + x, this.maxY + y, this.maxZ + z);
    }

    /** The host's own: the box stretched to cover a movement. */
    public AABB expandTowards(Vec3 v) {
        return new AABB(this.minX + Math.min(0, v.f_82479_), this.minY + Math.min(0, v.f_82480_), this.minZ + Math.min(0, v.f_82481_),
                this.maxX + Math.max(0, v.f_82479_), this.maxY + Math.max(0, v.f_82480_), this.maxZ + Math.max(0, v.f_82481_));
    }

    /** The host's own: the lower bound on axis 0 (x), 1 (y) or 2 (z). */
    public double min(int axis) {
        return axis == 0 ? this.minX : axis == 1 ? this.minY : this.minZ;
    }

    /** The host's own: the upper bound on axis 0 (x), 1 (y) or 2 (z). */
    public double max(int axis) {
        return axis == 0 ? this.maxX : axis == 1 ? this.maxY : this.maxZ;
    }
}
