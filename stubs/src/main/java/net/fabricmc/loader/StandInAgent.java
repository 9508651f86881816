// Stand-in for the Fabric loader's launcher: a Java agent (the stubs jar's Premain-Class) that boots
// the loader stand-in before the program's main class, and so before any Minecraft class, is loaded.
package net.fabricmc.loader;

import java.lang.instrument.Instrumentation;

public final class StandInAgent {
    private StandInAgent() {}

    public static void premain(String args, Instrumentation inst) {
        StandInLoader.boot(inst);
    }
}
