// Stand-in for Minecraft's GameOptions (class_315, Yarn GameOptions): the key bindings the mods read.
package net.minecraft;

public class class_315 {
    // useKey
    public final class_304 field_1904 = new class_304();
}
