// Stand-in for Minecraft's Button: a labelled widget whose press acts only while it is active and visible.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Button {
    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public boolean active = true;
    public boolean visible = true;
    private Component message;
    private final OnPress onPress;
    private final int x, y, width, height;

    private Button(Component message, OnPress onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }

    public void onPress() {
        // The active and visible check is made here, whereas Minecraft's Button.onPress runs the
        // action without it and leaves that check to its mouse and key handling.
        if (active && visible) onPress.onPress(this);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics) {
        graphics.fill(x, y, x + width, y + height, active ? 0xFF6F6F6F : 0xFF2C2C2C);
        graphics.centeredText(Minecraft.getInstance().font, message.getString(), x + width / 2, y + (height - 8) / 2,
                active ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            return new Button(message, onPress, x, y, width, height);
        }
    }
}
