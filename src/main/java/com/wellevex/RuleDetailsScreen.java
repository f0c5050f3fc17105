/*
 * Shows a client screen of 44 rules over six pages of eight rows, where each rule can be switched
 * on or off and given a punishment override. The constructor copies the enable flags, per-rule
 * overrides and per-category defaults into fields. Each click updates those arrays and the button
 * label, then sends the full enable and override arrays to the server at once. init builds buttons
 * for every rule, stacked by row position, and updateVisibility shows only the current page's
 * pairs. The render pass draws the names and category tags for that same page, with all tables
 * keyed by rule index.
 */
package com.wellevex;

import com.wellevex.network.WelleVexNetwork;
import com.wellevex.network.OpenRuleDetailsPacket;
import com.wellevex.network.SaveRuleDetailsPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Paginated GUI for managing all individual rules.
 *
 * Layout per row (compact):
 *   [ON/OFF]  [Punish]  RuleName [CAT]
 *
 * Each rule has its own ON/OFF toggle and its own punishment override.
 * "All ON" / "All OFF" buttons set every rule on the current page.
 *
 * Navigation: total pages = ceil(TOTAL_RULES / ROWS_PER_PAGE)
 * Each page shows a fixed number of rules – Prev / Next buttons cycle pages.
 */
public class RuleDetailsScreen extends Screen {

    /**
     * The position in this array is the rule index, and IS_ALL_RULE, RULE_CATEGORY_IDX and
     * RULE_DEFAULT_PUNISHMENT are read at that same index, so inserting or reordering a rule means
     * changing all four tables and CATEGORY_STARTS together.
     */
    public static final String[] ALL_RULE_NAMES = {
        // Mining
        "Mine Diamond (all drink)",    // 0
        "Mine Emerald (pick one)",     // 1
        "Ancient Debris (1st)",        // 2
        "Achievement: Diamonds",       // 3
        "Achievement: Diamonds-to-You",// 4
        // Exploration
        "Enter Nether",                // 5
        "Nether Fortress",             // 6
        "Stronghold",                  // 7
        "Ocean Monument",              // 8
        "Bastion Remnant",             // 9
        "Desert Pyramid",              // 10
        "Jungle Temple",               // 11
        "Enter the End",               // 12
        "Kill Ender Dragon",           // 13
        // Gear
        "First Crafting Table",        // 14
        "First Iron Ingot",            // 15
        "Full Iron Armor",             // 16
        "First Gold Ingot",            // 17
        "Diamond Pickaxe",             // 18
        "Equipment Break",             // 19
        "Achievement: Into Fire",      // 20
        "Achievement: Suit Up",        // 21
        // Mobs
        "Kill Passive Mob (10%)",      // 22
        "Kill Player",                 // 23
        "Kill Villager",               // 24
        "Creeper Explosion",           // 25
        "Achievement: Cow Tipper",     // 26
        "Achievement: Monster Hunter", // 27
        // Death
        "Death Shot",                  // 28
        "Fall Damage (25%)",           // 29
        "Own Explosion Death",         // 30
        "Copycat Mechanic",            // 31
        // Survival
        "Survive Timer Drink",         // 32
        // Falling
        "XP Falling Behind",           // 33
        "Not Moving",                  // 34
        // Multiplayer
        "Full Diamond Armor",          // 35
        "Full Netherite Armor",        // 36
        "Beacon Built",                // 37
        "Elytra Found",                // 38
        "Villager Trade",              // 39
        // /drink commands
        "/drink target",               // 40
        "/drink random",               // 41
        // Challenge categories
        "Solo Challenges",             // 42
        "Group Challenges",            // 43
    };

    /** Rules tagged [ALL] in the list */
    private static final boolean[] IS_ALL_RULE = {
        true, false, true, false, false,
        true, true, true, true, true, true, true, true, true,
        false, false, false, false, false, false, false, false,
        false, false, false, false, false, false,
        false, false, true, false,
        false,
        false, false,
        true, true, true, true, true,
        false, false,
        false, false,
    };

