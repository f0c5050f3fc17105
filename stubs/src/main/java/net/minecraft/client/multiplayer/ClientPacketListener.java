// Stand-in for Minecraft's ClientPacketListener: the client's connection, which sends chat commands to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    /** The server's side of this connection: the player it plays there. */
    public ServerPlayer getServerPlayer() { return serverPlayer; }

    /** Sends a command line, without its slash, to run on the server as this player when the server next runs its queue. */
    public void sendCommand(String command) {
        MinecraftServer server = serverPlayer.getServer();
        server.execute(() -> server.getCommands().performPrefixedCommand(serverPlayer.createCommandSourceStack(), command));
    }
}
