// Stand-in for Minecraft's RegistryByteBuf (class_9129, Yarn RegistryByteBuf): the buffer of play payloads; the
// one codec the mods use writes nothing, so it holds no bytes.
package net.minecraft;

public class class_9129 {
}
