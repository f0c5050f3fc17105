// Stand-in for Minecraft's GuiGraphicsExtractor: records what a frame draws, in order, instead of drawing pixels.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {
    /** A fill (text null) from (x, y) to (x2, y2), or a text whose left edge, or centre when centred, is at x. */
    public record Drawn(int x, int y, int x2, int y2, int color, String text) {
    }

    private final List<Drawn> drawn = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn(x1, y1, x2, y2, color, null));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(new Drawn(x, y, x, y + font.lineHeight, color, text));
    }

    public void centeredText(Font font, String text, int centerX, int y, int color) {
        drawn.add(new Drawn(centerX, y, centerX, y + font.lineHeight, color, text));
    }

    public List<Drawn> drawn() { return drawn; }

    /** The texts drawn, in order. */
    public List<String> texts() {
        return drawn.stream().filter(d -> d.text() != null).map(Drawn::text).toList();
    }
}
