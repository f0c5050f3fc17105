/*
 * Edits per-category enabled flags and punishment choices for twelve categories on a three-page
 * panel, with three preset buttons that set every category at once. init builds one ON/OFF toggle
 * and one punishment cycler for every category up front, and updatePageVisibility hides all but
 * the current page's five. The render method draws the panel and only the current page's names
 * before the widgets. Every click edits the enabled and punishment arrays, updates the affected
 * button labels, then sendSave sends the whole current state to the server, so there is no
 * separate save step.
 */
package com.wellevex;

import com.wellevex.network.WelleVexNetwork;
import com.wellevex.network.SaveConfigPacket;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Paged admin screen for toggling each category and choosing its punishment.
 * Every change is sent to the server immediately.
 */
public class AdminConfigScreen extends Screen {

    // ── Category metadata ────────────────────────────────────────────────────
    // Full names shown in the GUI — no abbreviations.
    private static final String[] CATEGORY_NAMES = {
            "Mining",             // 0
            "Exploration",        // 1
            "Gear",               // 2
            "Mobs",               // 3
            "Death",              // 4
            "Survival",           // 5
            "Falling Behind",     // 6
            "Multiplayer",        // 7
            "/drink",             // 8
            "Confession",         // 9
            "Challenges",         // 10
            "Spin Wheel",         // 11
    };

    /**
     * A punishment value is a position in this array, so 0 is Default up to 4 for 2 Shots.
     */
    private static final String[] PUNISH_LABELS = {
            "Default", "Drink", "Shot", "2 Drinks", "2 Shots"
    };

    private static final int   CAT_COUNT       = 12;
    private static final int   PANEL_W         = 360;
    /**
     * The 60-pixel header plus five 22-pixel rows ends at offset 170, which is where the
     * navigation row starts (228 - 58).
     */
    private static final int   PANEL_H         = 228; // header + 5 rows × 22 + footer
    private static final int   ROW_H           = 22;
    private static final int   ROWS_PER_PAGE   = 5;   // 3 pages for 12 categories
    /**
     * Dividing in double lets the ceiling count the partial last page: 12 / 5.0 = 2.4 rounds up to
     * 3 pages, and the last page holds categories 10 and 11.
     */
    private static final int   TOTAL_PAGES =
            (int) Math.ceil(CAT_COUNT / (double) ROWS_PER_PAGE);

    /**
     * Indexed like CATEGORY_NAMES and read for both the toggle labels and the name colour.
     */
    private final boolean[] enabled    = new boolean[CAT_COUNT];
    /**
     * Arrays.copyOf gives the screen its own array, so edits here don't change the caller's. Each
     * entry must stay within 0..4 for the label lookups.
     */
    private final int[]     punishment;

    /**
     * Kept as a field, so the page survives any rebuild of the widgets by init.
     */
    private int currentPage = 0;

    /**
     * init fills one slot per category, and the null checks in the helpers cover calls made before
     * that.
     */
    private final Button[] enableBtns = new Button[CAT_COUNT];
    private final Button[] punishBtns = new Button[CAT_COUNT];
    private Button prevBtn;
    private Button nextBtn;

    /**
     * Reads the first twelve entries of enabledValues and treats any nonzero value as enabled, so
     * enabledValues needs at least twelve entries.
     */
    public AdminConfigScreen(int[] enabledValues, int[] punishValues) {
        super(Component.literal("Drinking Game Config"));
        for (int i = 0; i < CAT_COUNT; i++) {
            enabled[i]    = enabledValues[i] != 0;
        }
        punishment = Arrays.copyOf(punishValues, punishValues.length);
    }

