// Stand-in for Forge's AddGuiOverlayLayersEvent: posted by the host with the client's layered HUD draw.
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class AddGuiOverlayLayersEvent {
    public static final EventBus<AddGuiOverlayLayersEvent> BUS = new EventBus<>();

    private final ForgeLayeredDraw layeredDraw;

    public AddGuiOverlayLayersEvent(ForgeLayeredDraw layeredDraw) {
        this.layeredDraw = layeredDraw;
    }

    public ForgeLayeredDraw getLayeredDraw() { return layeredDraw; }
}
