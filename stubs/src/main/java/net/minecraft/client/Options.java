// Stand-in for Minecraft's client Options: the one option the mod reads.
package net.minecraft.client;

public class Options {
    /** F1: the HUD is hidden. */
    public boolean hideGui;
}
