/*
 * Checks that loading the mod registers its commands and both HUD layers: the counters line, then
 * the overlay's title and subtitle.
 */
package com.wellevex;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WelleVexModTest extends GameTest {

    @Test
    void modRegistersCommandsAndBothHudLayers() {
        host.type("/rules");
        List<String> help = chat(hostPlayer);
        assertEquals("<DrinkingGame> === DRINKING GAME RULES ===", help.get(0));
        assertTrue(help.contains("<DrinkingGame> /rules config rules - fine-tune individual rule punishments"));
        // /rules prints 22 lines to the caller alone, and Guest's chat stays empty.
        assertEquals(22, help.size());
        assertTrue(chat(guest).isEmpty());

        host.type("/wellevex sync_hud");
        host.type("/wellevex overlay self info \"Loaded\" both layers");
        assertEquals(List.of("Drinks: 0 | Shots: 0", "Loaded", "both layers"), frameTexts());
    }
}
