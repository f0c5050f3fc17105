package com.wellevex.network;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Client → server. Carries the category settings from the admin config GUI.
 * Handler sets enable and punishment values for both the category
 * and all its individual rules.
 */
public record SaveConfigPacket(int[] enabledValues, int[] punishValues) {

    public static final int CAT_COUNT = 12;

    // Enable sub-objective name per category
    private static final String[] ENABLE_KEYS = {
        "cfg_mining", "cfg_exploration", "cfg_gear", "cfg_mobs", "cfg_death",
        "cfg_survival", "cfg_falling", "cfg_multi", "cfg_drink", "cfg_confession", "cfg_challenge", "cfg_spin"
    };
    // Punishment sub-objective per category
    private static final String[] PUNISH_KEYS = {
        "cfg_p_mining", "cfg_p_exploration", "cfg_p_gear", "cfg_p_mobs", "cfg_p_death",
        "cfg_p_survival", "cfg_p_falling", "cfg_p_multi", "cfg_p_drink", "cfg_p_confession", "cfg_p_challenge", "cfg_p_spin"
    };

    // Maps category index → [startIdx, endIdx) in SaveRuleDetailsPacket arrays
    // Categories with no detailed rules (confession, spin) map to empty ranges.
    private static final int[][] CAT_TO_RULES = {
        {0,  5},  // 0 mining      → 5 rules
        {5,  14}, // 1 exploration → 9 rules
        {14, 22}, // 2 gear/items  → 8 rules
        {22, 28}, // 3 mobs        → 6 rules
        {28, 32}, // 4 death       → 4 rules
        {32, 33}, // 5 survival    → 1 rule
        {33, 35}, // 6 falling     → 2 rules
        {35, 40}, // 7 multi       → 5 rules
        {40, 42}, // 8 drink       → 2 rules
        {42, 42}, // 9 confession  → 0 rules
        {42, 44}, // 10 challenge  → 2 rules
        {44, 44}, // 11 spin       → 0 rules
    };

    public static void encode(SaveConfigPacket pkt, FriendlyByteBuf buf) {
        for (int v : pkt.enabledValues()) buf.writeInt(v);
        for (int v : pkt.punishValues())  buf.writeInt(v);
    }

    public static SaveConfigPacket decode(FriendlyByteBuf buf) {
        int n = CAT_COUNT;
        int[] enables = new int[n];
        int[] punishes = new int[n];
        for (int i = 0; i < n; i++) enables[i]  = buf.readInt();
        for (int i = 0; i < n; i++) punishes[i] = buf.readInt();
        return new SaveConfigPacket(enables, punishes);
    }

    public static void handle(SaveConfigPacket pkt, CustomPayloadEvent.Context context) {
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender == null) return;

            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server == null) return;
            // Only an op may change the config, as only ops may open its screen (/rules config)
            if (!server.getPlayerList().isOp(sender.nameAndId())) return;

            CommandSourceStack src = server.createCommandSourceStack().withSuppressedOutput();
            for (int i = 0; i < ENABLE_KEYS.length; i++) {
                server.getCommands().performPrefixedCommand(src,
                        "scoreboard players set " + ENABLE_KEYS[i] + " dg_config " + pkt.enabledValues()[i]);
            }
            for (int i = 0; i < PUNISH_KEYS.length; i++) {
                server.getCommands().performPrefixedCommand(src,
                        "scoreboard players set " + PUNISH_KEYS[i] + " dg_config " + pkt.punishValues()[i]);
            }

            // Sync all individual rule enables and punishments under each category
            String[] ruleKeys       = SaveRuleDetailsPacket.RULE_KEYS;
            String[] punishRuleKeys = SaveRuleDetailsPacket.PUNISH_KEYS;
            for (int cat = 0; cat < CAT_COUNT; cat++) {
                int[] range = CAT_TO_RULES[cat];
                for (int r = range[0]; r < range[1]; r++) {
                    server.getCommands().performPrefixedCommand(src,
                            "scoreboard players set " + ruleKeys[r] + " dg_config " + pkt.enabledValues()[cat]);
                    server.getCommands().performPrefixedCommand(src,
                            "scoreboard players set " + punishRuleKeys[r] + " dg_config " + pkt.punishValues()[cat]);
                }
            }
        });
        context.setPacketHandled(true);
    }
}
