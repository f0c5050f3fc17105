/*
 * Sends two integer counts, drinks then shots, as fixed-width ints in that order. The handler
 * queues WelleVexMod.setClientHudValues on the main thread and marks the packet handled right
 * away.
 */
package com.wellevex.network;

import com.wellevex.WelleVexMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.event.network.CustomPayloadEvent;

public record HudSyncPacket(int drinks, int shots) {
    public static void encode(HudSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.drinks);
        buffer.writeInt(packet.shots);
    }

    public static HudSyncPacket decode(FriendlyByteBuf buffer) {
        return new HudSyncPacket(buffer.readInt(), buffer.readInt());
    }

    public static void handle(HudSyncPacket packet, CustomPayloadEvent.Context context) {
        context.enqueueWork(() -> WelleVexMod.setClientHudValues(packet.drinks, packet.shots));
        context.setPacketHandled(true);
    }
}
