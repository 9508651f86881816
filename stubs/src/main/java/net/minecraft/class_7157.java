// Stand-in for Minecraft's CommandRegistryAccess (class_7157, Yarn CommandRegistryAccess): handed to
// CommandRegistrationCallback; the mods do not use it.
package net.minecraft;

public class class_7157 {
}
