/*
 * Registers the drinking-game chat commands with Brigadier and implements each one as a static
 * handler. Most handlers check a per-feature toggle stored as a fake-player score in the dg_config
 * objective, then validate or charge the sender. They then hand the real work to a datapack
 * function, run from the server's own command source with output suppressed. The admin and HUD
 * handlers instead read scoreboard values into ints or int arrays and send them to the client
 * through WelleVexNetwork packets. getScore and setScore are the shared scoreboard helpers, and
 * the spin-result lookups turn one score into the style, title, description and audience of an
 * overlay packet.
 */
package com.wellevex;

import com.wellevex.network.WelleVexNetwork;
import com.wellevex.network.GameMessageOverlayPacket;
import com.wellevex.network.HudSyncPacket;
import com.wellevex.network.OpenAdminConfigPacket;
import com.wellevex.network.OpenConfessionPacket;
import com.wellevex.network.OpenRuleDetailsPacket;
import com.wellevex.network.OpenSpinPacket;
import com.wellevex.network.SaveRuleDetailsPacket;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ReadOnlyScoreInfo;
import net.minecraft.world.scores.ScoreHolder;
import net.minecraft.world.scores.Scoreboard;

/**
 * Holds no instance state; every field is static final, and the only mutable state it touches is
 * the server scoreboard, player tags and player inventories.
 */
public class DrinkCommand {

