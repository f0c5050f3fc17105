/*
 * Drives the mod's screens on Host's client: the admin config screen, its rule details page, the
 * confession screen, the spin wheel and the HUD. Buttons are found by their labels and pressed
 * with host.click, which counts from 1, while host.buttons() counts from 0. Settings are then
 * checked as dg_config scores, which the screens save on each change.
 */
package com.wellevex;

import com.wellevex.network.SaveConfigPacket;
import com.wellevex.network.SaveRuleDetailsPacket;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraftforge.event.network.CustomPayloadEvent;
import org.junit.jupiter.api.Test;
import standin.Host;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ScreensTest extends GameTest {

    /** The open screen's visible button labels, in order. */
    private List<String> labels() {
        return host.buttons().stream().map(button -> plain(button.getMessage().getString())).toList();
    }

    private void press(String label) {
        // labels() is 0-based while click counts from 1, hence the + 1.
        host.click(labels().indexOf(label) + 1);
    }

    @Test
    void rulesConfigOpensTheAdminScreenWithSavedValuesForOpsOnly() {
        setScore("cfg_gear", "dg_config", 0);
        setScore("cfg_p_mining", "dg_config", 2);
        host.typeAs("Guest", "/rules config");
        // Guest is not an op, so it neither has the subcommand nor receives any packet.
        assertTrue(lastChat(guest).startsWith("Unknown or incomplete command"));
        assertTrue(guest.getKeptPackets().isEmpty());

        host.type("/rules config");
        assertInstanceOf(AdminConfigScreen.class, host.client.screen);
        // Buttons 4 to 9 are toggle and punishment pairs for the first three categories. Mining is
        // ON with its saved 2 shown as Shot, exploration is ON at Default, and gear is OFF with
        // its punishment button disabled.
        assertEquals(List.of("ON", "Shot", "ON", "Default", "OFF", "Default"), labels().subList(3, 9));
        assertFalse(host.buttons().get(8).active);
    }

    @Test
    void configSavesFromANonOpAreIgnored() {
        setScore("cfg_mining", "dg_config", 1);
        setScore("cfg_r_diamond", "dg_config", 1);
        CustomPayloadEvent.Context fromGuest = new CustomPayloadEvent.Context(guest);
        // Applied, the zero-filled arrays would set these scores to 0, so the unchanged 1s show
        // that saves from a non-op are dropped.
        SaveConfigPacket.handle(new SaveConfigPacket(new int[12], new int[12]), fromGuest);
        SaveRuleDetailsPacket.handle(new SaveRuleDetailsPacket(new int[44], new int[44]), fromGuest);
        assertEquals(1, score("cfg_mining", "dg_config"));
        assertEquals(1, score("cfg_r_diamond", "dg_config"));
    }

    @Test
    void adminScreenSavesEveryChangeForTheCategoryAndItsRules() {
        host.type("/rules config");
        // Turning mining off also switches off each of its five rules and disables its punishment
        // button, while cfg_r_nether, outside mining, stays 1.
        host.click(4);
        assertEquals(0, score("cfg_mining", "dg_config"));
        for (String rule : List.of("cfg_r_diamond", "cfg_r_emerald", "cfg_r_debris", "cfg_r_adv_diamond", "cfg_r_adv_diamonds_to_you"))
            assertEquals(0, score(rule, "dg_config"), rule);
        assertEquals(1, score("cfg_r_nether", "dg_config"));
        assertFalse(host.buttons().get(4).active);

        // Exploration's punishment set to Drink (1) is also copied to its rules, such as
        // cfg_r_dragon_p.
        host.click(7);
        assertEquals(1, score("cfg_p_exploration", "dg_config"));
        assertEquals(1, score("cfg_r_dragon_p", "dg_config"));
        assertEquals("Drink", labels().get(6));

        // The Heavyweight preset turns mining back on and sets both the mining and the group
        // challenge punishments to 2, shown as Shot.
        press("Heavyweight");
        assertEquals(1, score("cfg_r_diamond", "dg_config"));
        assertEquals(2, score("cfg_p_mining", "dg_config"));
        assertEquals(2, score("cfg_r_group_challenge_p", "dg_config"));
        assertEquals(List.of("ON", "Shot"), labels().subList(3, 5));

        // Mining's punishment cycles through four values, so three presses take Shot back to
        // Default, and its rules follow with 0.
        host.click(5);
        host.click(5);
        host.click(5);
        assertEquals("Default", labels().get(4));
        assertEquals(0, score("cfg_r_emerald_p", "dg_config"));
    }

    @Test
    void adminScreenPagesThroughTheCategories() {
        host.type("/rules config");
        // The Prev button is disabled on page 1, and Next on page 3 of 3.
        assertFalse(host.buttons().get(labels().indexOf("< Prev")).active);
        press("Next >");
        assertTrue(frameTexts().containsAll(List.of("Survival", "Confession", "Page 2 / 3")));
        press("Next >");
        assertTrue(frameTexts().containsAll(List.of("Challenges", "Spin Wheel", "Page 3 / 3")));
        assertFalse(host.buttons().get(labels().indexOf("Next >")).active);
        assertEquals(List.of("ON", "Default", "ON", "N/A"), labels().subList(3, 7));
        host.click(6);
        host.click(6);
        assertFalse(host.buttons().get(6).active);
        press("< Prev");
        assertTrue(frameTexts().contains("Page 2 / 3"));
    }

    @Test
    void ruleDetailsShowSavedValuesAndSaveEachChange() {
        // Rules without a value of their own show the category's value marked (cat), or the
        // default marked (def); emerald being off disables its punishment button.
        setScore("cfg_r_emerald", "dg_config", 0);
        setScore("cfg_p_mining", "dg_config", 2);
        host.type("/rules config");
        press("Rule Details");
        assertInstanceOf(RuleDetailsScreen.class, host.client.screen);
        assertEquals(List.of("ON", "Shot (cat)", "OFF", "Shot (cat)"), labels().subList(0, 4));
        assertEquals("Drink (def)", labels().get(11));
        assertFalse(host.buttons().get(3).active);

        // Pressing the diamond rule's punishment gives it its own value 1, and the label loses the
        // (cat) mark.
        host.click(2);
        assertEquals(1, score("cfg_r_diamond_p", "dg_config"));
        assertEquals("Drink", labels().get(1));

        // All OFF turns cfg_r_stronghold off but leaves cfg_r_monument at 1, so it does not reach
        // every rule.
        press("All OFF");
        assertEquals(0, score("cfg_r_stronghold", "dg_config"));
        assertEquals(1, score("cfg_r_monument", "dg_config"));

        press("< Back");
        assertInstanceOf(AdminConfigScreen.class, host.client.screen);
    }

    @Test
    void confessionScreenShowsTheQuestionAndItsButtonsRunConfess() {
        host.type("/wellevex open_confession");
        // With no dg_confess_q score set, this question shows; the button still runs /confess,
        // which is refused while nothing is pending.
        assertTrue(frameTexts().contains("What about you do you think gives other people \"the ick\"?"));
        press("Confess (Answer Publicly)");
        assertNull(host.client.screen);
        assertEquals("<DrinkingGame> You don't have a confession pending!", lastChat(hostPlayer));

        setScore("Host", "dg_confess_q", 3);
        host.type("/tag Host add confession_pending");
        host.type("/wellevex open_confession");
        assertTrue(frameTexts().contains("Who in this group do you think is the biggest flirt?"));
        // Escape does not close the confession screen.
        host.esc();
        assertInstanceOf(ConfessionScreen.class, host.client.screen);
        press("Confess (Answer Publicly)");
        assertEquals("<DrinkingGame> Host answers confession question 3 publicly!", lastChat(guest));

        host.type("/tag Host add confession_pending");
        host.type("/wellevex open_confession");
        press("Hide (2 Shots!)");
        assertNull(host.client.screen);
        assertEquals(2, score("Host", "dg_shots"));
    }

    @Test
    void spinScreenStopsOnTheResultAndClosesAfterwardsAsTheOverlayExpires() throws InterruptedException {
        setScore("Host", "dg_spin_result", 6);
        host.type("/wellevex overlay self info \"Spinning\" good luck");
        host.type("/wellevex open_spin");
        // Escape leaves the wheel open too, and the overlay started just before keeps showing
        // while it spins.
        host.esc();
        assertInstanceOf(SpinWheelScreen.class, host.client.screen);

        host.waitSeconds(4.1);
        // The wheel's middle row is found by its text y, height / 2 - 4, where result 6 should
        // read x2 SHOT.
        int middleRowTextY = host.client.screen.height / 2 - 4;
        assertEquals(List.of("x2 SHOT"), host.frame().drawn().stream()
                .filter(drawn -> drawn.text() != null && drawn.y() == middleRowTextY).map(GuiGraphicsExtractor.Drawn::text).toList());
        assertTrue(frameTexts().contains("Spinning"));
        // Two seconds later the wheel has closed itself and the overlay has expired.
        host.waitSeconds(2);
        assertNull(host.client.screen);
        assertFalse(frameTexts().contains("Spinning"));
    }

    @Test
    void spinScreenClosingLeavesAScreenOpenedSinceOpen() throws InterruptedException {
        setScore("Host", "dg_spin_result", 9);
        host.type("/wellevex open_spin");
        host.waitSeconds(4.1);
        // A screen opened after the wheel stays open when the wheel times out.
        host.type("/wellevex open_confession");
        host.waitSeconds(2);
        assertInstanceOf(ConfessionScreen.class, host.client.screen);
    }

    @Test
    void hudDrawsCountersOnlyInAWorldAndTheOverlayOnlyWithTheGuiShown() throws Exception {
        Host solo = new Host(WelleVexMod.class.getName(), "Solo");
        // Before joining a world the HUD draws nothing.
        assertTrue(solo.frame().texts().isEmpty());
        solo.join();
        solo.type("/scoreboard players set Solo dg_drinks 1");
        solo.type("/scoreboard players set Solo dg_shots 2");
        solo.type("/wellevex sync_hud");
        solo.type("/wellevex overlay self drink \"Cheers\" Bottoms up");
        assertEquals(List.of("Drinks: 1 | Shots: 2", "Cheers", "Bottoms up"), solo.frame().texts());
        // Hiding the GUI removes the overlay but keeps the counters.
        solo.client.options.hideGui = true;
        assertEquals(List.of("Drinks: 1 | Shots: 2"), solo.frame().texts());
    }
}