    @Override
    protected void init() {
        // The layout is recomputed from the screen size the same way the render method computes
        // it, so the widgets and the drawn panel line up.
        int cx = this.width / 2;
        int panelLeft = cx - PANEL_W / 2;
        int panelTop  = this.height / 2 - PANEL_H / 2;

        int presetRowY = panelTop + 22;
        // Each preset enables every category and sets every punishment, including the spin wheel
        // row, whose label is never redrawn. Lightweight uses 1 (Drink), Normal 0 (Default) and
        // Heavyweight 2 (Shot).
        this.addRenderableWidget(Button.builder(Component.literal("Lightweight"), b -> {
            Arrays.fill(enabled, true);
            Arrays.fill(punishment, 1);
            refreshButtons();
            sendSave();
        }).bounds(panelLeft + 10, presetRowY, 104, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("Normal"), b -> {
            Arrays.fill(enabled, true);
            Arrays.fill(punishment, 0);
            refreshButtons();
            sendSave();
        }).bounds(panelLeft + 124, presetRowY, 104, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("Heavyweight"), b -> {
            Arrays.fill(enabled, true);
            Arrays.fill(punishment, 2);
            refreshButtons();
            sendSave();
        }).bounds(panelLeft + 238, presetRowY, 104, 20).build());

        int rowsStartY = panelTop + 60;

        for (int i = 0; i < CAT_COUNT; i++) {
            final int idx = i;
            // All twelve rows get page-relative positions. For example, category 7 gets localRow 7
            // % 5 = 2 and rowY rowsStartY + 44, and it appears only on page 7 / 5 = 1.
            int localRow    = i % ROWS_PER_PAGE;
            int rowY        = rowsStartY + localRow * ROW_H;

            // Enable toggle (ON/OFF)
            Button eb = Button.builder(
                    Component.literal(enabled[idx] ? "§aON" : "§cOFF"),
                    b -> {
                        enabled[idx] = !enabled[idx];
                        enableBtns[idx].setMessage(
                                Component.literal(enabled[idx] ? "§aON" : "§cOFF"));
                        // Index 11 is the spin wheel, whose punishment button stays inactive
                        // whatever the toggle says. For every other row, disabling the category
                        // also disables its punishment choice.
                        if (idx != 11) {
                            punishBtns[idx].active = enabled[idx];
                        }
                        sendSave();
                    })
                    .bounds(panelLeft + 10, rowY, 40, 20)
                    .build();
            enableBtns[idx] = eb;
            this.addRenderableWidget(eb);

            // Punishment cycler; the spin wheel row has no punishment
            boolean isSpinWheel = (idx == 11);
            Button pb = Button.builder(
                    Component.literal(isSpinWheel ? "§7N/A" : PUNISH_LABELS[punishment[idx]]),
                    b -> {
                        // The value wraps around: from 4 (2 Shots) the next click gives (4 + 1) %
                        // 5 = 0 (Default).
                        punishment[idx] = (punishment[idx] + 1) % PUNISH_LABELS.length;
                        punishBtns[idx].setMessage(Component.literal(PUNISH_LABELS[punishment[idx]]));
                        sendSave();
                    })
                    .bounds(panelLeft + 260, rowY, 90, 20)
                    .build();
            // Set after build so that a disabled category opens with its cycler greyed out. The
            // spin wheel row is never made active.
            pb.active = !isSpinWheel && enabled[idx];
            punishBtns[idx] = pb;
            this.addRenderableWidget(pb);
        }

        int navRowY = panelTop + PANEL_H - 58;

        prevBtn = Button.builder(Component.literal("< Prev"), b -> {
            // Clamped to 0..TOTAL_PAGES - 1, so an extra click can't move past the first or last
            // page.
            currentPage = Math.max(0, currentPage - 1);
            updatePageVisibility();
        }).bounds(panelLeft + 10, navRowY, 60, 20).build();
        this.addRenderableWidget(prevBtn);

        nextBtn = Button.builder(Component.literal("Next >"), b -> {
            currentPage = Math.min(TOTAL_PAGES - 1, currentPage + 1);
            updatePageVisibility();
        }).bounds(panelLeft + 290, navRowY, 60, 20).build();
        this.addRenderableWidget(nextBtn);

        int bottomRowY = panelTop + PANEL_H - 28;
        this.addRenderableWidget(Button.builder(
                Component.literal("§bRule Details"),
                b -> {
                    // Ask the server for the rule details
                    Minecraft mc = Minecraft.getInstance();
                    // The command is sent only while a player is connected; otherwise the click
                    // does nothing.
                    if (mc.player != null) {
                        mc.player.connection.sendCommand("rules config rules");
                    }
                }
        ).bounds(panelLeft + 10, bottomRowY, 100, 20).build());

        this.addRenderableWidget(Button.builder(
                Component.literal("Close"), b -> this.onClose()
        ).bounds(cx - 60, bottomRowY, 120, 20).build());

        // Runs last, once every row button exists, so the first paint shows only the current page.
        updatePageVisibility();
    }

    private void updatePageVisibility() {
        for (int i = 0; i < CAT_COUNT; i++) {
            // A row's page is its index divided by ROWS_PER_PAGE: indices 0–4 are on page 0, 5–9
            // on page 1, and 10–11 on page 2.
            boolean visible = (i / ROWS_PER_PAGE == currentPage);
            if (enableBtns[i] != null) {
                enableBtns[i].visible = visible;
                // active remains as-is
            }
            if (punishBtns[i] != null) {
                punishBtns[i].visible = visible;
                // active remains controlled by enabled/punishment logic
            }
        }
        // Disables whichever navigation button would have no effect on the first or last page.
        if (prevBtn != null) prevBtn.active = (currentPage > 0);
        if (nextBtn != null) nextBtn.active = (currentPage < TOTAL_PAGES - 1);
    }

