package com.wellevex;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Spin-wheel animation screen.
 *
 * The results scroll vertically through a box and slow down until the
 * chosen result sits between the selection indicators.
 */
public class SpinWheelScreen extends Screen {

    // ── Result definitions ────────────────────────────────────────

    private static final String[] LABELS = {
        "ALL DRINK",  "ALL SHOT",  "YOU SHOT",
        "YOU DRINK",  "SAFE!",     "x2 SHOT",
        "REVERSE",    "PICK",      "HOT SEAT",
        "JACKPOT",    "DARE",
    };

    /**
     * Parallel to LABELS. Both hold 11 entries, one per result.
     */
    private static final int[] COLORS = {
        0xFF3498DB, 0xFF9B59B6, 0xFF8E44AD,
        0xFF2ECC71,0xFF27AE60,0xFFE74C3C,
        0xFFF39C12,0xFFF1C40F,0xFFE74C3C,
        0xFFE91E63, 0xFFFF9800,
    };

    // ── State ─────────────────────────────────────────────────────
    private final int   resultNumber;   // 1-based
    private final long  openedAt;
    private boolean     resultShown = false;

    // ── Animation parameters ────────────────────────────────────────────────
    private static final double SPIN_TIME_MS = 4000.0;
    private static final int ITEM_HEIGHT = 30;
    private static final int BOX_WIDTH = 200;
    /**
     * The box shows 2·3 + 1 = 7 rows, 210 px tall, centred on cy.
     */
    private static final int HALF_WINDOW = 3;

    public SpinWheelScreen(int resultNumber) {
        super(Component.literal("Wheel of Fate"));
        this.resultNumber = resultNumber;
        this.openedAt     = System.currentTimeMillis();
    }

    /**
     * Esc is ignored until the spin has finished.
     */
    @Override public boolean shouldCloseOnEsc() { return resultShown; }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        extractTransparentBackground(g);

        int cx = this.width / 2;
        int cy = this.height / 2;

        // Animation progress
        long elapsed = System.currentTimeMillis() - openedAt;
        double t = Math.min(1.0, elapsed / SPIN_TIME_MS);
        // Quartic ease-out: at t = 0.5 the scroll is already 93.75% done, so it crawls into place.
        double eased = 1 - Math.pow(1 - t, 4);

        // Scroll Math
        int target = resultNumber - 1;
        // Four full passes plus the target. For resultNumber 3 this is 46 items or 1380 px, and at
        // the end row 0 shows index 46, which mod 11 is 2, "YOU SHOT".
        int totalItems = 4 * LABELS.length + target;
        double targetScroll = totalItems * ITEM_HEIGHT;
        double currentScroll = eased * targetScroll;

        int startY = cy - (ITEM_HEIGHT * HALF_WINDOW) - (ITEM_HEIGHT / 2);
        int endY = cy + (ITEM_HEIGHT * HALF_WINDOW) + (ITEM_HEIGHT / 2);
        int startX = cx - BOX_WIDTH / 2;
        int endX = cx + BOX_WIDTH / 2;

        // Header
        g.centeredText(font, "WHEEL OF FATE", cx, startY - 18, 0xFFFFD700);

        // Quadrado e borda
        g.fill(startX - 3, startY - 3, endX + 3, endY + 3, 0xFFFFD700);
        g.fill(startX, startY, endX, endY, 0xFF1A1A2E);

        // Renderização dos itens visíveis
        int offsetScroll = (int) currentScroll;
        // One extra row on each side fills the partly scrolled slots at the box edges.
        for (int row = -HALF_WINDOW - 1; row <= HALF_WINDOW + 1; row++) {
            int itemY = cy + (row * ITEM_HEIGHT) - (offsetScroll % ITEM_HEIGHT);
            int itemIdx = (offsetScroll / ITEM_HEIGHT) + row;
            // The double modulo keeps the index non-negative. At the start the top row's itemIdx
            // is -4.
            int colorIdx = ((itemIdx % LABELS.length) + LABELS.length) % LABELS.length;

            // Garante que o item não saia da área do quadrado
            int renderTop = Math.max(itemY - ITEM_HEIGHT / 2, startY + 1);
            // The -2 leaves a gap between items.
            int renderBottom = Math.min(itemY + ITEM_HEIGHT / 2 - 2, endY - 1);
            if (renderTop < renderBottom) {
                g.fill(startX + 2, renderTop, endX - 2, renderBottom, COLORS[colorIdx]);
                int textY = itemY - 4;
                // Text is drawn only when its full 9-px line fits inside the box.
                if (textY >= startY + 2 && textY + 9 <= endY - 2) {
                    g.centeredText(font, LABELS[colorIdx], cx, textY, 0xFFFFFFFF);
                }
            }
        }

        // Indicadores de seleção
        int middleY = cy - ITEM_HEIGHT / 2;
        // The brackets frame the row-0 slot where the result stops.
        int middleBottom = cy + ITEM_HEIGHT / 2 - 2;
        int arrowGap = 5; // Largura dos indicadores fora da borda da caixa

        g.fill(startX - 3 - arrowGap, middleY, startX - 3, middleY + 2, 0xFFFFFFFF);
        g.fill(startX - 3 - arrowGap, middleBottom - 2, startX - 3, middleBottom, 0xFFFFFFFF);
        g.fill(startX - 3 - arrowGap, middleY, startX - 3 - arrowGap + 2, middleBottom, 0xFFFFFFFF);

        g.fill(endX + 3, middleY, endX + 3 + arrowGap, middleY + 2, 0xFFFFFFFF);
        g.fill(endX + 3, middleBottom - 2, endX + 3 + arrowGap, middleBottom, 0xFFFFFFFF);
        g.fill(endX + arrowGap + 1, middleY, endX + 3 + arrowGap, middleBottom, 0xFFFFFFFF);
        // Fecha automaticamente após o tempo de exibição
        if (t >= 1.0 && !resultShown) {
            // Set before starting the thread so that only one closing thread ever runs.
            resultShown = true;
            // The delay runs off the render thread, and execute hands setScreen back to the client
            // thread. Only this screen is closed, not one opened since (the HOT SEAT confession).
            new Thread(() -> {
                try {
                    Thread.sleep(1500);
                    Minecraft mc = Minecraft.getInstance();
                    mc.execute(() -> { if (mc.screen == this) mc.setScreen(null); });
                } catch (InterruptedException ignored) {}
            }).start();
        }

        super.extractRenderState(g, mouseX, mouseY, partialTick);
    }

    @Override public boolean isPauseScreen() { return false; }
}
