// Stand-in for Minecraft's BlockPos (class_2338, Yarn BlockPos): an immutable block position, packed to a long
// as 26 bits x, 26 bits z, 12 bits y.
package net.minecraft;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    // fromLong
    public static class_2338 method_10092(long packed) {
        return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    // asLong
    public long method_10063() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }

    // iterate(start, end): the inclusive cuboid, x fastest, through one reused mutable position
    public static Iterable<class_2338> method_10097(class_2338 start, class_2338 end) {
        int minX = Math.min(start.x, end.x), minY = Math.min(start.y, end.y), minZ = Math.min(start.z, end.z);
        int maxX = Math.max(start.x, end.x), maxY = Math.max(start.y, end.y), maxZ = Math.max(start.z, end.z);
        return () -> new Iterator<>() {
            private final Mutable pos = new Mutable();
            private int nx = minX, ny = minY, nz = minZ;

            @Override
            public boolean hasNext() {
                return nz <= maxZ;
            }

            @Override
            public class_2338 next() {
                if (!hasNext()) throw new NoSuchElementException();
                pos.x = nx;
                pos.y = ny;
                pos.z = nz;
                if (++nx > maxX) {
                    nx = minX;
                    if (++ny > maxY) {
                        ny = minY;
                        nz++;
                    }
                }
                return pos;
            }
        };
    }

    // toImmutable
    public class_2338 method_10062() {
        return this;
    }

    public class_2338 method_10084() { return method_10069(0, 1, 0); }  // up
    public class_2338 method_10074() { return method_10069(0, -1, 0); } // down

    // offset(Direction)
    public class_2338 method_10093(class_2350 direction) {
        return method_10069(direction.getOffsetX(), direction.getOffsetY(), direction.getOffsetZ());
    }

    // add(dx, dy, dz)
    public class_2338 method_10069(int dx, int dy, int dz) {
        // Unlike Minecraft, which returns this same position when all three offsets are zero, this
        // always builds a new, equal position.
        return new class_2338(x + dx, y + dy, z + dz);
    }

    // toCenterPos
    public class_243 method_46558() {
        return new class_243(x + 0.5D, y + 0.5D, z + 0.5D);
    }

    /**
     * Minecraft's BlockPos.Mutable is a public class with setters; this one is private, and only
     * the iterator above moves it.
     */
    private static final class Mutable extends class_2338 {
        Mutable() {
            super(0, 0, 0);
        }

        @Override
        public class_2338 method_10062() {
            return new class_2338(x, y, z);
        }
    }
}
