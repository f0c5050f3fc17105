// Stand-in for Minecraft's Font: a plain token, since text is recorded instead of drawn.
package net.minecraft.client.gui;

public final class Font {
    public final int lineHeight = 9;
}
