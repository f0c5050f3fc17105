/*
 * Shared setup and helpers for the mod tests: each test gets a new Host with both players joined.
 * The helpers run console commands, read scores, diamonds, chat and kept packets, and return frame
 * text with § codes removed.
 */
package com.wellevex;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.scores.ReadOnlyScoreInfo;
import net.minecraft.world.scores.ScoreHolder;
import net.minecraft.world.scores.Scoreboard;
import org.junit.jupiter.api.BeforeEach;
import standin.Host;

import java.util.List;

/**
 * Each test starts a stand-in server with the players Host (the client's, an op) and Guest (no client here),
 * with the mod loaded as Forge loads it, and the client joined.
 */
abstract class GameTest {
    protected Host host;
    protected ServerPlayer hostPlayer;
    protected ServerPlayer guest;

    @BeforeEach
    void startGame() throws Exception {
        host = new Host(WelleVexMod.class.getName(), "Host", "Guest");
        host.join();
        hostPlayer = host.player("Host");
        guest = host.player("Guest");
    }

    protected void console(String command) {
        // Output is suppressed so setup commands like setScore add no feedback to Host's chat,
        // which some tests compare line for line.
        host.server.getCommands().performPrefixedCommand(host.server.createCommandSourceStack().withSuppressedOutput(), command);
        host.runQueues();
    }

    protected void setScore(String holder, String objective, int value) {
        console("scoreboard players set " + holder + " " + objective + " " + value);
    }

    protected int score(String holder, String objective) {
        Scoreboard scoreboard = host.server.getScoreboard();
        ReadOnlyScoreInfo info = scoreboard.getPlayerScoreInfo(ScoreHolder.forNameOnly(holder), scoreboard.getObjective(objective));
        // An objective entry that was never written reads as 0, the same as an explicit 0.
        return info == null ? 0 : info.value();
    }

    protected int diamonds(ServerPlayer player) {
        int count = 0;
        // Counts every inventory slot, so diamonds split over several stacks add up.
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++)
            if (player.getInventory().getItem(slot).is(Items.DIAMOND)) count += player.getInventory().getItem(slot).getCount();
        return count;
    }

    protected static String plain(String text) {
        // Removes each section sign with the character after it, so "§aON" becomes "ON".
        return text.replaceAll("\u00A7.", "");
    }

    protected List<String> chat(ServerPlayer player) {
        return player.getMessages().stream().map(Component::getString).map(GameTest::plain).toList();
    }

    protected String lastChat(ServerPlayer player) {
        List<String> chat = chat(player);
        // An empty chat yields "" rather than an exception.
        return chat.isEmpty() ? "" : chat.get(chat.size() - 1);
    }

    /** The texts of one frame, HUD layers first, without formatting codes. */
    protected List<String> frameTexts() {
        return host.frame().texts().stream().map(GameTest::plain).toList();
    }

    protected <T> List<T> kept(ServerPlayer player, Class<T> type) {
        // Keeps only the packets of the given type, in the order they were kept.
        return player.getKeptPackets().stream().filter(type::isInstance).map(type::cast).toList();
    }
}
