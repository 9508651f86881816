// Stand-in for Minecraft's NbtSizeTracker (class_2505, Yarn NbtSizeTracker): counts the bytes read against a limit.
package net.minecraft;

import java.io.IOException;

public final class class_2505 {
    private final long maxBytes;
    private long allocatedBytes;

    private class_2505(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    // ofUnlimitedBytes()
    public static class_2505 method_53898() {
        return new class_2505(Long.MAX_VALUE);
    }

    void add(long bytes) throws IOException {
        allocatedBytes += bytes;
        if (allocatedBytes > maxBytes) {
            throw new IOException("NBT too large: " + allocatedBytes + " bytes, at most " + maxBytes);
        }
    }
}