    /**
     * Redraws every toggle and cycler from the arrays after a preset. Unlike updatePageVisibility,
     * it sets active but leaves visibility alone.
     */
    private void refreshButtons() {
        for (int i = 0; i < CAT_COUNT; i++) {
            if (enableBtns[i] != null)
                enableBtns[i].setMessage(
                        Component.literal(enabled[i] ? "§aON" : "§cOFF"));
            if (punishBtns[i] != null) {
                boolean isSpinWheel = (i == 11);
                if (!isSpinWheel) {
                    punishBtns[i].setMessage(Component.literal(PUNISH_LABELS[punishment[i]]));
                }
                punishBtns[i].active = !isSpinWheel && enabled[i];
            }
        }
    }

    /**
     * Converts the flags to 0/1 ints and sends them with a clone of the punishment array, so the
     * packet's array is not changed by later clicks.
     */
    private void sendSave() {
        int[] enInts = new int[CAT_COUNT];
        for (int i = 0; i < CAT_COUNT; i++) enInts[i] = enabled[i] ? 1 : 0;
        WelleVexNetwork.sendToServer(
                new SaveConfigPacket(enInts, punishment.clone()));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics,
                                   int mouseX, int mouseY, float partialTick) {
        // The background and panel are drawn before super, which paints the widgets at the end, so
        // the buttons appear on top.
        this.extractTransparentBackground(graphics);

        int cx        = this.width / 2;
        int panelLeft = cx - PANEL_W / 2;
        int panelTop  = this.height / 2 - PANEL_H / 2;
        int panelRight  = panelLeft + PANEL_W;
        int panelBottom = panelTop  + PANEL_H;

        // Panel background + border
        graphics.fill(panelLeft,  panelTop,    panelRight, panelBottom, 0xCC0D1B2A);
        graphics.fill(panelLeft,  panelTop,    panelRight, panelTop+2,  0xFFE67E22);
        graphics.fill(panelLeft,  panelBottom-2, panelRight, panelBottom, 0xFFE67E22);
        graphics.fill(panelLeft,  panelTop,    panelLeft+2, panelBottom, 0xFFE67E22);
        graphics.fill(panelRight-2, panelTop,  panelRight, panelBottom, 0xFFE67E22);

        // Title
        graphics.centeredText(this.font, "§l§6DRINKING GAME CONFIG",
                cx, panelTop + 8, 0xFFE67E22);

        // Separator under title
        int hdrSepY = panelTop + 48;
        graphics.fill(panelLeft + 8, hdrSepY, panelRight - 8, hdrSepY + 1, 0x55E67E22);

        // Column header labels (no page numbers)
        graphics.centeredText(this.font, "§7CATEGORY",   panelLeft + 155, panelTop + 52, 0xFFAAAAAA);
        graphics.centeredText(this.font, "§7PUNISHMENT", panelLeft + 305, panelTop + 52, 0xFFAAAAAA);

        // Row labels + alternating shading
        int rowsStartY = panelTop + 60;
        int firstIdx   = currentPage * ROWS_PER_PAGE;
        // Caps the last page: on page 2, firstIdx is 10 and lastIdx is min(15, 12) = 12, so only
        // two names are drawn.
        int lastIdx    = Math.min(firstIdx + ROWS_PER_PAGE, CAT_COUNT);

        for (int i = firstIdx; i < lastIdx; i++) {
            int localRow = i - firstIdx;
            int rowY     = rowsStartY + localRow * ROW_H;
            // vertically center the text with the row (ROW_H = 22 px, button = 20 px)
            int textY    = rowY + 6;
            // Shades the even rows within the page, stopping 2 pixels short of the next row.
            if (localRow % 2 == 0)
                graphics.fill(panelLeft + 8, rowY, panelRight - 8, rowY + ROW_H - 2,
                        0x15FFFFFF);
            // A disabled category gets a greyed name, matching its OFF toggle.
            int nameColor = enabled[i] ? 0xFFFFFFFF : 0xFF777777;
            // centeredText(font, text, centerX, y, color)
            graphics.centeredText(this.font, CATEGORY_NAMES[i],
                    panelLeft + 155, textY, nameColor);
        }

        // Page indicator — between the nav buttons
        String pageStr = "Page " + (currentPage + 1) + " / " + TOTAL_PAGES;
        graphics.centeredText(this.font, "§7" + pageStr,
                cx, panelTop + PANEL_H - 48, 0xFFAAAAAA);

        // Footer separator
        int ftSepY = panelTop + PANEL_H - 34;
        graphics.fill(panelLeft + 8, ftSepY, panelRight - 8, ftSepY + 1, 0x55E67E22);

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Because the screen doesn't pause, the game keeps running behind it.
     */
    @Override public boolean isPauseScreen()      { return false; }
    @Override public boolean shouldCloseOnEsc()    { return true;  }
}
