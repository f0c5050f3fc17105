// Stand-in for the drinkinggame data pack, loaded by the stand-in server at start: its objectives, its tick,
// and the seven functions the mod calls, written in Java instead of as .mcfunction files.
package drinkinggame;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ReadOnlyScoreInfo;
import net.minecraft.world.scores.Score;
import net.minecraft.world.scores.ScoreHolder;
import net.minecraft.world.scores.Scoreboard;

public final class DataPack {
    /** The game's objectives, which /reset clears; dg_config is kept apart and stays. */
    private static final String[] GAME_OBJECTIVES = {
        "dg_drinks", "dg_shots", "dg_spin_cooldown", "dg_spin_result", "dg_confess_q"
    };
    /** Indexed by punishment value: 1 one drink, 2 one shot, 3 two drinks, 4 two shots. */
    private static final String[] PUNISHMENTS = { "", "Take a drink", "Take a shot", "Take two drinks", "Take two shots" };
    private static final int SPIN_RESULT_DELAY_TICKS = 110;

    private DataPack() {
    }

    /** load: the objectives, the tick, and the functions. */
    public static void load(MinecraftServer server) {
        Scoreboard scoreboard = server.getScoreboard();
        scoreboard.addObjective("dg_config");
        for (String objective : GAME_OBJECTIVES) scoreboard.addObjective(objective);
        server.addTickFunction(() -> {
            for (Score cooldown : scoreboard.listScores(scoreboard.getObjective("dg_spin_cooldown")))
                if (cooldown.value() > 0) cooldown.add(-1);
        });
        server.registerFunction("drinkinggame:multiplayer/drink_target",
                source -> drink(source.getPlayerOrException(), "cfg_r_drink_target", "You got picked!"));
        server.registerFunction("drinkinggame:multiplayer/drink_random",
                source -> drink(source.getPlayerOrException(), "cfg_r_drink_random", "Random pick: you!"));
        server.registerFunction("drinkinggame:spin/start", DataPack::spinStart);
        server.registerFunction("drinkinggame:confession/confessed", DataPack::confessed);
        server.registerFunction("drinkinggame:confession/hidden", DataPack::hidden);
        server.registerFunction("drinkinggame:util/scoreboard", DataPack::scoreboard);
        server.registerFunction("drinkinggame:util/reset", DataPack::reset);
    }

    /** Nothing when the rule is off; else the rule's punishment, else the /drink category's, else a shot. */
    private static void drink(ServerPlayer target, String ruleKey, String title) {
        if (config(target.getServer(), ruleKey, 1) == 0) return;
        int punishment = config(target.getServer(), ruleKey + "_p", 0);
        if (punishment == 0) punishment = config(target.getServer(), "cfg_p_drink", 0);
        if (punishment == 0) punishment = 2;
        punish(target, punishment);
        overlay(target, punishment, title);
    }

    private static void spinStart(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer spinner = source.getPlayerOrException();
        MinecraftServer server = spinner.getServer();
        score(spinner, "dg_spin_result").set(1 + server.getRandom().nextInt(11));
        runAs(spinner, "wellevex open_spin");
        String name = spinner.getScoreboardName();
        server.schedule(SPIN_RESULT_DELAY_TICKS, () -> {
            ServerPlayer player = server.getPlayerList().getPlayerByName(name);
            if (player == null) return;
            runAs(player, "wellevex show_spin_result");
            spinResult(player, score(player, "dg_spin_result").value());
        });
    }

    private static void spinResult(ServerPlayer spinner, int result) {
        switch (result) {
            case 1 -> everyone(spinner, 1, true);
            case 2 -> everyone(spinner, 2, true);
            case 3 -> punish(spinner, 2);
            case 4 -> punish(spinner, 1);
            case 6 -> punish(spinner, 4);
            case 7 -> everyone(spinner, 2, false);
            case 9 -> {
                spinner.addTag("confession_pending");
                score(spinner, "dg_confess_q").set(1 + spinner.getServer().getRandom().nextInt(28));
                runAs(spinner, "wellevex open_confession");
            }
            case 10 -> everyone(spinner, 4, true);
            default -> { } // 5 safe, 8 pick someone, 11 dare: nothing to count
        }
    }

    private static void everyone(ServerPlayer spinner, int punishment, boolean withSpinner) {
        for (ServerPlayer player : spinner.getServer().getPlayerList().getPlayers())
            if (withSpinner || player != spinner) punish(player, punishment);
    }

    private static void confessed(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        int question = score(player, "dg_confess_q").value();
        for (ServerPlayer listener : player.getServer().getPlayerList().getPlayers())
            listener.sendSystemMessage(Component.literal("\u00A76\u00A7l<DrinkingGame> \u00A7d" + player.getScoreboardName()
                    + " answers confession question " + question + " publicly!"));
    }

    private static void hidden(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        int punishment = config(player.getServer(), "cfg_p_confession", 0);
        if (punishment == 0) punishment = 4;
        punish(player, punishment);
        overlay(player, punishment, "Confession hidden");
    }

    private static void scoreboard(CommandSourceStack source) {
        var players = source.getServer().getPlayerList().getPlayers();
        for (ServerPlayer viewer : players)
            for (ServerPlayer player : players)
                viewer.sendSystemMessage(Component.literal("\u00A76\u00A7l<DrinkingGame> \u00A7f" + player.getScoreboardName()
                        + "\u00A77: \u00A7b" + score(player, "dg_drinks").value() + " drinks\u00A77, \u00A7d"
                        + score(player, "dg_shots").value() + " shots"));
    }

    private static void reset(CommandSourceStack source) {
        MinecraftServer server = source.getServer();
        for (String objective : GAME_OBJECTIVES) server.getScoreboard().resetScores(server.getScoreboard().getObjective(objective));
        server.clearSchedule();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            player.removeTag("confession_pending");
            runAs(player, "wellevex sync_hud");
        }
    }

    /** 1 one drink, 2 one shot, 3 two drinks, 4 two shots; then the player's HUD is synced. */
    private static void punish(ServerPlayer player, int punishment) {
        switch (punishment) {
            case 1 -> score(player, "dg_drinks").add(1);
            case 2 -> score(player, "dg_shots").add(1);
            case 3 -> score(player, "dg_drinks").add(2);
            case 4 -> score(player, "dg_shots").add(2);
            default -> { }
        }
        runAs(player, "wellevex sync_hud");
    }

    private static void overlay(ServerPlayer player, int punishment, String title) {
        String style = punishment % 2 == 1 ? "drink" : "shot";
        runAs(player, "wellevex overlay self " + style + " \"" + title + "\" " + PUNISHMENTS[punishment]);
    }

    private static void runAs(ServerPlayer player, String command) {
        player.getServer().getCommands().performPrefixedCommand(player.createCommandSourceStack().withSuppressedOutput(), command);
    }

    private static Score score(ServerPlayer player, String objective) {
        Scoreboard scoreboard = player.getServer().getScoreboard();
        return scoreboard.getOrCreatePlayerScore(player, scoreboard.getObjective(objective));
    }

    private static int config(MinecraftServer server, String key, int absent) {
        Scoreboard scoreboard = server.getScoreboard();
        Objective config = scoreboard.getObjective("dg_config");
        ReadOnlyScoreInfo value = scoreboard.getPlayerScoreInfo(ScoreHolder.forNameOnly(key), config);
        return value == null ? absent : value.value();
    }
}
