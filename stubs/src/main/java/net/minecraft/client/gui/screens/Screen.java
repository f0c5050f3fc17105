// Stand-in for Minecraft's Screen: a titled, sized screen with its widgets, drawn into a GuiGraphicsExtractor.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() { return title; }

    /** Sizes the screen and builds its widgets anew. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** The widgets in the order they were added. */
    public List<Button> getWidgets() { return widgets; }

    public void onClose() {
        minecraft.setScreen(null);
    }

    /** Esc closes the screen when it allows that. */
    public void onEscape() {
        if (shouldCloseOnEsc()) onClose();
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (Button widget : widgets) if (widget.visible) widget.extractRenderState(graphics);
    }

    public void extractTransparentBackground(GuiGraphicsExtractor graphics) {
        graphics.fill(0, 0, width, height, 0xC0101010);
    }

    public boolean isPauseScreen() { return true; }

    public boolean shouldCloseOnEsc() { return true; }
}
