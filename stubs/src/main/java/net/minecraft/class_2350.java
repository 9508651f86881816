// Stand-in for Minecraft's Direction (class_2350, Yarn Direction): the six block faces with their unit offsets.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public enum class_2350 {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int offsetX, offsetY, offsetZ;

    class_2350(int offsetX, int offsetY, int offsetZ) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    public int getOffsetX() { return offsetX; }
    public int getOffsetY() { return offsetY; }
    public int getOffsetZ() { return offsetZ; }

    // Direction.Type: a group of directions that can be iterated.
    public enum class_2353 implements Iterable<class_2350> {
        field_11062(NORTH, EAST, SOUTH, WEST); // HORIZONTAL

        private final List<class_2350> directions;

        class_2353(class_2350... directions) {
            this.directions = List.of(directions);
        }

        @Override
        public Iterator<class_2350> iterator() {
            return directions.iterator();
        }
    }
}
