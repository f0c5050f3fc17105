// Stand-in for Forge's PacketDistributor: where a packet goes, to one player's client or to the server.
// Delivery is deferred: the handler runs when the receiving side next runs its queue, never inside send.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class PacketDistributor<T> {
    /** Takes a decoded packet and the handler to run it with on the receiving side. */
    @FunctionalInterface
    public interface PacketTarget {
        void deliver(Object packet, BiConsumer<Object, CustomPayloadEvent.Context> handler);
    }

    /** To the client that plays the player; kept on the player when no client here plays it. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> (packet, handler) -> {
        if (player.client == null) player.keepPacket(packet);
        else player.client.execute(() -> handler.accept(packet, new CustomPayloadEvent.Context(null)));
    });

    /** From this client to the server, sent by the player this client plays. */
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(unused -> (packet, handler) -> {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) throw new IllegalStateException("Not connected to a server");
        ServerPlayer sender = player.connection.getServerPlayer();
        sender.getServer().execute(() -> handler.accept(packet, new CustomPayloadEvent.Context(sender)));
    });

    private final Function<T, PacketTarget> targets;

    private PacketDistributor(Function<T, PacketTarget> targets) {
        this.targets = targets;
    }

    public PacketTarget with(T argument) {
        return targets.apply(argument);
    }

    public PacketTarget noArg() {
        return targets.apply(null);
    }
}
