/*
 * Shows one numbered question with a 60-second countdown bar and two buttons. One button sends the
 * confess command and the other sends confess hide, and each closes the screen afterwards. The
 * timer starts in the constructor and is checked on every render; when it runs out with no answer,
 * the screen closes without sending anything. Escape is disabled, so a button or the timeout are
 * the only ways out.
 */
package com.wellevex;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Confession Booth screen — displays the assigned question and lets the player
 * choose to answer publicly or hide (2 shots).
 */
public class ConfessionScreen extends Screen {

    /** Questions indexed by question number; index 0 is unused. */
    private static final String[] QUESTIONS = {
        "",
        "What about you do you think gives other people \"the ick\"?",
        "What is a secret you've never told anyone in this group?",
        "Who in this group do you think is the biggest flirt?",
        "Have you ever caught feelings for someone you shouldn't have?",
        "When was the last time you jerked off?",
        "What's the most embarrassing experience you've had in bed?",
        "Who in this group would you want to swap lives with for a week?",
        "What is the dirtiest text you have sent?",
        "What is the most extreme sexual act you have ever performed?",
        "What's the worst lie you've ever told to get out of trouble?",
        "What is the best time of day to have sex?",
        "What is the hottest thing you have ever experienced while having sex?",
        "What's your biggest insecurity?",
        "What's something you pretend to like but actually hate?",
        "What's the weirdest thing you've been called?",
        "What's the most salacious photo in your phone?",
        "Would you go to a nudist beach?",
        "The group gets to ask you ONE question — you must answer honestly!",
        "The group gets to ask you ONE question — you must answer honestly!",
        "The group gets to ask you ONE question — you must answer honestly!",
        "The group gets to ask you ONE question — you must answer honestly!",
        "The group gets to ask you ONE question — you must answer honestly!",
        "The group gets to ask you ONE question — you must answer honestly!",
        "The group gets to ask you ONE question — you must answer honestly!",
        "The group gets to ask you ONE question — you must answer honestly!",
        "What's something you've always wanted to try in the bedroom but haven't yet?",
        "What's your biggest turn-on?",
        "Would you marry someone rich even if you weren't in love with them?"
    };

    /**
     * Index into QUESTIONS; values outside 1..QUESTIONS.length - 1 render as "Unknown question".
     */
    private final int questionNumber;
    /**
     * Either button sets this, so the timeout check in the render method treats the question as
     * handled.
     */
    private boolean answered = false;
    /**
     * Stamped in the constructor rather than in init, so rebuilding the widgets doesn't restart
     * the 60-second window.
     */
    private long openedAtMillis;

    public ConfessionScreen(int questionNumber) {
        super(Component.literal("Confession Booth"));
        this.questionNumber = questionNumber;
        this.openedAtMillis = System.currentTimeMillis();
    }

    @Override
    protected void init() {
        int cx = this.width / 2;
        int cy = this.height / 2;

        // "Confess (Answer Publicly)" — sends /confess
        this.addRenderableWidget(Button.builder(
                Component.literal("Confess (Answer Publicly)"),
                btn -> {
                    answered = true;
                    // The answer goes to the server as a chat command, and the screen then closes.
                    Minecraft.getInstance().player.connection.sendCommand("confess");
                    onClose();
                }
        ).bounds(cx - 150, cy + 40, 140, 20).build());

        // "Hide (2 Shots!)" — sends /confess hide
        this.addRenderableWidget(Button.builder(
                Component.literal("Hide (2 Shots!)"),
                btn -> {
                    answered = true;
                    // Same flow as Confess, but with the hide argument.
                    Minecraft.getInstance().player.connection.sendCommand("confess hide");
                    onClose();
                }
        ).bounds(cx + 10, cy + 40, 140, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        this.extractTransparentBackground(graphics);

        int cx = this.width / 2;
        int cy = this.height / 2;
        int boxLeft   = cx - 160;
        int boxTop    = cy - 60;
        int boxRight  = cx + 160;
        int boxBottom = cy + 70;

        // Panel background + border
        graphics.fill(boxLeft, boxTop, boxRight, boxBottom, 0xCC1A0A2E);
        graphics.fill(boxLeft, boxTop, boxRight, boxTop + 2, 0xFF9B59B6);
        graphics.fill(boxLeft, boxBottom - 2, boxRight, boxBottom, 0xFF9B59B6);
        graphics.fill(boxLeft, boxTop, boxLeft + 2, boxBottom, 0xFF9B59B6);
        graphics.fill(boxRight - 2, boxTop, boxRight, boxBottom, 0xFF9B59B6);

        graphics.centeredText(this.font, "=== CONFESSION BOOTH ===", cx, cy - 50, 0xFF9B59B6);

        // Guards both ends of the range, including 0, whose entry is the empty placeholder.
        String question = (questionNumber > 0 && questionNumber < QUESTIONS.length)
                ? QUESTIONS[questionNumber] : "Unknown question";
        graphics.centeredText(this.font, question, cx, cy - 25, 0xFFE8B4F8);

        // Progress bar (60-second window)
        long elapsed = System.currentTimeMillis() - openedAtMillis;
        // This is the remaining fraction of 60 seconds, floored at 0. After 30000 ms, frac is 0.5
        // and filledW is 150 of the 300 pixels.
        float frac   = Math.max(0f, 1.0f - elapsed / 60000f);
        int   pbW    = 300;
        int   pbX    = cx - pbW / 2;
        int   pbY    = cy + 20;
        graphics.fill(pbX, pbY, pbX + pbW, pbY + 6, 0x40FFFFFF);
        int filledW = (int)(pbW * frac);
        // The bar switches colour once 30% or less remains, which is from 42 seconds after
        // opening.
        int color   = frac > 0.3f ? 0xFF4CAF50 : 0xFFFF5252;
        // After the bar is drawn, a fraction of 0 closes the screen unless a button has already
        // answered.
        graphics.fill(pbX, pbY, pbX + filledW, pbY + 6, color);

        // Auto-close at 60 seconds
        if (frac <= 0f && !answered) onClose();

        // super runs last so the buttons are drawn above the box.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Not pausing lets both the countdown and the world keep running.
     */
    @Override public boolean isPauseScreen()   { return false; }
    @Override public boolean shouldCloseOnEsc() { return false; }  // Force a choice
}
