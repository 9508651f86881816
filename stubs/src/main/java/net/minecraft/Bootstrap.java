// Stand-in for Minecraft's Bootstrap: registers all vanilla content before the mods initialise.
package net.minecraft;

import java.lang.invoke.MethodHandles;
import java.util.List;

public final class Bootstrap {
    private static boolean initialized;

    private Bootstrap() {
    }

    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        // Each class registers its content in its static initialiser.
        for (Class<?> type : List.of(class_1802.class, Blocks.class, class_7923.class, class_1893.class,
                class_1294.class, class_3417.class, class_3481.class, class_5455.class)) {
            try {
                MethodHandles.lookup().ensureInitialized(type);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