    /**
     * Must be called with the server's dispatcher before the commands can be used; each handler
     * returns 1 on success and 0 on any refusal or caught error, and Brigadier takes that as the
     * command's result count.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        // /drink <player> — Drinking game punishment
        dispatcher.register(Commands.literal("drink")
                .then(Commands.literal("random")
                        .executes(DrinkCommand::executeRandom))
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(DrinkCommand::execute)));

        // /spin — Wheel of Fate
        dispatcher.register(Commands.literal("spin")
                .executes(DrinkCommand::executeSpin));

        // /confess — Accept confession question
        // /confess hide — Hide confession, take penalty
        dispatcher.register(Commands.literal("confess")
                .executes(DrinkCommand::executeConfess)
                .then(Commands.literal("hide")
                        .executes(DrinkCommand::executeConfessHide)));

        // /scoreboard — Show leaderboard
        dispatcher.register(Commands.literal("scoreboard")
                .executes(DrinkCommand::executeScoreboard));

        // /rules — Show help text
        // /rules config — Open dashboard editor (admin)
        dispatcher.register(Commands.literal("rules")
                .executes(DrinkCommand::executeRules)
                .then(Commands.literal("config")
                        .requires(src -> {
                            // Allow the server console or ops only
                            ServerPlayer p = src.getPlayer();
                            // The console source has no player, so a null player passes; for a
                            // player, op status is looked up by name and id, and because requires
                            // sits on the config node it also gates the nested config rules
                            // branch.
                            return p == null || src.getServer().getPlayerList().isOp(p.nameAndId());
                        })
                        .executes(DrinkCommand::executeConfig)
                        .then(Commands.literal("rules")
                                .executes(DrinkCommand::executeConfigRules))));

        // /reset — Reset all scoreboards (the server console or ops only, as /rules config)
        dispatcher.register(Commands.literal("reset")
                .requires(src -> src.getPlayer() == null || src.getServer().getPlayerList().isOp(src.getPlayer().nameAndId()))
                .executes(DrinkCommand::executeReset));
        // The overlay branch takes a single-word style, a possibly quoted title, and a greedy
        // description that consumes the rest of the input, which is why description has to be the
        // last argument.
        dispatcher.register(Commands.literal("wellevex")
                .then(Commands.literal("sync_hud")
                        .executes(DrinkCommand::executeSyncHud))
                .then(Commands.literal("open_confession")
                        .executes(DrinkCommand::executeOpenConfession))
                .then(Commands.literal("open_spin")
                        .executes(DrinkCommand::executeOpenSpin))
                .then(Commands.literal("show_spin_result")
                        .executes(DrinkCommand::executeShowSpinResult))
                .then(Commands.literal("overlay")
                        .then(Commands.literal("self")
                                .then(Commands.argument("style", StringArgumentType.word())
                                        .then(Commands.argument("title", StringArgumentType.string())
                                                .then(Commands.argument("description", StringArgumentType.greedyString())
                                                        .executes(DrinkCommand::executeOverlaySelf)))))
                        .then(Commands.literal("all")
                                .then(Commands.argument("style", StringArgumentType.word())
                                        .then(Commands.argument("title", StringArgumentType.string())
                                                .then(Commands.argument("description", StringArgumentType.greedyString())
                                                        .executes(DrinkCommand::executeOverlayAll))))))
        );
    }

    /**
     * Handles /drink <player>: refuses if cfg_drink is off, then charges the sender and runs
     * drink_target as the chosen player. removeTag returns true only when the tag was present and
     * clears it, so a free_drink tag pays for exactly one use and skips the 5-diamond charge.
     * Otherwise removeDiamonds must succeed.
     */
    private static int execute(CommandContext<CommandSourceStack> context) {
        try {
            // Resolved first, so a non-player source such as the console throws here and reaches
            // the catch before any scoreboard or inventory access.
            ServerPlayer sender = context.getSource().getPlayerOrException();
            // An unknown or offline name throws here, before the toggle check and before any tag
            // or diamonds are taken.
            ServerPlayer target = EntityArgument.getPlayer(context, "player");

            // ── Resource toggle: cfg_drink ──────────────────────────
            Scoreboard sbDrink =
                    context.getSource().getServer().getScoreboard();
            // A missing dg_config objective means no toggle exists, so the command stays enabled.
            Objective cfgDrink =
                    sbDrink.getObjective("dg_config");
            if (cfgDrink != null) {
                ReadOnlyScoreInfo drinkEnabled =
                        sbDrink.getPlayerScoreInfo(
                                ScoreHolder.forNameOnly("cfg_drink"), cfgDrink);
                // Only an existing score of exactly 0 disables; a missing score or any non-zero
                // value such as 1 or 2 leaves /drink on. The check comes before payment, so a
                // disabled command costs nothing.
                if (drinkEnabled != null && drinkEnabled.value() == 0) {
                    sender.sendSystemMessage(Component.literal(
                            "\u00A76\u00A7l<DrinkingGame> \u00A7cThe /drink command is disabled!"));
                    return 0;
                }
            }

            // Check if player has free_drink tag (bypasses cost)
            if (!sender.removeTag("free_drink")) {
                // Check diamonds (cost: 5)
                if (!removeDiamonds(sender, 5)) {
                    // Reached only when the sender had no free_drink tag and removeDiamonds found
                    // fewer than 5 diamonds, in which case the inventory was left untouched.
                    sender.sendSystemMessage(Component.literal(
                            "\u00A76\u00A7l<DrinkingGame> \u00A7cYou need 5 diamonds!"));
                    return 0;
                }
            }

            // Run target function
            context.getSource().getServer().getCommands().performPrefixedCommand(
                    context.getSource().getServer().createCommandSourceStack().withSuppressedOutput(),
                    "execute as " + target.getScoreboardName() + " run function drinkinggame:multiplayer/drink_target"
            );

            // The function ran from the server source with suppressed output, so it had
            // server-level permission and its feedback stayed out of chat; execute as made the
            // target the @s of that function.
            return 1;
        } catch (Exception e) {
            // Catches every exception from the handler, including the command-syntax ones thrown
            // for a non-player sender or an unresolved target, and reports the message to the
            // source.
            context.getSource().sendFailure(Component.literal("§cSomething went wrong: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Handles /drink random with the same toggle and free_drink logic as execute but a 2-diamond
     * price. The victim is drawn uniformly from all online players, and that list includes the
     * sender.
     */
    private static int executeRandom(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer sender = context.getSource().getPlayerOrException();

            // ── Resource toggle: cfg_drink ──────────────────────────
            Scoreboard sbDrink =
                    context.getSource().getServer().getScoreboard();
            Objective cfgDrink =
                    sbDrink.getObjective("dg_config");
            if (cfgDrink != null) {
                ReadOnlyScoreInfo drinkEnabled =
                        sbDrink.getPlayerScoreInfo(
                                ScoreHolder.forNameOnly("cfg_drink"), cfgDrink);
                if (drinkEnabled != null && drinkEnabled.value() == 0) {
                    sender.sendSystemMessage(Component.literal(
                            "\u00A76\u00A7l<DrinkingGame> \u00A7cThe /drink command is disabled!"));
                    return 0;
                }
            }

            List<ServerPlayer> players = context.getSource().getServer().getPlayerList().getPlayers();
            // The empty-list check comes before payment, so this refusal never consumes the tag or
            // diamonds.
            if (players.isEmpty()) {
                sender.sendSystemMessage(Component.literal(
                        "\u00A76\u00A7l<DrinkingGame> \u00A7cNo players online!"));
                return 0;
            }

            // Check free_drink tag first
            if (!sender.removeTag("free_drink")) {
                // Random costs 2 diamonds
                if (!removeDiamonds(sender, 2)) {
                    sender.sendSystemMessage(Component.literal(
                            "\u00A76\u00A7l<DrinkingGame> \u00A7cYou need 2 diamonds!"));
                    return 0;
                }
            }

            // nextInt(size) yields 0 to size-1, so with 3 players online the index is 0, 1 or 2,
            // each equally likely; the draw uses the sender's own random source.
            ServerPlayer target = players.get(sender.getRandom().nextInt(players.size()));

            // Run random target function
            context.getSource().getServer().getCommands().performPrefixedCommand(
                    context.getSource().getServer().createCommandSourceStack().withSuppressedOutput(),
                    "execute as " + target.getScoreboardName() + " run function drinkinggame:multiplayer/drink_random"
            );

            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.literal("§cSomething went wrong: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Works in two passes. The first sums diamonds across every slot and returns false without
     * touching anything if the total is short, so a charge is all-or-nothing. The second takes
     * from slots in index order until the amount is met. Example: slots holding 3 and 4 with
     * amount 5 give a total of 7; the first stack then drops to 0 and the second from 4 to 2.
     */
    private static boolean removeDiamonds(ServerPlayer player, int amount) {
        // Count diamonds in inventory
        int diamondsFound = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(Items.DIAMOND)) {
                diamondsFound += stack.getCount();
            }
        }

        if (diamondsFound < amount) {
            return false;
        }

        // Remove the diamonds
        int toRemove = amount;
        // The toRemove > 0 condition ends the scan once the amount is paid, leaving later diamond
        // stacks intact.
        for (int i = 0; i < player.getInventory().getContainerSize() && toRemove > 0; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(Items.DIAMOND)) {
                int remove = Math.min(stack.getCount(), toRemove);
                // shrink changes the stack held in the inventory itself, so no write-back call is
                // needed.
                stack.shrink(remove);
                toRemove -= remove;
            }
        }
        return true;
    }

    /**
     * At the standard 20 ticks per second this is 30 seconds, the same divisor used when the
     * remaining wait is reported.
     */
    private static final int SPIN_COOLDOWN_TICKS = 600; // 30 seconds

    /**
     * Handles /spin: refuses when cfg_spin is 0 or the sender's dg_spin_cooldown score is
     * positive. Otherwise it stores the cooldown and runs spin/start both as and at the sender.
     * This class only writes the cooldown and never lowers it.
     */
    private static int executeSpin(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer sender = context.getSource().getPlayerOrException();

            Scoreboard sbSpin =
                    context.getSource().getServer().getScoreboard();
            Objective cfgSpin =
                    sbSpin.getObjective("dg_config");
            if (cfgSpin != null) {
                ReadOnlyScoreInfo spinEnabled =
                        sbSpin.getPlayerScoreInfo(
                                ScoreHolder.forNameOnly("cfg_spin"), cfgSpin);
                if (spinEnabled != null && spinEnabled.value() == 0) {
                    sender.sendSystemMessage(Component.literal(
                            "\u00A76\u00A7l<DrinkingGame> \u00A7cThe Spin Wheel is disabled!"));
                    return 0;
                }
            }

            // getScore returns 0 when the objective or score is absent, so a player who never spun
            // can spin.
            int cooldown = getScore(context.getSource(), sender, "dg_spin_cooldown");
            if (cooldown > 0) {
                // Ticks are rounded up to whole seconds: 600 gives 30, 45 gives ceil(2.25) = 3,
                // and 1 gives 1, so a positive cooldown never shows as 0s.
                int secondsRemaining = (int) Math.ceil(cooldown / 20.0);
                sender.sendSystemMessage(Component.literal(
                        "\u00A76\u00A7l<DrinkingGame> \u00A7cYou must wait " + secondsRemaining + "s before spinning again!"));
                return 0;
            }

            // The cooldown is written before the spin function starts, so any later /spin sees it.
            // If the objective is missing, setScore only reports a failure and the spin still goes
            // ahead.
            setScore(context.getSource(), sender, "dg_spin_cooldown", SPIN_COOLDOWN_TICKS);
            // Start the spin
            context.getSource().getServer().getCommands().performPrefixedCommand(
                    context.getSource().getServer().createCommandSourceStack().withSuppressedOutput(),
                    "execute as " + sender.getScoreboardName() + " at @s run function drinkinggame:spin/start"
            );
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.literal("§cSomething went wrong: " + e.getMessage()));
            return 0;
        }
    }
    /**
     * Handles /confess: after the cfg_confession check, the confession_pending tag is used up as a
     * one-shot ticket, so a second /confess or a /confess hide for the same tag is refused.
     */
    private static int executeConfess(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer sender = context.getSource().getPlayerOrException();

            // ── Resource toggle: cfg_confession ─────────────────────
            Scoreboard sbCfg =
                    context.getSource().getServer().getScoreboard();
            Objective cfgObj =
                    sbCfg.getObjective("dg_config");
            if (cfgObj != null) {
                ReadOnlyScoreInfo confessEnabled =
                        sbCfg.getPlayerScoreInfo(
                                ScoreHolder.forNameOnly("cfg_confession"), cfgObj);
                if (confessEnabled != null && confessEnabled.value() == 0) {
                    sender.sendSystemMessage(Component.literal(
                            "\u00A76\u00A7l<DrinkingGame> \u00A7cConfessions are disabled!"));
                    return 0;
                }
            }

            // removeTag both tests and clears the tag, so the function below runs at most once for
            // each time the tag is granted.
            if (!sender.removeTag("confession_pending")) {
                sender.sendSystemMessage(Component.literal(
                        "\u00A76\u00A7l<DrinkingGame> \u00A7cYou don't have a confession pending!"));
                return 0;
            }

            // Run the confessed function
            context.getSource().getServer().getCommands().performPrefixedCommand(
                    context.getSource().getServer().createCommandSourceStack().withSuppressedOutput(),
                    "execute as " + sender.getScoreboardName() + " run function drinkinggame:confession/confessed"
            );

            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.literal("§cSomething went wrong: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Same toggle and tag rules as executeConfess; only the function differs, confession/hidden
     * instead of confession/confessed, and either choice uses up the single pending tag.
     */
    private static int executeConfessHide(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer sender = context.getSource().getPlayerOrException();

            // ── Resource toggle: cfg_confession ─────────────────────
            Scoreboard sbCfg =
                    context.getSource().getServer().getScoreboard();
            Objective cfgObj =
                    sbCfg.getObjective("dg_config");
            if (cfgObj != null) {
                ReadOnlyScoreInfo confessEnabled =
                        sbCfg.getPlayerScoreInfo(
                                ScoreHolder.forNameOnly("cfg_confession"), cfgObj);
                if (confessEnabled != null && confessEnabled.value() == 0) {
                    sender.sendSystemMessage(Component.literal(
                            "\u00A76\u00A7l<DrinkingGame> \u00A7cConfessions are disabled!"));
                    return 0;
                }
            }

            if (!sender.removeTag("confession_pending")) {
                sender.sendSystemMessage(Component.literal(
                        "\u00A76\u00A7l<DrinkingGame> \u00A7cYou don't have a confession pending!"));
                return 0;
            }

            // Run the hidden function
            context.getSource().getServer().getCommands().performPrefixedCommand(
                    context.getSource().getServer().createCommandSourceStack().withSuppressedOutput(),
                    "execute as " + sender.getScoreboardName() + " run function drinkinggame:confession/hidden"
            );

            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.literal("§cSomething went wrong: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Needs no player: it runs util/scoreboard from the server source with no execute as, so the
     * console can use it as well.
     */
    private static int executeScoreboard(CommandContext<CommandSourceStack> context) {
        try {
            context.getSource().getServer().getCommands().performPrefixedCommand(
                    context.getSource().getServer().createCommandSourceStack().withSuppressedOutput(),
                    "function drinkinggame:util/scoreboard"
            );
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.literal("§cSomething went wrong: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Sends a fixed help listing to the sender only, one message per line with the same colored
     * prefix. These texts restate the 5 and 2 diamond costs and the 30s cooldown, so changing
     * those values in the handlers means editing these strings as well.
     */
    private static int executeRules(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer sender = context.getSource().getPlayerOrException();

            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A7e=== DRINKING GAME RULES ==="));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A7bDrink \u00A77= sip your drink"));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A7dShot \u00A77= take a shot"));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A7cEveryone Drinks \u00A77= all players sip"));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A7cEveryone Shots \u00A77= all players take a shot"));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A77Punishments vary by category \u2014 host configures them."));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A7e--- COMMANDS ---"));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A7f/drink <player> \u00A77- spend 5 diamonds to make a player drink"));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A7f/drink random \u00A77- spend 2 diamonds, random player drinks"));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A7f/spin \u00A77- spin the Wheel of Fate (30s cooldown)"));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A7f/confess \u00A77- accept your confession question"));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A7f/confess hide \u00A77- skip confession, take a penalty"));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A7f/scoreboard \u00A77- show drink/shot leaderboard"));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A7f/rules \u00A77- show this help"));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A7e--- HOST ONLY ---"));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A7f/rules config \u00A77- open category config (enable/punish per category)"));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A7f/rules config rules \u00A77- fine-tune individual rule punishments"));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A7f/reset \u00A77- reset all scores and game state"));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A7e--- AUTO TRIGGERS ---"));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A77Mining, gear, exploration, mobs, deaths,"));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A77multiplayer milestones, and falling behind"));
            sender.sendSystemMessage(Component.literal(
                    "\u00A76\u00A7l<DrinkingGame> \u00A77all trigger punishments automatically!"));
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.literal("§cSomething went wrong: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Category toggle keys in dg_config. Index i here pairs with index i of CONFIG_PUNISH_KEYS;
     * both arrays hold 12 entries in the same category order, so values travel as two parallel
     * arrays.
     */
    private static final String[] CONFIG_ENABLE_KEYS = {
        "cfg_mining", "cfg_exploration", "cfg_gear", "cfg_mobs",
        "cfg_death", "cfg_survival", "cfg_falling", "cfg_multi",
        "cfg_drink", "cfg_confession", "cfg_challenge", "cfg_spin"
    };
    /**
     * Per-category punishment keys, parallel to CONFIG_ENABLE_KEYS; a key with no stored score is
     * sent as 0.
     */
    private static final String[] CONFIG_PUNISH_KEYS = {
        "cfg_p_mining", "cfg_p_exploration", "cfg_p_gear", "cfg_p_mobs",
        "cfg_p_death", "cfg_p_survival", "cfg_p_falling", "cfg_p_multi",
        "cfg_p_drink", "cfg_p_confession", "cfg_p_challenge", "cfg_p_spin"
    };

    /**
     * Builds the current category settings and sends them to the executing player as an
     * OpenAdminConfigPacket. The console passes the op gate on /rules config but then fails at
     * getPlayerOrException, because the packet needs a player to receive it.
     */
    private static int executeConfig(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            MinecraftServer server = context.getSource().getServer();
            Scoreboard sb = server.getScoreboard();
            Objective obj = sb.getObjective("dg_config");

            int n = CONFIG_ENABLE_KEYS.length;
            int[] enables = new int[n];
            int[] punishes = new int[n];
            // Defaults are enabled (1) with punishment 0, so a world without dg_config still opens
            // the dashboard with every category on.
            for (int i = 0; i < n; i++) { enables[i] = 1; punishes[i] = 0; }
            
            // Read the current values from the scoreboard, if present
            if (obj != null) {
                for (int i = 0; i < n; i++) {
                    ReadOnlyScoreInfo ei = sb.getPlayerScoreInfo(
                        ScoreHolder.forNameOnly(CONFIG_ENABLE_KEYS[i]), obj);
                    // Each key is read on its own, so a world where only some keys were ever set
                    // sends stored values mixed with defaults.
                    if (ei != null) enables[i] = ei.value();
                    
                    ReadOnlyScoreInfo pi = sb.getPlayerScoreInfo(
                        ScoreHolder.forNameOnly(CONFIG_PUNISH_KEYS[i]), obj);
                    if (pi != null) punishes[i] = pi.value();
                }
            }

            // Send the current configuration to the player
            WelleVexNetwork.sendToPlayer(player, new OpenAdminConfigPacket(enables, punishes));
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.literal("§cConfig open failed: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * These alias the arrays held by SaveRuleDetailsPacket instead of copying them, so this class
     * and that packet share one key list in one order.
     */
    private static final String[] RULE_KEYS = SaveRuleDetailsPacket.RULE_KEYS;
    private static final String[] RULE_PUNISH_KEYS = SaveRuleDetailsPacket.PUNISH_KEYS;

    /**
     * Sends per-rule toggles, per-rule punishments and the category punishments together in one
     * OpenRuleDetailsPacket. Each array's length follows its key array, and values missing from
     * dg_config keep their defaults: 1 for rules and 0 for both punishment arrays.
     */
    private static int executeConfigRules(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            MinecraftServer server = context.getSource().getServer();
            Scoreboard sb = server.getScoreboard();
            Objective obj = sb.getObjective("dg_config");

            int[] rules = new int[RULE_KEYS.length];
            int[] punishes = new int[RULE_PUNISH_KEYS.length];
            // Filled from the same CONFIG_PUNISH_KEYS that executeConfig reads, so both screens
            // show the same category punishment values.
            int[] catPunishes = new int[CONFIG_PUNISH_KEYS.length];
            
            // Rules default to enabled
            for (int i = 0; i < rules.length; i++) { rules[i] = 1; }
            
            // With no dg_config objective nothing is read and only the defaults are sent.
            if (obj != null) {
                for (int i = 0; i < RULE_KEYS.length; i++) {
                    ReadOnlyScoreInfo si = sb.getPlayerScoreInfo(
                        ScoreHolder.forNameOnly(RULE_KEYS[i]), obj);
                    if (si != null) rules[i] = si.value();
                }
                for (int i = 0; i < RULE_PUNISH_KEYS.length; i++) {
                    ReadOnlyScoreInfo si = sb.getPlayerScoreInfo(
                        ScoreHolder.forNameOnly(RULE_PUNISH_KEYS[i]), obj);
                    if (si != null) punishes[i] = si.value();
                }
                for (int i = 0; i < CONFIG_PUNISH_KEYS.length; i++) {
                    ReadOnlyScoreInfo si = sb.getPlayerScoreInfo(
                        ScoreHolder.forNameOnly(CONFIG_PUNISH_KEYS[i]), obj);
                    if (si != null) catPunishes[i] = si.value();
                }
            }

            WelleVexNetwork.sendToPlayer(player, new OpenRuleDetailsPacket(rules, punishes, catPunishes));
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.literal("§cRule config open failed: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Delegates the whole reset to util/reset. The op-or-console gate on /reset is the only check;
     * any source that passes it runs the function with server permission and suppressed output.
     */
    private static int executeReset(CommandContext<CommandSourceStack> context) {
        try {
            context.getSource().getServer().getCommands().performPrefixedCommand(
                    context.getSource().getServer().createCommandSourceStack().withSuppressedOutput(),
                    "function drinkinggame:util/reset"
            );
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.literal("§cSomething went wrong: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Reads the executing player's dg_drinks and dg_shots scores, each 0 if its objective or entry
     * is missing, and sends them to that player's HUD.
     */
    private static int executeSyncHud(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            int drinks = getScore(context.getSource(), player, "dg_drinks");
            int shots = getScore(context.getSource(), player, "dg_shots");
            WelleVexNetwork.sendToPlayer(player, new HudSyncPacket(drinks, shots));
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.literal("§cHUD sync failed: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Opens the confession screen with the player's dg_confess_q score as the question number.
     * Values of 0 or below are raised to 1, including the 0 that getScore returns when nothing is
     * stored, so the client always receives a positive number.
     */
    private static int executeOpenConfession(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            int questionNumber = getScore(context.getSource(), player, "dg_confess_q");
            if (questionNumber <= 0) {
                questionNumber = 1;
            }
            WelleVexNetwork.sendToPlayer(player, new OpenConfessionPacket(questionNumber));
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.literal("§cOpen confession failed: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Same clamping as executeOpenConfession, applied to dg_spin_result: a stored 7 is sent as 7,
     * while a missing or negative score becomes 1.
     */
    private static int executeOpenSpin(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            int resultNumber = getScore(context.getSource(), player, "dg_spin_result");
            if (resultNumber <= 0) {
                resultNumber = 1;
            }
            WelleVexNetwork.sendToPlayer(player, new OpenSpinPacket(resultNumber));
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.literal("§cOpen spin failed: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Looks up the player's entry by scoreboard name and returns 0 both when the objective does
     * not exist and when the player has no entry, so callers cannot tell an unset value from a
     * stored 0.
     */
    private static int getScore(CommandSourceStack source, ServerPlayer player, String objectiveName) {
        Scoreboard scoreboard = source.getServer().getScoreboard();
        Objective objective = scoreboard.getObjective(objectiveName);
        if (objective == null) {
            return 0;
        }
        ReadOnlyScoreInfo score =
                scoreboard.getPlayerScoreInfo(ScoreHolder.forNameOnly(player.getScoreboardName()), objective);
        return score == null ? 0 : score.value();
    }

    /**
     * Writes the value for the player, creating the entry if needed, but never creates the
     * objective. When the objective is missing it reports a failure to the source and returns
     * without throwing, so the calling command carries on.
     */
    private static void setScore(CommandSourceStack source, ServerPlayer player, String objectiveName, int value) {
        Scoreboard scoreboard = source.getServer().getScoreboard();
        Objective objective = scoreboard.getObjective(objectiveName);
        if (objective == null) {
            source.sendFailure(Component.literal("§cMissing scoreboard objective: " + objectiveName));
            return;
        }
        scoreboard.getOrCreatePlayerScore(ScoreHolder.forNameOnly(player.getScoreboardName()), objective).set(value);
    }

    /**
     * Turns the player's dg_spin_result into one overlay packet through the three lookups below,
     * and shouldShowSpinResultToEveryone picks the audience. Unlike executeOpenSpin it does not
     * clamp, so a missing score of 0 yields style info and title UNKNOWN RESULT, shown to the
     * spinner alone.
     */
    private static int executeShowSpinResult(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            int resultNumber = getScore(context.getSource(), player, "dg_spin_result");
            String style = getSpinResultStyle(resultNumber);
            String title = getSpinResultTitle(resultNumber);
            String description = getSpinResultSubtitle(resultNumber);
            GameMessageOverlayPacket packet = new GameMessageOverlayPacket(
                    style,
                    title,
                    description
            );

            // The same packet object goes to every online player, so all see identical text.
            // Results 1, 2, 7 and 10 broadcast; every other number, unknown ones included, goes
            // only to the spinner.
            if (shouldShowSpinResultToEveryone(resultNumber)) {
                for (ServerPlayer onlinePlayer : context.getSource().getServer().getPlayerList().getPlayers()) {
                    WelleVexNetwork.sendToPlayer(onlinePlayer, packet);
                }
            } else {
                WelleVexNetwork.sendToPlayer(player, packet);
            }
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.literal("§cShow spin result failed: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * The three lookup tables must stay in step: numbers 1 to 11 have an entry in each, and any
     * other number falls to the default in all three.
     */
    private static String getSpinResultSubtitle(int resultNumber) {
        return switch (resultNumber) {
            case 1 -> "The wheel has spoken!";
            case 2 -> "Chaos for the whole party!";
            case 3 -> "Bad luck. Bottoms up.";
            case 4 -> "Just a sip... for now.";
            case 5 -> "The wheel shows mercy.";
            case 6 -> "That one is going to hurt.";
            case 7 -> "You live. They suffer.";
            case 8 -> "Choose your victim wisely.";
            case 9 -> "Prepare for judgment.";
            case 10 -> "Absolute disaster.";
            case 11 -> "The dare chooses you.";
            default -> "Unknown wheel result.";
        };
    }

    private static String getSpinResultTitle(int resultNumber) {
        return switch (resultNumber) {
            case 1 -> "\ud83c\udf7a EVERYONE DRINKS!";
            case 2 -> "\ud83e\udd43 EVERYONE SHOTS!";
            case 3 -> "\ud83e\udd43 TAKE A SHOT!";
            case 4 -> "\ud83c\udf7a TAKE A DRINK!";
            case 5 -> "\u2728 YOU'RE SAFE!";
            case 6 -> "\ud83d\udc80 TAKE TWO SHOTS!";
            case 7 -> "\ud83d\ude08 EVERYONE BUT YOU TAKES A SHOT!";
            case 8 -> "\ud83c\udfaf PICK SOMEONE TO TAKE A SHOT!";
            case 9 -> "\ud83d\udd25 HOT SEAT!";
            case 10 -> "\u2620\ufe0f EVERYONE TAKES 2 SHOTS!";
            case 11 -> "\ud83c\udfb2 DARE!";
            default -> "UNKNOWN RESULT";
        };
    }

    /**
     * The style string is passed to the client overlay as given; for example 3 maps to shot, 9 to
     * confession, and anything outside 1 to 11 to info.
     */
    private static String getSpinResultStyle(int resultNumber) {
        return switch (resultNumber) {
            case 1, 4 -> "drink";
            case 2, 3, 6, 7, 8, 10 -> "shot";
            case 9 -> "confession";
            case 11 -> "dare";
            case 5 -> "safe";
            default -> "info";
        };
    }

    /**
     * Only the results whose titles address everyone, or everyone but the spinner, return true.
     */
    private static boolean shouldShowSpinResultToEveryone(int resultNumber) {
        return switch (resultNumber) {
            case 1, 2, 7, 10 -> true;
            default -> false;
        };
    }

    /**
     * Sends an overlay built directly from the three command arguments to the executing player
     * only. The style is not checked against the names the spin lookups use, so any single word is
     * passed through.
     */
    private static int executeOverlaySelf(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            String style = StringArgumentType.getString(context, "style");
            String title = StringArgumentType.getString(context, "title");
            String description = StringArgumentType.getString(context, "description");
            WelleVexNetwork.sendToPlayer(player, new GameMessageOverlayPacket(style, title, description));
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.literal("§cOverlay failed: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Builds one packet and sends it to each online player. It needs no player source, so the
     * console or a function can run it; with nobody online the loop does nothing and the command
     * still returns 1.
     */
    private static int executeOverlayAll(CommandContext<CommandSourceStack> context) {
        try {
            String style = StringArgumentType.getString(context, "style");
            String title = StringArgumentType.getString(context, "title");
            String description = StringArgumentType.getString(context, "description");
            GameMessageOverlayPacket packet = new GameMessageOverlayPacket(style, title, description);
            for (ServerPlayer player : context.getSource().getServer().getPlayerList().getPlayers()) {
                WelleVexNetwork.sendToPlayer(player, packet);
            }
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.literal("§cOverlay failed: " + e.getMessage()));
            return 0;
        }
    }
}
