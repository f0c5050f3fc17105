/*
 * Holds one on-screen message in static fields: show records the style, texts and a start and
 * expiry time, and extract redraws the box each frame from that state until the expiry passes.
 * Each frame derives a fade alpha from the elapsed and remaining time. It scales every color's
 * alpha and the box's vertical offset by that alpha, and shrinks a progress bar toward zero across
 * the display time. Calling show again while a message is visible replaces it and restarts the
 * timer.
 */
package com.wellevex.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraftforge.client.gui.overlay.ForgeLayer;

/**
 * Shows a styled message in the upper-center of the screen for ~5 seconds with fade
 * in/out.
 */
public class GameMessageOverlay implements ForgeLayer {
    public static final Identifier ID =
            Identifier.fromNamespaceAndPath("wellevex", "game_message_overlay");

    /**
     * Total visible time. The fade-in and fade-out windows both fall inside it, so full opacity
     * lasts 5200 - 220 - 650 = 4330 ms.
     */
    private static final long DISPLAY_MS = 5200;
    private static final long FADE_IN_MS = 220;
    private static final long FADE_OUT_MS = 650;

    private static String style = "info";
    private static String title = "";
    private static String description = "";
    private static long startedAtMs = 0;
    /**
     * Starts at 0, so before any show call the expiry check in extract returns at once and nothing
     * is drawn.
     */
    private static long expiresAtMs = 0;

    /** Called from GameMessageOverlayPacket to start displaying a message. */
    public static void show(String newStyle, String newTitle, String newDescription) {
        // A null or blank style falls back to info, which no case in the color switches names, so
        // it takes their default gold colors. Lowercasing lets the switches match styles sent in
        // any case.
        style = newStyle == null || newStyle.isBlank() ? "info" : newStyle.toLowerCase();
        title = newTitle == null ? "" : newTitle;
        description = newDescription == null ? "" : newDescription;
        startedAtMs = System.currentTimeMillis();
        expiresAtMs = startedAtMs + DISPLAY_MS;
    }

    @Override
    public void extract(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui) return;

        long now = System.currentTimeMillis();
        if (now >= expiresAtMs) return;

        float progress = clamp((now - startedAtMs) / (float) DISPLAY_MS, 0f, 1f);
        float alpha = calculateAlpha(now);

        int screenW = mc.getWindow().getGuiScaledWidth();
        int boxW = 294;
        int boxH = 64;
        int x = (screenW - boxW) / 2;
        // Slides the box with the fade: at alpha 0 it sits at y 24, at full alpha at y 34. For
        // example, alpha 0.5 gives 34 - 5 = 29.
        int y = 34 - (int)((1f - alpha) * 10f);

        int alphaByte = (int)(alpha * 255);
        // Each layer keeps its own base opacity, scaled by the fade. For example, at alphaByte 127
        // the shadow gets 127 * 90 / 255 = 44.
        int shadowColor = argb(alphaByte * 90 / 255, 0, 0, 0);
        int backgroundColor = argb(alphaByte * 120 / 255, 14, 10, 20);
        int innerEdgeColor = argb(alphaByte * 80 / 255, 255, 255, 255);
        int border = getBorderColor(alphaByte);
        int accent = getAccentColor(alphaByte);
        int titleColor = argb(alphaByte, 255, 232, 150);
        int subtitleColor = argb(alphaByte, 235, 235, 235);

        // Drop shadow
        graphics.fill(x + 4, y + 5, x + boxW + 4, y + boxH + 5, shadowColor);

        // Background
        graphics.fill(x, y, x + boxW, y + boxH, backgroundColor);
        graphics.fill(x + 1, y + 1, x + boxW - 1, y + 2, innerEdgeColor); // top inner edge

        // Border (4 edges)
        graphics.fill(x, y, x + boxW, y + 1, border);                         // top
        graphics.fill(x, y + boxH - 1, x + boxW, y + boxH, border);           // bottom
        graphics.fill(x, y, x + 1, y + boxH, border);                         // left
        graphics.fill(x + boxW - 1, y, x + boxW, y + boxH, border);           // right

        // Accent left bar
        graphics.fill(x, y, x + 5, y + boxH, accent);
        // Accent underline under title
        graphics.fill(x + 18, y + 28, x + boxW - 18, y + 29, argb(alphaByte * 80 / 255, 255, 255, 255));

        // Progress bar
        int barW = (int)((boxW - 14) * (1f - progress));
        // The bar spans the box width minus a 7-pixel margin on each side and shrinks as time
        // passes. Halfway through, progress 0.5 gives (294 - 14) * 0.5 = 140 pixels.
        graphics.fill(x + 7, y + boxH - 7, x + 7 + barW, y + boxH - 5, accent);

        graphics.centeredText(mc.font, title, screenW / 2, y + 11, titleColor);
        graphics.centeredText(mc.font, description, screenW / 2, y + 36, subtitleColor);
    }

    private static float calculateAlpha(long now) {
        long elapsed = now - startedAtMs;
        long remaining = expiresAtMs - now;
        // Fade-in is tested first, though with 5200 ms in total the two windows never overlap. For
        // example, 110 ms after show gives 0.5, and 325 ms before expiry gives 325 / 650 = 0.5.
        if (elapsed < FADE_IN_MS) return clamp(elapsed / (float) FADE_IN_MS, 0f, 1f);
        if (remaining < FADE_OUT_MS) return clamp(remaining / (float) FADE_OUT_MS, 0f, 1f);
        return 1f;
    }

    private static int getBorderColor(int a) {
        // Groups styles into shared colors, so shot and danger both get red. getAccentColor keeps
        // the same grouping with brighter shades.
        return switch (style) {
            case "shot", "danger" -> argb(a, 220, 50, 65);
            case "drink"          -> argb(a, 255, 170, 35);
            case "safe"           -> argb(a, 80, 220, 130);
            case "dare", "confession" -> argb(a, 180, 90, 255);
            case "achievement"    -> argb(a, 80, 180, 255);
            default               -> argb(a, 255, 190, 70);
        };
    }

    private static int getAccentColor(int a) {
        return switch (style) {
            case "shot", "danger" -> argb(a, 255, 65, 80);
            case "drink"          -> argb(a, 255, 195, 55);
            case "safe"           -> argb(a, 90, 245, 145);
            case "dare", "confession" -> argb(a, 205, 115, 255);
            case "achievement"    -> argb(a, 95, 200, 255);
            default               -> argb(a, 255, 210, 90);
        };
    }

    private static int argb(int a, int r, int g, int b) {
        a = clampInt(a, 0, 255);
        r = clampInt(r, 0, 255);
        g = clampInt(g, 0, 255);
        b = clampInt(b, 0, 255);
        // Alpha fills the top byte, so any alpha above 127 makes the int negative, which is still
        // the intended ARGB bit pattern.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
