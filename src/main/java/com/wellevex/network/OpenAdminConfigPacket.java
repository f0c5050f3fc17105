package com.wellevex.network;

import com.wellevex.AdminConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.event.network.CustomPayloadEvent;

/**
 * Sent from server → client to open the admin config GUI.
 * Carries current category enable and punishment values so the GUI shows live state.
 * Layout: 12 enable values, then 12 punishment values (24 ints total).
 */
public record OpenAdminConfigPacket(int[] enabledValues, int[] punishValues) {
    public static void encode(OpenAdminConfigPacket pkt, FriendlyByteBuf buf) {
        for (int v : pkt.enabledValues()) buf.writeInt(v);
        for (int v : pkt.punishValues())  buf.writeInt(v);
    }

    public static OpenAdminConfigPacket decode(FriendlyByteBuf buf) {
        int n = SaveConfigPacket.CAT_COUNT;
        int[] enables = new int[n];
        int[] punishes = new int[n];
        for (int i = 0; i < n; i++) enables[i]  = buf.readInt();
        for (int i = 0; i < n; i++) punishes[i] = buf.readInt();
        return new OpenAdminConfigPacket(enables, punishes);
    }

    public static void handle(OpenAdminConfigPacket pkt, CustomPayloadEvent.Context context) {
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            if (!(mc.screen instanceof AdminConfigScreen)) {
                mc.setScreen(new AdminConfigScreen(pkt.enabledValues(), pkt.punishValues()));
            }
        });
        context.setPacketHandled(true);
    }
}
