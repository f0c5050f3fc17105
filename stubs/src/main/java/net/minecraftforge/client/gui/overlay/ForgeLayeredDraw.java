// Stand-in for Forge's layered HUD draw: named layers, drawn in the order they were added.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import java.util.LinkedHashMap;
import java.util.Map;

public class ForgeLayeredDraw {
    private final Map<Identifier, ForgeLayer> layers = new LinkedHashMap<>();

    public ForgeLayeredDraw add(Identifier id, ForgeLayer layer) {
        if (layers.putIfAbsent(id, layer) != null) throw new IllegalArgumentException("Layer " + id + " is already added");
        return this;
    }

    public void extract(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        for (ForgeLayer layer : layers.values()) layer.extract(graphics, delta);
    }
}
