// Stand-in for Minecraft's PlayerList: the players online and which of them are ops.
package net.minecraft.server.players;

import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<NameAndId> ops = new HashSet<>();

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
    }

    /**
     * getPlayers gives an unmodifiable copy here, unlike Minecraft's, which returns its live list
     * of players.
     */
    public List<ServerPlayer> getPlayers() {
        return List.copyOf(players);
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) if (player.getScoreboardName().equals(name)) return player;
        return null;
    }

    public void op(NameAndId profile) {
        ops.add(profile);
    }

    public boolean isOp(NameAndId profile) {
        return ops.contains(profile);
    }
}
