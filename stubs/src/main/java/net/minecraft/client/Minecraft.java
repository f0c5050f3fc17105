// Stand-in for Minecraft's client: the player, world, open screen and HUD layers, on the client thread's task queue.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.network.SimpleChannel;


public class Minecraft extends BlockableEventLoop {
    private static volatile Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Font font = new Font();
    public final Options options = new Options();
    private final Window window = new Window(640, 360);
    private final ForgeLayeredDraw layeredDraw = new ForgeLayeredDraw();

    /** Starts the client; it becomes the instance. */
    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }
    public Window getWindow() { return window; }
    public ForgeLayeredDraw getLayeredDraw() { return layeredDraw; }

    /** Joins the world as that server player, after the channels' version check. */
    public void join(ServerPlayer serverPlayer) {
        SimpleChannel.checkConnection();
        player = new LocalPlayer(new ClientPacketListener(serverPlayer));
        level = new ClientLevel("minecraft:overworld");
        serverPlayer.client = this;
    }

    /** Null closes the open screen; a new screen is sized to the window and its init run. */
    public void setScreen(Screen newScreen) {
        screen = newScreen;
        if (newScreen != null) newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /** One frame: the HUD layers, then the open screen. */
    public GuiGraphicsExtractor renderFrame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        layeredDraw.extract(graphics, DeltaTracker.ONE);
        if (screen != null) screen.extractRenderState(graphics, 0, 0, 1.0f);
        return graphics;
    }
}
