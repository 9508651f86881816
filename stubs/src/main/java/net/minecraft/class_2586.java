// Stand-in for Minecraft's BlockEntity (class_2586, Yarn BlockEntity): none of the stand-in's blocks has one.
package net.minecraft;

public class class_2586 {
}
