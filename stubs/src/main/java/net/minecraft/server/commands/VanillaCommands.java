// Stand-in for the vanilla commands the mod and the data pack run, in these forms only:
// scoreboard players set, function, execute as [at @s] run, give <player> diamond [<count>], tag add|remove.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ScoreHolder;

import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.greedyString;
import static com.mojang.brigadier.arguments.StringArgumentType.word;
import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

public final class VanillaCommands {
    private VanillaCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Targets is read as one word and scored as a bare name, so a selector such as @s becomes
        // a holder literally named @s, whereas Minecraft's scoreboard command resolves selectors
        // to entities.
        dispatcher.register(literal("scoreboard").then(literal("players").then(literal("set")
                .then(argument("targets", word()).then(argument("objective", word())
                        .then(argument("score", word()).executes(VanillaCommands::setScore)))))));
        dispatcher.register(literal("function").then(argument("name", word()).executes(context -> {
            context.getSource().getServer().runFunction(getString(context, "name"), context.getSource());
            return 1;
        })));
        // Execute as takes one player here, whereas Minecraft's accepts any entity selector and
        // runs the rest once for each entity it matches.
        dispatcher.register(literal("execute").then(literal("as").then(argument("targets", EntityArgument.player())
                .then(run())
                .then(literal("at").then(literal("@s").then(run()))))));
        // Only diamonds can be given, and only to one player, whereas Minecraft's give takes any
        // item and an entity selector that can match several players.
        dispatcher.register(literal("give").then(argument("targets", EntityArgument.player())
                .then(literal("diamond").executes(context -> give(context, 1))
                        .then(argument("count", word()).executes(context -> give(context, parseInt(getString(context, "count"))))))));
        dispatcher.register(literal("tag").then(argument("targets", EntityArgument.player())
                .then(literal("add").then(argument("name", word()).executes(context -> tag(context, true))))
                .then(literal("remove").then(argument("name", word()).executes(context -> tag(context, false))))));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> run() {
        return literal("run").then(argument("command", greedyString()).executes(context -> {
            ServerPlayer target = EntityArgument.getPlayer(context, "targets");
            CommandSourceStack source = context.getSource();
            return source.getServer().getCommands().getDispatcher()
                    .execute(getString(context, "command"), source.withEntity(target));
        }));
    }

    private static int setScore(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        var scoreboard = context.getSource().getServer().getScoreboard();
        Objective objective = scoreboard.getObjective(getString(context, "objective"));
        if (objective == null) throw new CommandSyntaxException("Unknown scoreboard objective '" + getString(context, "objective") + "'");
        int value = parseInt(getString(context, "score"));
        String holder = getString(context, "targets");
        scoreboard.getOrCreatePlayerScore(ScoreHolder.forNameOnly(holder), objective).set(value);
        context.getSource().sendSystemMessage(Component.literal("Set [" + objective.getName() + "] for " + holder + " to " + value));
        return value;
    }

    private static int give(CommandContext<CommandSourceStack> context, int count) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.getPlayer(context, "targets");
        if (count < 1) throw new CommandSyntaxException("Integer must not be less than 1, found " + count);
        target.getInventory().add(Items.DIAMOND, count);
        context.getSource().sendSystemMessage(Component.literal("Gave " + count + " [Diamond] to " + target.getScoreboardName()));
        return count;
    }

    private static int tag(CommandContext<CommandSourceStack> context, boolean add) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.getPlayer(context, "targets");
        String name = getString(context, "name");
        boolean changed = add ? target.addTag(name) : target.removeTag(name);
        if (!changed) throw new CommandSyntaxException("Nothing changed");
        context.getSource().sendSystemMessage(Component.literal((add ? "Added tag '" : "Removed tag '") + name
                + (add ? "' to " : "' from ") + target.getScoreboardName()));
        return 1;
    }

    private static int parseInt(String text) throws CommandSyntaxException {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer '" + text + "'");
        }
    }
}
