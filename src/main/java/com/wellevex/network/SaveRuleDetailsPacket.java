/*
 * Moves two int arrays of rule and punishment scores from client to server and stores them on the
 * scoreboard. encode writes the rule values, then the punishment values, as plain ints with no
 * length prefix. decode reads back exactly RULE_KEYS.length and then PUNISH_KEYS.length ints.
 * handle runs one scoreboard set command per key, pairing index i of each array with key i of the
 * matching table. The arrays and key tables must therefore keep the same order and length on both
 * sides.
 */
package com.wellevex.network;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * C2S: Rule detail panel — saves rule values and punishment values.
 *
 * Each value is written to the dg_config scoreboard, using the matching key
 * as the score holder.
 */
public record SaveRuleDetailsPacket(
        // === Rule score values ===
        int[] ruleValues,
        // === Punishment values ===
        int[] punishValues
) {

    // Rule objectives — 44 entries
    public static final String[] RULE_KEYS = {
        /* 0 */ "cfg_r_diamond",         /* 1 */ "cfg_r_emerald",
        /* 2 */ "cfg_r_debris",          /* 3 */ "cfg_r_adv_diamond",
        /* 4 */ "cfg_r_adv_diamonds_to_you",
        /* 5 */ "cfg_r_nether",          /* 6 */ "cfg_r_fortress",
        /* 7 */ "cfg_r_stronghold",      /* 8 */ "cfg_r_monument",
        /* 9 */ "cfg_r_bastion",         /* 10 */ "cfg_r_desert",
        /* 11 */ "cfg_r_jungle",         /* 12 */ "cfg_r_end",
        /* 13 */ "cfg_r_dragon",         /* 14 */ "cfg_r_crafting",
        /* 15 */ "cfg_r_iron",           /* 16 */ "cfg_r_full_iron",
        /* 17 */ "cfg_r_gold",           /* 18 */ "cfg_r_diamond_pick",
        /* 19 */ "cfg_r_equip_break",    /* 20 */ "cfg_r_into_fire",
        /* 21 */ "cfg_r_cover_diamond",  /* 22 */ "cfg_r_passive",
        /* 23 */ "cfg_r_kill_player",    /* 24 */ "cfg_r_villager",
        /* 25 */ "cfg_r_creeper",        /* 26 */ "cfg_r_cow_tipper",
        /* 27 */ "cfg_r_monster",        /* 28 */ "cfg_r_death",
        /* 29 */ "cfg_r_fall",           /* 30 */ "cfg_r_explosion",
        /* 31 */ "cfg_r_copycat",        /* 32 */ "cfg_r_survive",
        /* 33 */ "cfg_r_xp_behind",      /* 34 */ "cfg_r_no_move",
        /* 35 */ "cfg_r_full_diamond",   /* 36 */ "cfg_r_netherite",
        /* 37 */ "cfg_r_beacon",         /* 38 */ "cfg_r_elytra",
        /* 39 */ "cfg_r_trade",
        /* 40 */ "cfg_r_drink_target",   /* 41 */ "cfg_r_drink_random",
        /* 42 */ "cfg_r_solo_challenge", /* 43 */ "cfg_r_group_challenge"
    };

    // Punishment objectives — 44 entries
    public static final String[] PUNISH_KEYS = {
        /* 0 */ "cfg_r_diamond_p",         /* 1 */ "cfg_r_emerald_p",
        /* 2 */ "cfg_r_debris_p",          /* 3 */ "cfg_r_adv_diamond_p",
        /* 4 */ "cfg_r_adv_dty_p",
        /* 5 */ "cfg_r_nether_p",          /* 6 */ "cfg_r_fortress_p",
        /* 7 */ "cfg_r_stronghold_p",      /* 8 */ "cfg_r_monument_p",
        /* 9 */ "cfg_r_bastion_p",         /* 10 */ "cfg_r_desert_p",
        /* 11 */ "cfg_r_jungle_p",         /* 12 */ "cfg_r_end_p",
        /* 13 */ "cfg_r_dragon_p",         /* 14 */ "cfg_r_crafting_p",
        /* 15 */ "cfg_r_iron_p",           /* 16 */ "cfg_r_full_iron_p",
        /* 17 */ "cfg_r_gold_p",           /* 18 */ "cfg_r_diamond_pick_p",
        /* 19 */ "cfg_r_equip_break_p",    /* 20 */ "cfg_r_into_fire_p",
        /* 21 */ "cfg_r_cover_diamond_p",  /* 22 */ "cfg_r_passive_p",
        /* 23 */ "cfg_r_kill_player_p",    /* 24 */ "cfg_r_villager_p",
        /* 25 */ "cfg_r_creeper_p",        /* 26 */ "cfg_r_cow_tipper_p",
        /* 27 */ "cfg_r_monster_p",        /* 28 */ "cfg_r_death_p",
        /* 29 */ "cfg_r_fall_p",           /* 30 */ "cfg_r_explosion_p",
        /* 31 */ "cfg_r_copycat_p",        /* 32 */ "cfg_r_survive_p",
        /* 33 */ "cfg_r_xp_behind_p",      /* 34 */ "cfg_r_no_move_p",
        /* 35 */ "cfg_r_full_diamond_p",   /* 36 */ "cfg_r_netherite_p",
        /* 37 */ "cfg_r_beacon_p",         /* 38 */ "cfg_r_elytra_p",
        /* 39 */ "cfg_r_trade_p",
        /* 40 */ "cfg_r_drink_target_p",   /* 41 */ "cfg_r_drink_random_p",
        /* 42 */ "cfg_r_solo_challenge_p", /* 43 */ "cfg_r_group_challenge_p"
    };

    /**
     * With 44 rule keys and 44 punishment keys, the payload is 88 ints, or 352 bytes.
     */
    public static void encode(SaveRuleDetailsPacket pkt, FriendlyByteBuf buf) {
        // Array length is not written, so a client array that differs from its key table in length
        // shifts every later value and misaligns decode.
        for (int v : pkt.ruleValues()) buf.writeInt(v);
        for (int v : pkt.punishValues()) buf.writeInt(v);
    }

    /**
     * Lengths come from the key tables, not from the buffer, so decode always builds arrays that
     * match RULE_KEYS and PUNISH_KEYS index for index.
     */
    public static SaveRuleDetailsPacket decode(FriendlyByteBuf buf) {
        int[] values = new int[RULE_KEYS.length];
        int[] punishes = new int[PUNISH_KEYS.length];
        for (int i = 0; i < RULE_KEYS.length; i++) values[i] = buf.readInt();
        // Punishments are read only after all rule values, mirroring the order encode writes them
        // in.
        for (int i = 0; i < PUNISH_KEYS.length; i++) punishes[i] = buf.readInt();
        return new SaveRuleDetailsPacket(values, punishes);
    }

    public static void handle(SaveRuleDetailsPacket pkt, CustomPayloadEvent.Context context) {
        // The scoreboard is changed inside enqueueWork so the commands run as a queued server task
        // rather than directly on the network handler's thread.
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            // A null sender means no player can be checked for op, so nothing is written.
            if (sender == null) return;
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server == null) return;
            // Only an op may change the config, as only ops may open its screen (/rules config)
            if (!server.getPlayerList().isOp(sender.nameAndId())) return;
            // The source is the server's own, not the player's, so these commands do not depend on
            // the sender's permission level; the op check above is the only gate. Suppressed
            // output keeps the 88 command results out of chat and the log.
            CommandSourceStack src = server.createCommandSourceStack().withSuppressedOutput();

            for (int i = 0; i < RULE_KEYS.length; i++) {
                // For example, ruleValues[0] = 5 yields "scoreboard players set cfg_r_diamond
                // dg_config 5".
                server.getCommands().performPrefixedCommand(src,
                    "scoreboard players set " + RULE_KEYS[i] + " dg_config " + pkt.ruleValues()[i]);
            }
            for (int i = 0; i < PUNISH_KEYS.length; i++) {
                // Punishment scores share the dg_config objective with rule scores; the "_p"
                // suffix on each holder name keeps each value separate from its rule value.
                server.getCommands().performPrefixedCommand(src,
                    "scoreboard players set " + PUNISH_KEYS[i] + " dg_config " + pkt.punishValues()[i]);
            }
        });
        // This runs at once, before the queued work, so the packet counts as handled even when a
        // check later returns early.
        context.setPacketHandled(true);
    }
}
