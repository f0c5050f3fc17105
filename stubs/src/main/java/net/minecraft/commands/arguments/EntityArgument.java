// Stand-in for Minecraft's EntityArgument: one player, named or @s, found when the command runs.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument player() {
        return new EntityArgument();
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        // Only @s and plain player names resolve here, whereas Minecraft's entity argument also
        // takes @p, @a, @r, @e, UUIDs and bracketed filters.
        if (selector.equals("@s")) return context.getSource().getPlayerOrException();
        ServerPlayer player = context.getSource().getServer().getPlayerList().getPlayerByName(selector);
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String selector = reader.readUnquotedString();
        if (selector.isEmpty()) throw new CommandSyntaxException("Expected a player");
        return selector;
    }
}
