/*
 * Types the mod's commands as Host in the two-player game that GameTest starts, and checks what
 * changes: scoreboard objectives, Host's diamonds, chat lines, packets kept for Guest and the text
 * of a rendered frame. Features are switched off by setting their dg_config score, such as
 * cfg_drink, to 0 through the console. Tags such as free_drink or confession_pending grant a
 * single use.
 */
package com.wellevex;

import com.wellevex.network.GameMessageOverlayPacket;
import com.wellevex.network.HudSyncPacket;
import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DrinkCommandTest extends GameTest {

    @Test
    void drinkPlayerTakesFiveDiamondsAndPunishesTheTarget() {
        // /drink on a named player costs 5 diamonds, so 7 given leaves 2, and the target's
        // dg_shots goes from nothing to 1.
        host.type("/give Host diamond 7");
        host.type("/drink Guest");
        assertEquals(2, diamonds(hostPlayer));
        assertEquals(1, score("Guest", "dg_shots"));
        assertEquals(List.of(new HudSyncPacket(0, 1)), kept(guest, HudSyncPacket.class));
        assertEquals("shot", kept(guest, GameMessageOverlayPacket.class).get(0).style());
    }

    @Test
    void drinkIsRefusedWhenOffOrUnpaidAndFreeWithTheTag() {
        // With 4 diamonds the named form (5) is refused but the random form (2) goes through
        // twice, 4 to 2 to 0, and a third try is refused for the 2 it lacks.
        host.type("/give Host diamond 4");
        host.type("/drink Guest");
        assertEquals("<DrinkingGame> You need 5 diamonds!", lastChat(hostPlayer));
        host.type("/drink random");
        assertEquals(2, diamonds(hostPlayer));
        host.type("/drink random");
        assertEquals(0, diamonds(hostPlayer));
        host.type("/drink random");
        assertEquals("<DrinkingGame> You need 2 diamonds!", lastChat(hostPlayer));

        // The free_drink tag lets a named drink through with no diamonds. The two random drinks
        // before it each landed on Host or Guest, the only players, so the shots sum to 3. The
        // next named drink is refused again, so the tag covers one drink.
        host.type("/tag Host add free_drink");
        host.type("/drink Guest");
        assertEquals(3, score("Host", "dg_shots") + score("Guest", "dg_shots"));
        host.type("/drink Guest");
        assertEquals("<DrinkingGame> You need 5 diamonds!", lastChat(hostPlayer));

        host.type("/drink Nobody");
        assertEquals("Something went wrong: No player was found", lastChat(hostPlayer));

        // Switched off, both forms are refused before any payment, so the 5 new diamonds stay.
        setScore("cfg_drink", "dg_config", 0);
        host.type("/give Host diamond 5");
        host.type("/drink Guest");
        host.type("/drink random");
        assertEquals(2, Collections.frequency(chat(hostPlayer), "<DrinkingGame> The /drink command is disabled!"));
        assertEquals(5, diamonds(hostPlayer));
    }

    @Test
    void drinkRandomTakesTwoDiamondsAndPunishesAnOnlinePlayer() {
        host.type("/give Host diamond 2");
        host.type("/drink random");
        assertEquals(0, diamonds(hostPlayer));
        assertEquals(1, score("Host", "dg_shots") + score("Guest", "dg_shots"));
    }

    /**
     * /spin sets a 600-tick cooldown and a dg_spin_result from 1 to 11, and opens the wheel screen
     * on Host's client.
     */
    @Test
    void spinStartsTheWheelThenCoolsDownFor600Ticks() {
        host.type("/spin");
        assertEquals(600, score("Host", "dg_spin_cooldown"));
        int result = score("Host", "dg_spin_result");
        assertTrue(result >= 1 && result <= 11);
        assertInstanceOf(SpinWheelScreen.class, host.client.screen);

        for (int i = 0; i < 21; i++) host.server.tick();
        // After 21 of the 600 ticks, 579 remain, which is 28.95 s at Minecraft's 20 ticks per
        // second; the refusal shows that rounded up as 29s.
        host.type("/spin");
        assertEquals("<DrinkingGame> You must wait 29s before spinning again!", lastChat(hostPlayer));
        for (int i = 21; i < 600; i++) host.server.tick();
        host.runQueues();
        // Closing the first wheel means the final assertInstanceOf only passes if the second /spin
        // opens a new one.
        host.client.setScreen(null);
        host.type("/spin");
        assertEquals(600, score("Host", "dg_spin_cooldown"));
        assertInstanceOf(SpinWheelScreen.class, host.client.screen);
    }

    @Test
    void spinIsRefusedWhenOff() {
        setScore("cfg_spin", "dg_config", 0);
        host.type("/spin");
        assertEquals("<DrinkingGame> The Spin Wheel is disabled!", lastChat(hostPlayer));
        assertEquals(0, score("Host", "dg_spin_cooldown"));
        assertNull(host.client.screen);
    }

    @Test
    void confessAnswersThePendingQuestionPublicly() {
        // A public confession needs the confession_pending tag and reports the number in
        // dg_confess_q; Guest's chat shows that it is broadcast, and a second /confess is refused
        // because the pending state is cleared.
        host.type("/tag Host add confession_pending");
        setScore("Host", "dg_confess_q", 7);
        host.type("/confess");
        assertEquals("<DrinkingGame> Host answers confession question 7 publicly!", lastChat(guest));
        host.type("/confess");
        assertEquals("<DrinkingGame> You don't have a confession pending!", lastChat(hostPlayer));
    }

    @Test
    void confessHideCostsTwoShots() {
        host.type("/tag Host add confession_pending");
        host.type("/confess hide");
        assertEquals(2, score("Host", "dg_shots"));
        // Hiding costs 2 shots, and the HUD counter line, first in the frame, is refreshed at
        // once.
        assertEquals("Drinks: 0 | Shots: 2", frameTexts().get(0));
        host.type("/confess hide");
        assertEquals("<DrinkingGame> You don't have a confession pending!", lastChat(hostPlayer));
    }

    @Test
    void confessionsAreRefusedWhenOff() {
        setScore("cfg_confession", "dg_config", 0);
        host.type("/tag Host add confession_pending");
        host.type("/confess");
        host.type("/confess hide");
        assertEquals(2, Collections.frequency(chat(hostPlayer), "<DrinkingGame> Confessions are disabled!"));
        assertEquals(0, score("Host", "dg_shots"));
        // The tag survives refused confessions: once re-enabled, hiding still works and costs its
        // 2 shots.
        setScore("cfg_confession", "dg_config", 1);
        host.type("/confess hide");
        assertEquals(2, score("Host", "dg_shots"));
    }

    @Test
    void scoreboardListsEveryPlayerToEveryone() {
        setScore("Guest", "dg_drinks", 3);
        host.type("/scoreboard");
        List<String> lines = List.of("<DrinkingGame> Host: 0 drinks, 0 shots", "<DrinkingGame> Guest: 3 drinks, 0 shots");
        assertEquals(lines, chat(hostPlayer));
        assertEquals(lines, chat(guest));
    }

    @Test
    void resetClearsTheGameButKeepsTheConfig() {
        setScore("Host", "dg_drinks", 4);
        setScore("cfg_p_mining", "dg_config", 3);
        host.type("/tag Guest add confession_pending");
        host.type("/wellevex sync_hud");
        // Guest is not an op, so /reset does not exist for it and nothing changes.
        host.typeAs("Guest", "/reset");
        assertTrue(lastChat(guest).startsWith("Unknown or incomplete command"));
        assertEquals(4, score("Host", "dg_drinks"));
        host.type("/reset");
        // Reset zeroes game scores but keeps dg_config entries such as cfg_p_mining, clears
        // Guest's confession_pending tag and pushes zeroed counters to the HUD.
        assertEquals(0, score("Host", "dg_drinks"));
        assertEquals(3, score("cfg_p_mining", "dg_config"));
        host.typeAs("Guest", "/confess");
        assertEquals("<DrinkingGame> You don't have a confession pending!", lastChat(guest));
        assertEquals("Drinks: 0 | Shots: 0", frameTexts().get(0));
    }

    @Test
    void syncHudShowsTheScores() {
        setScore("Host", "dg_drinks", 3);
        setScore("Host", "dg_shots", 4);
        host.type("/wellevex sync_hud");
        assertEquals("Drinks: 3 | Shots: 4", frameTexts().get(0));
    }

    @Test
    void spinResultGoesToEveryoneOnlyForPartyResults() {
        // Result 2 is a party result, so its overlay goes to Guest as well as to Host's screen;
        // result 3 below reaches Host only.
        setScore("Host", "dg_spin_result", 2);
        host.type("/wellevex show_spin_result");
        assertEquals(List.of(new GameMessageOverlayPacket("shot", "\ud83e\udd43 EVERYONE SHOTS!", "Chaos for the whole party!")),
                kept(guest, GameMessageOverlayPacket.class));
        assertTrue(frameTexts().contains("Chaos for the whole party!"));

        setScore("Host", "dg_spin_result", 3);
        host.type("/wellevex show_spin_result");
        assertEquals(1, kept(guest, GameMessageOverlayPacket.class).size());
        assertTrue(frameTexts().contains("Bad luck. Bottoms up."));
    }

    @Test
    void overlayGoesToSelfOrToAll() {
        // The quoted title is one argument and the rest of the line is the subtitle; self shows it
        // to Host only, all also sends it to Guest.
        host.type("/wellevex overlay self drink \"Just you\" a quiet sip");
        assertTrue(frameTexts().containsAll(List.of("Just you", "a quiet sip")));
        assertTrue(kept(guest, GameMessageOverlayPacket.class).isEmpty());

        host.type("/wellevex overlay all dare \"Everybody now\" all of you");
        assertEquals(List.of(new GameMessageOverlayPacket("dare", "Everybody now", "all of you")),
                kept(guest, GameMessageOverlayPacket.class));
        assertTrue(frameTexts().contains("Everybody now"));
    }
}
