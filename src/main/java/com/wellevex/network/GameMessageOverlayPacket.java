/*
 * Carries a message's style, title and description as three UTF strings, which are decoded in the
 * same order they are written. The handler defers the call to GameMessageOverlay.show onto the
 * main thread, where the overlay's static state is read while drawing, and marks the packet
 * handled.
 */
package com.wellevex.network;

import com.wellevex.client.GameMessageOverlay;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.event.network.CustomPayloadEvent;

public record GameMessageOverlayPacket(String style, String title, String description) {
    public static void encode(GameMessageOverlayPacket packet, FriendlyByteBuf buffer) {
        buffer.writeUtf(packet.style);
        buffer.writeUtf(packet.title);
        buffer.writeUtf(packet.description);
    }

    public static GameMessageOverlayPacket decode(FriendlyByteBuf buffer) {
        return new GameMessageOverlayPacket(buffer.readUtf(), buffer.readUtf(), buffer.readUtf());
    }

    public static void handle(GameMessageOverlayPacket packet, CustomPayloadEvent.Context context) {
        context.enqueueWork(() -> GameMessageOverlay.show(packet.style, packet.title, packet.description));
        context.setPacketHandled(true);
    }
}
