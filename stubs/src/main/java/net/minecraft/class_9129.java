// Stand-in for Minecraft's RegistryByteBuf (class_9129, Yarn RegistryByteBuf): the byte buffer of play payloads.
package net.minecraft;

public class class_9129 extends class_2540 {
}
