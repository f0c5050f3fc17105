// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player or the console), and whether its output is shown.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final boolean silent;

    /** A null player is the server console. */
    public CommandSourceStack(MinecraftServer server, ServerPlayer player, boolean silent) {
        this.server = server;
        this.player = player;
        this.silent = silent;
    }

    public MinecraftServer getServer() { return server; }
    public ServerPlayer getPlayer() { return player; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(server, player, true);
    }

    /** The same source, run as another player (execute as). */
    public CommandSourceStack withEntity(ServerPlayer entity) {
        return new CommandSourceStack(server, entity, silent);
    }

    public void sendSystemMessage(Component message) {
        if (silent) return;
        if (player != null) player.sendSystemMessage(message);
        else System.out.println("[server] " + message.getString());
    }

    public void sendFailure(Component message) {
        sendSystemMessage(message);
    }
}