    /** Label per category */
    private static final String[] CATEGORY_LABELS = {
        "Mining","Exploration","Gear","Mobs","Death","Survival","Falling","Multiplayer","/drink","Challenges"
    };
    /** First rule index of each category */
    private static final int[] CATEGORY_STARTS = { 0, 5, 14, 22, 28, 32, 33, 35, 40, 42 };
    /** Category punishment slot (index into catPunish) per rule */
    private static final int[] RULE_CATEGORY_IDX = {
        // 0-4 Mining
        0,0,0,0,0,
        // 5-13 Exploration
        1,1,1,1,1,1,1,1,1,
        // 14-21 Gear
        2,2,2,2,2,2,2,2,
        // 22-27 Mobs
        3,3,3,3,3,3,
        // 28-31 Death
        4,4,4,4,
        // 32 Survival
        5,
        // 33-34 Falling
        6,6,
        // 35-39 Multiplayer
        7,7,7,7,7,
        // 40-41 /drink
        8,8,
        // 42-43 Challenges
        10,10,
    };

    /** Default punishment per rule: 1=Drink, 2=Shot */
    private static final int[] RULE_DEFAULT_PUNISHMENT = {
        1,1,2,1,2,
        1,1,1,1,1,1,1,2,2,
        2,1,1,1,1,1,2,2,
        1,2,2,2,1,1,
        2,1,1,2,
        1,
        1,1,
        1,2,2,2,1,
        2,2,
        1,1,
    };

    /**
     * Index 0 means no per-rule override and indices 1 to 4 are overrides; RULE_DEFAULT_PUNISHMENT
     * and catPunish values are also indices into this array, so they must stay below 5.
     */
    private static final String[] PUNISH_LABELS = { "Default", "Drink", "Shot", "2 Drinks", "2 Shots" };

    // ── Layout constants ────────────────────────────────────────────────────
    private static final int PANEL_W       = 400;
    /**
     * The panel is centred, so its top edge is height/2 - 134; the rows, nav bar, page text and
     * bottom buttons are all placed as offsets from that edge.
     */
    private static final int PANEL_H       = 268;
    private static final int ROWS_PER_PAGE = 8;
    private static final int ROW_H         = 20;
    private static final int ROWS_TOP      = 28;
    // ────────────────────────────────────────────────────────────────────────

    private static final int TOTAL_PAGES = (int) Math.ceil(ALL_RULE_NAMES.length / (double) ROWS_PER_PAGE);

    private final boolean[] ruleEnabled;
    private final int[]     rulePunish;
    /**
     * Sized to OpenRuleDetailsPacket.CAT_COUNT and only read here, for the "(cat)" label; sendSave
     * does not send it back.
     */
    private int[]           catPunish;  // per-category punishment defaults
    private int             currentPage = 0;

    private final Button[] ruleBtns;
    private final Button[] punishBtns;
    private Button prevBtn;
    private Button nextBtn;

    /**
     * ruleValues must have at least one entry per rule, because the loop reads it without a length
     * check; punishValues and catPunishValues may be shorter.
     */
    public RuleDetailsScreen(int[] ruleValues, int[] punishValues, int[] catPunishValues) {
        super(Component.literal("Rule Details"));
        ruleEnabled   = new boolean[ALL_RULE_NAMES.length];
        rulePunish    = new int[ALL_RULE_NAMES.length];
        ruleBtns      = new Button[ALL_RULE_NAMES.length];
        punishBtns    = new Button[ALL_RULE_NAMES.length];
        catPunish     = new int[OpenRuleDetailsPacket.CAT_COUNT];

        for (int i = 0; i < ruleEnabled.length; i++)
            ruleEnabled[i] = ruleValues[i] != 0;
        for (int i = 0; i < rulePunish.length; i++)
            rulePunish[i] = i < punishValues.length ? punishValues[i] : 0;
        // A null array leaves every category slot at 0, so every rule without an override falls
        // through to its built-in default.
        if (catPunishValues != null)
            for (int i = 0; i < Math.min(catPunish.length, catPunishValues.length); i++)
                catPunish[i] = catPunishValues[i];
    }

