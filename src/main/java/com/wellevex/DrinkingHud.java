/*
 * Draws the client's drink and shot counts each frame as one shadowed line at (5, 5), reading the
 * static values held in WelleVexMod.
 */
package com.wellevex;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraftforge.client.gui.overlay.ForgeLayer;

/**
 * HUD overlay showing "Drinks: X | Shots: Y" in top-left corner.
 */
public class DrinkingHud implements ForgeLayer {

    public static final Identifier ID =
            Identifier.fromNamespaceAndPath(WelleVexMod.MOD_ID, "drink_counter");

    @Override
    public void extract(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        // Skips drawing when no player or level is loaded.
        if (mc.player == null || mc.level == null) return;

        // Polled every frame, so a value stored by setClientHudValues shows on the next draw.
        int drinks = WelleVexMod.getClientDrinks();
        int shots  = WelleVexMod.getClientShots();

        String line = "Drinks: " + drinks + " | Shots: " + shots;
        // Draw at top-left with small offset
        graphics.text(mc.font, line, 5, 5, 0xFFFFFFFF, true);
    }
}
