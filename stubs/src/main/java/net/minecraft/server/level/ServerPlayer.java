// Stand-in for Minecraft's ServerPlayer: a player on the server with tags, an inventory and the chat it was sent.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.scores.ScoreHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class ServerPlayer implements ScoreHolder {
    private final MinecraftServer server;
    private final NameAndId profile;
    private final Set<String> tags = new HashSet<>();
    private final Inventory inventory = new Inventory();
    private final RandomSource random = RandomSource.create();
    private final List<Component> messages = new ArrayList<>();
    private final List<Object> keptPackets = new ArrayList<>();
    /** The client that plays this player, or null when none here does. */
    public Minecraft client;

    public ServerPlayer(MinecraftServer server, String name) {
        this.server = server;
        this.profile = new NameAndId(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
    }

    public MinecraftServer getServer() { return server; }
    public NameAndId nameAndId() { return profile; }
    @Override public String getScoreboardName() { return profile.name(); }
    public Inventory getInventory() { return inventory; }
    public RandomSource getRandom() { return random; }
    public boolean addTag(String tag) { return tags.add(tag); }
    public boolean removeTag(String tag) { return tags.remove(tag); }

    public void sendSystemMessage(Component message) { messages.add(message); }
    /** The chat this player has been sent, oldest first. */
    public List<Component> getMessages() { return messages; }

    /** Packets for a player that no client here plays are kept, decoded, in the order sent. */
    public void keepPacket(Object packet) { keptPackets.add(packet); }
    public List<Object> getKeptPackets() { return keptPackets; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, false);
    }
}