    @Override
    protected void init() {
        int cx    = this.width / 2;
        int left  = cx - PANEL_W / 2;
        int top   = this.height / 2 - PANEL_H / 2;
        int rowsStartY = top + ROWS_TOP;

        // ── Per-row ON/OFF + punishment cycle button ─────────────────────────
        for (int i = 0; i < ALL_RULE_NAMES.length; i++) {
            final int ruleIdx = i;
            // All pages share the same eight row slots: rule 13 sits in slot 13 % 8 = 5, the same
            // place as rule 5, and only visibility tells them apart.
            int rowY = rowsStartY + (i % ROWS_PER_PAGE) * ROW_H;

            // ON/OFF button
            Button onOff = Button.builder(
                    Component.literal(ruleEnabled[ruleIdx] ? "§aON" : "§cOFF"),
                    b -> {
                        ruleEnabled[ruleIdx] = !ruleEnabled[ruleIdx];
                        ruleBtns[ruleIdx].setMessage(Component.literal(ruleEnabled[ruleIdx] ? "§aON" : "§cOFF"));
                        // While a rule is off its punishment button stays inactive, but the chosen
                        // override is kept and sent unchanged.
                        punishBtns[ruleIdx].active = ruleEnabled[ruleIdx];
                        sendSave();
                    })
                    .bounds(left + 10, rowY, 40, ROW_H).build();
            // The handles are kept so the lambdas, setPageAll and updateVisibility can change
            // labels, active state and visibility later.
            ruleBtns[ruleIdx] = addRenderableWidget(onOff);

            // Punishment override button
            Button punishBtn = Button.builder(
                    Component.literal(punishLabelFor(ruleIdx)),
                    b -> {
                        // Cycles 0 to 4 and wraps, so from "2 Shots" (4) the next click gives (4 +
                        // 1) % 5 = 0, back to Default.
                        rulePunish[ruleIdx] = (rulePunish[ruleIdx] + 1) % PUNISH_LABELS.length;
                        punishBtns[ruleIdx].setMessage(Component.literal(punishLabelFor(ruleIdx)));
                        sendSave();
                    })
                    .bounds(left + 54, rowY, 80, ROW_H).build();
            // Matches the initial enabled state, the same rule the ON/OFF lambda keeps on each
            // toggle.
            punishBtn.active = ruleEnabled[ruleIdx];
            punishBtns[ruleIdx] = addRenderableWidget(punishBtn);
        }

        // ── Prev / All-ON / All-OFF / Next ───────────────────────────────────
        int rowsBottomY = rowsStartY + ROWS_PER_PAGE * ROW_H;
        // The rows end at top + 28 + 8 × 20 = top + 188, so the nav buttons sit at top + 206,
        // leaving room for the page text drawn at top + 192.
        int navY = rowsBottomY + 18;

        // Clamped at page 0; the button is also set inactive there, so the clamp only matters if
        // it is clicked anyway.
        prevBtn = addRenderableWidget(Button.builder(
                Component.literal("< Prev"),
                b -> { currentPage = Math.max(0, currentPage - 1); updateVisibility(); })
                .bounds(left + 10, navY, 60, 20).build());

        nextBtn = addRenderableWidget(Button.builder(
                Component.literal("Next >"),
                b -> { currentPage = Math.min(TOTAL_PAGES - 1, currentPage + 1); updateVisibility(); })
                .bounds(left + PANEL_W - 70, navY, 60, 20).build());

        // Centre: All on this page
        addRenderableWidget(Button.builder(Component.literal("All ON"), b -> setPageAll(true))
                .bounds(cx - 65, navY, 58, 20).build());
        // Like All ON, this touches only the current page's rules and then sends one save for the
        // whole set.
        addRenderableWidget(Button.builder(Component.literal("All OFF"), b -> setPageAll(false))
                .bounds(cx + 3, navY, 58, 20).build());

        // ── Bottom row: Back + Close ──────────────────────────────────────
        int btnY = top + PANEL_H - 32;
        // Sends the "rules config" command through the player's connection before closing, and
        // skips the command when no player is present.
        addRenderableWidget(Button.builder(Component.literal("< Back"), b -> {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null) mc.player.connection.sendCommand("rules config");
            onClose();
        }).bounds(left + 10, btnY, 80, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Close"), b -> onClose())
                .bounds(cx - 60, btnY, 120, 20).build());

        // Runs once the buttons exist, so only the current page's rows show and Prev starts
        // inactive on page 0.
        updateVisibility();
    }

