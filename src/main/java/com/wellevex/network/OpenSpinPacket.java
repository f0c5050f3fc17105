/*
 * Delivers one result number to the client, which opens a SpinWheelScreen with it on the main
 * thread. While a SpinWheelScreen is already open, later packets have no effect, though each is
 * still marked handled.
 */
package com.wellevex.network;

import com.wellevex.SpinWheelScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.event.network.CustomPayloadEvent;

public record OpenSpinPacket(int resultNumber) {
    public static void encode(OpenSpinPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.resultNumber);
    }

    public static OpenSpinPacket decode(FriendlyByteBuf buffer) {
        return new OpenSpinPacket(buffer.readInt());
    }

    public static void handle(OpenSpinPacket packet, CustomPayloadEvent.Context context) {
        context.enqueueWork(() -> {
            Minecraft minecraft = Minecraft.getInstance();
            if (!(minecraft.screen instanceof SpinWheelScreen)) {
                minecraft.setScreen(new SpinWheelScreen(packet.resultNumber));
            }
        });
        context.setPacketHandled(true);
    }
}
