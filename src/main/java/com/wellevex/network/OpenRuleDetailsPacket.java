/*
 * The encoder writes the three arrays back to back with no length prefix, and the decoder reads
 * fixed counts. The sender must therefore supply arrays of exactly RULE_COUNT, RULE_COUNT and
 * CAT_COUNT ints, or every later value is read from the wrong position. The handler opens
 * RuleDetailsScreen on the main thread unless one is already shown.
 */
package com.wellevex.network;

import com.wellevex.RuleDetailsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.event.network.CustomPayloadEvent;

/**
 * Server → client. Opens the detailed rules screen with current per-rule
 * enable and punishment-type values plus the 12 category punishment values.
 * Layout: RULE_COUNT rule-enable ints, RULE_COUNT rule-punish ints, CAT_COUNT cat-punish ints.
 */
public record OpenRuleDetailsPacket(int[] ruleValues, int[] punishValues, int[] catPunishValues) {

    /**
     * Tied to the length of the save packet's key table, so adding a rule key there changes this
     * packet's wire size on both sides.
     */
    public static final int RULE_COUNT = SaveRuleDetailsPacket.RULE_KEYS.length;
    /**
     * Same value as SaveConfigPacket.CAT_COUNT.
     */
    public static final int CAT_COUNT  = 12;

    public static void encode(OpenRuleDetailsPacket pkt, FriendlyByteBuf buf) {
        for (int v : pkt.ruleValues())    buf.writeInt(v);
        for (int v : pkt.punishValues())  buf.writeInt(v);
        for (int v : pkt.catPunishValues()) buf.writeInt(v);
    }

    public static OpenRuleDetailsPacket decode(FriendlyByteBuf buf) {
        int[] values     = new int[RULE_COUNT];
        int[] punishes   = new int[RULE_COUNT];
        int[] catPunishes = new int[CAT_COUNT];
        for (int i = 0; i < RULE_COUNT; i++) values[i]      = buf.readInt();
        for (int i = 0; i < RULE_COUNT; i++) punishes[i]    = buf.readInt();
        for (int i = 0; i < CAT_COUNT;  i++) catPunishes[i] = buf.readInt();
        return new OpenRuleDetailsPacket(values, punishes, catPunishes);
    }

    public static void handle(OpenRuleDetailsPacket pkt, CustomPayloadEvent.Context context) {
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            if (!(mc.screen instanceof RuleDetailsScreen)) {
                mc.setScreen(new RuleDetailsScreen(pkt.ruleValues(), pkt.punishValues(), pkt.catPunishValues()));
            }
        });
        context.setPacketHandled(true);
    }
}
