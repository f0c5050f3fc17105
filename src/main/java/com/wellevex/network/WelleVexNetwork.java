/*
 * Builds the mod's single network channel and registers eight packet types on it, each with its
 * encoder, decoder and handler. register must run before any send, and on client and server in the
 * same order, because ids come from a counter in call order. sendToPlayer and sendToServer pick
 * the direction through Forge's PacketDistributor.
 */
package com.wellevex.network;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

public final class WelleVexNetwork {
    private static final int PROTOCOL_VERSION = 1;

    /**
     * Both version predicates return true, so the version check never rejects a peer, whatever
     * protocol version it reports.
     */
    public static final SimpleChannel CHANNEL = ChannelBuilder
            .named(Identifier.fromNamespaceAndPath("wellevex", "main"))
            .networkProtocolVersion(PROTOCOL_VERSION)
            .clientAcceptedVersions((status, version) -> true)
            .serverAcceptedVersions((status, version) -> true)
            .simpleChannel();

    /**
     * Next id to hand out. nextId returns the current value and then increments it, giving 0 to
     * HudSyncPacket through 7 to SaveRuleDetailsPacket.
     */
    private static int packetId = 0;

    private WelleVexNetwork() {
    }

    /**
     * Reordering these blocks changes every later id, so both sides must register them in an
     * identical sequence.
     */
    public static void register() {
        CHANNEL.messageBuilder(HudSyncPacket.class, nextId())
                .encoder(HudSyncPacket::encode)
                .decoder(HudSyncPacket::decode)
                .consumerMainThread(HudSyncPacket::handle)
                .add();

        CHANNEL.messageBuilder(OpenConfessionPacket.class, nextId())
                .encoder(OpenConfessionPacket::encode)
                .decoder(OpenConfessionPacket::decode)
                .consumerMainThread(OpenConfessionPacket::handle)
                .add();

        CHANNEL.messageBuilder(OpenSpinPacket.class, nextId())
                .encoder(OpenSpinPacket::encode)
                .decoder(OpenSpinPacket::decode)
                .consumerMainThread(OpenSpinPacket::handle)
                .add();

        CHANNEL.messageBuilder(GameMessageOverlayPacket.class, nextId())
                .encoder(GameMessageOverlayPacket::encode)
                .decoder(GameMessageOverlayPacket::decode)
                .consumerMainThread(GameMessageOverlayPacket::handle)
                .add();

        CHANNEL.messageBuilder(OpenAdminConfigPacket.class, nextId())
                .encoder(OpenAdminConfigPacket::encode)
                .decoder(OpenAdminConfigPacket::decode)
                .consumerMainThread(OpenAdminConfigPacket::handle)
                .add();

        CHANNEL.messageBuilder(SaveConfigPacket.class, nextId())
                .encoder(SaveConfigPacket::encode)
                .decoder(SaveConfigPacket::decode)
                .consumerMainThread(SaveConfigPacket::handle)
                .add();

        CHANNEL.messageBuilder(OpenRuleDetailsPacket.class, nextId())
                .encoder(OpenRuleDetailsPacket::encode)
                .decoder(OpenRuleDetailsPacket::decode)
                .consumerMainThread(OpenRuleDetailsPacket::handle)
                .add();

        CHANNEL.messageBuilder(SaveRuleDetailsPacket.class, nextId())
                .encoder(SaveRuleDetailsPacket::encode)
                .decoder(SaveRuleDetailsPacket::decode)
                .consumerMainThread(SaveRuleDetailsPacket::handle)
                .add();
    }

    /**
     * Sends to this one player's connection only.
     */
    public static void sendToPlayer(ServerPlayer player, Object packet) {
        CHANNEL.send(packet, PacketDistributor.PLAYER.with(player));
    }

    /**
     * Sends from the client to the server it is connected to.
     */
    public static void sendToServer(Object packet) {
        CHANNEL.send(packet, PacketDistributor.SERVER.noArg());
    }

    private static int nextId() {
        return packetId++;
    }
}