    /** Show only rows belonging to the current page, hide others */
    private void updateVisibility() {
        for (int i = 0; i < ALL_RULE_NAMES.length; i++) {
            // A rule's page is its index divided by 8; rule 17 is on page 2, the third page.
            boolean onPage = (i / ROWS_PER_PAGE) == currentPage;
            if (ruleBtns[i]   != null) ruleBtns[i].visible   = onPage;
            if (punishBtns[i] != null) punishBtns[i].visible = onPage;
        }
        // The null checks let this run even when the nav buttons have not been built yet.
        if (prevBtn != null) prevBtn.active = currentPage > 0;
        if (nextBtn != null) nextBtn.active = currentPage < TOTAL_PAGES - 1;
    }


    private void setPageAll(boolean value) {
        int start = currentPage * ROWS_PER_PAGE;
        // Clamped so the last page, which starts at 40, stops at 44 instead of 48.
        int end   = Math.min(start + ROWS_PER_PAGE, ALL_RULE_NAMES.length);
        for (int i = start; i < end; i++) {
            ruleEnabled[i] = value;
            if (ruleBtns[i]   != null) ruleBtns[i].setMessage(Component.literal(value ? "§aON" : "§cOFF"));
            if (punishBtns[i] != null) punishBtns[i].active = value;
        }
        sendSave();
    }

    /**
     * Builds fresh int arrays from the current state and sends them in one packet: 1 or 0 per
     * enable flag and the raw override index per rule.
     */
    private void sendSave() {
        int[] enableOut = new int[ALL_RULE_NAMES.length];
        int[] punishOut = new int[ALL_RULE_NAMES.length];
        for (int i = 0; i < ALL_RULE_NAMES.length; i++) {
            enableOut[i] = ruleEnabled[i] ? 1 : 0;
            punishOut[i] = rulePunish[i];
        }
        WelleVexNetwork.sendToServer(new SaveRuleDetailsPacket(enableOut, punishOut));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // The panel fills and text are drawn first, and the widgets are drawn last by the super
        // call, so the buttons appear on top of the panel.
        extractTransparentBackground(g);

        int cx     = this.width / 2;
        int left   = cx - PANEL_W / 2;
        int top    = this.height / 2 - PANEL_H / 2;
        int right  = left + PANEL_W;
        int bottom = top + PANEL_H;

        // Panel background
        g.fill(left, top, right, bottom, 0xCC0D1B2A);
        // These four 2-pixel strips form the border along the top, bottom, left and right edges.
        g.fill(left, top,        right,      top + 2,    0xFF3498DB);
        g.fill(left, bottom - 2, right,      bottom,     0xFF3498DB);
        g.fill(left, top,        left + 2,   bottom,     0xFF3498DB);
        g.fill(right - 2, top,   right,      bottom,     0xFF3498DB);

        // Title
        g.centeredText(this.font, "§l§bINDIVIDUAL RULE SETTINGS", cx, top + 8, 0xFF3498DB);

        // Header row
        int hdrY = top + 22;
        // Thin divider under the title, above the first row at top + 28.
        g.fill(left + 8, hdrY, right - 8, hdrY + 1, 0x553498DB);

        // Rule names are centred in the space to the right of the controls
        int descX = left + 10 + 40 + 4 + 80 + 4;

        // Rule rows for current page
        int start  = currentPage * ROWS_PER_PAGE;
        int end    = Math.min(start + ROWS_PER_PAGE, ALL_RULE_NAMES.length);
        int startY = top + ROWS_TOP;

        for (int i = start; i < end; i++) {
            // rowIdx restarts at 0 on each page so the text lines up with the button slots from
            // init, which use i % ROWS_PER_PAGE.
            int rowIdx = i - start;
            int rowY   = startY + rowIdx * ROW_H;
            int textY  = rowY + 6;

            // Alternating row background
            if (rowIdx % 2 == 0) g.fill(left + 8, rowY, right - 8, rowY + ROW_H - 1, 0x15FFFFFF);

            // Rule name + category label
            String catTag = IS_ALL_RULE[i] ? " §c[ALL]" : "";
            String label  = ALL_RULE_NAMES[i] + catTag + " §8[" + categoryFor(i) + "]";
            // Disabled rules are drawn greyed out, so their state shows even without reading the
            // button.
            int nameCol = ruleEnabled[i] ? 0xFFFFFFFF : 0xFF666666;
            g.centeredText(this.font, label, descX + (right - 8 - descX) / 2, textY, nameCol);
        }

        // Page indicator
        int navY = startY + ROWS_PER_PAGE * ROW_H;
        // Shown 1-based, for example "Page 2 / 6 (Exploration – Gear)" for rules 8 to 15.
        String pageStr = "Page " + (currentPage + 1) + " / " + TOTAL_PAGES
                + "  §7(" + categoryRangeForPage() + ")";
        g.centeredText(this.font, pageStr, cx, navY + 4, 0xFFCCCCCC);

        // Bottom separator
        int sepY = bottom - 38;
        g.fill(left + 8, sepY, right - 8, sepY + 1, 0x553498DB);

        super.extractRenderState(g, mouseX, mouseY, partialTick);
    }

