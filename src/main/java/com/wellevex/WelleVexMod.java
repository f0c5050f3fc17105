/*
 * Acts as the mod entry point. The constructor registers the network channel, a listener that adds
 * the commands, and a listener that adds the two HUD layers. The class also holds the client-side
 * drink and shot counts that DrinkingHud reads each frame; these are static fields that start at 0
 * and change only through setClientHudValues.
 */
package com.wellevex;

import com.wellevex.client.GameMessageOverlay;
import com.wellevex.network.WelleVexNetwork;

import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.common.Mod;

@Mod("wellevex")
public class WelleVexMod {

    public static final String MOD_ID = "wellevex";

    private static int clientDrinks = 0;
    private static int clientShots  = 0;

    public WelleVexMod() {
        // Runs first in the constructor, before either listener is added.
        WelleVexNetwork.register();

        // --- Commands ---
        RegisterCommandsEvent.BUS.addListener((RegisterCommandsEvent event) -> {
            DrinkCommand.register(event.getDispatcher());
        });

        // --- Client HUD layers ---
        AddGuiOverlayLayersEvent.BUS.addListener((AddGuiOverlayLayersEvent event) -> {
            // DrinkingHud is added before GameMessageOverlay, so the layers are registered in that
            // order.
            event.getLayeredDraw()
                    .add(DrinkingHud.ID, new DrinkingHud());
            event.getLayeredDraw()
                    .add(GameMessageOverlay.ID, new GameMessageOverlay());
        });
    }

    public static void setClientHudValues(int drinks, int shots) {
        clientDrinks = drinks;
        clientShots  = shots;
    }

    public static int getClientDrinks() { return clientDrinks; }
    public static int getClientShots()  { return clientShots;  }
}
