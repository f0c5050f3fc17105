/*
 * Carries one question number to the receiving client, which opens a ConfessionScreen for it on
 * the main thread. If a ConfessionScreen is already showing, the packet has no effect, so a second
 * packet cannot replace the open question with a new one.
 */
package com.wellevex.network;

import com.wellevex.ConfessionScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.event.network.CustomPayloadEvent;

public record OpenConfessionPacket(int questionNumber) {
    public static void encode(OpenConfessionPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.questionNumber);
    }

    public static OpenConfessionPacket decode(FriendlyByteBuf buffer) {
        return new OpenConfessionPacket(buffer.readInt());
    }

    public static void handle(OpenConfessionPacket packet, CustomPayloadEvent.Context context) {
        context.enqueueWork(() -> {
            Minecraft minecraft = Minecraft.getInstance();
            if (!(minecraft.screen instanceof ConfessionScreen)) {
                minecraft.setScreen(new ConfessionScreen(packet.questionNumber));
            }
        });
        context.setPacketHandled(true);
    }
}