    /** Range of categories shown on current page, for subtitle */
    private String categoryRangeForPage() {
        int start     = currentPage * ROWS_PER_PAGE;
        // Clamped to the last rule, so page 6 spans rules 40 to 43 and reads "/drink –
        // Challenges".
        int end       = Math.min(start + ROWS_PER_PAGE - 1, ALL_RULE_NAMES.length - 1);
        String catStart = categoryFor(start);
        String catEnd   = categoryFor(end);
        return catStart.equals(catEnd) ? catStart : catStart + " – " + catEnd;
    }

    private String punishLabelFor(int idx) {
        // Resolves in three steps: per-rule override first, then the category value tagged
        // "(cat)", then the built-in default tagged "(def)". For example, rule 2 with no override
        // and category 0 set to 0 shows "Shot (def)".
        if (rulePunish[idx] != 0) return PUNISH_LABELS[rulePunish[idx]];
        int catIdx = RULE_CATEGORY_IDX[idx];
        // A category slot at or past catPunish.length counts as unset, so those rules fall through
        // to their built-in default.
        int catP   = catIdx < catPunish.length ? catPunish[catIdx] : 0;
        if (catP != 0) return PUNISH_LABELS[catP] + " §8(cat)";
        return PUNISH_LABELS[RULE_DEFAULT_PUNISHMENT[idx]] + " §8(def)";
    }

    /**
     * CATEGORY_STARTS is ascending, so the last start not above the index wins: for index 33 the
     * last match is start 33, giving "Falling".
     */
    private String categoryFor(int ruleIndex) {
        String cat = CATEGORY_LABELS[0];
        for (int c = 0; c < CATEGORY_STARTS.length; c++)
            if (CATEGORY_STARTS[c] <= ruleIndex) cat = CATEGORY_LABELS[c];
        return cat;
    }

    /**
     * The game keeps running while the screen is open, and Esc closes it with nothing more to
     * send, because every change was already sent when it was made.
     */
    @Override public boolean isPauseScreen() { return false; }
    @Override public boolean shouldCloseOnEsc() { return true; }
}
