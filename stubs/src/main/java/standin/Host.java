// Stand-in for the host program, Forge and the game around the mod: it starts a stand-in server with the given
// players, constructs the mod once as Forge does, posts the two events, joins the first player with the client,
// and plays typed lines, clicks, Esc and the passing of time.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.common.Mod;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Host {
    /** Forge constructs each mod once for the life of the game. */
    private static final Set<String> CONSTRUCTED = new HashSet<>();

    public final MinecraftServer server;
    public final Minecraft client;
    private final String clientPlayer;

    /** The first player is the one the client plays, and an op. */
    public Host(String modClass, String... players) throws ReflectiveOperationException, IOException {
        server = new MinecraftServer();
        for (String name : players) server.getPlayerList().placeNewPlayer(new ServerPlayer(server, name));
        clientPlayer = players[0];
        server.getPlayerList().op(player(clientPlayer).nameAndId());
        constructMod(modClass);
        client = new Minecraft();
        RegisterCommandsEvent.BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        AddGuiOverlayLayersEvent.BUS.post(new AddGuiOverlayLayersEvent(client.getLayeredDraw()));
    }

    private static synchronized void constructMod(String modClass) throws ReflectiveOperationException, IOException {
        if (CONSTRUCTED.contains(modClass)) return;
        Class<?> type = Class.forName(modClass);
        Mod mod = type.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(modClass + " is not annotated with @Mod");
        try (InputStream toml = type.getClassLoader().getResourceAsStream("META-INF/mods.toml")) {
            String text = toml == null ? "" : new String(toml.readAllBytes(), StandardCharsets.UTF_8);
            if (!text.matches("(?s).*modId\\s*=\\s*\"" + mod.value() + "\".*"))
                throw new IllegalStateException("META-INF/mods.toml declares no mod " + mod.value());
        }
        type.getConstructor().newInstance();
        CONSTRUCTED.add(modClass);
    }

    /** The client joins the world as the first player. */
    public void join() {
        client.join(player(clientPlayer));
    }

    public ServerPlayer player(String name) {
        return server.getPlayerList().getPlayerByName(name);
    }

    public String clientPlayer() { return clientPlayer; }

    /** The client's player types a line in chat. */
    public void type(String line) {
        client.player.connection.sendCommand(line.startsWith("/") ? line.substring(1) : line);
        runQueues();
    }

    /** Another player, with no client here, types a line. */
    public void typeAs(String name, String line) {
        ServerPlayer player = player(name);
        if (player == null) throw new IllegalArgumentException("No player " + name);
        server.execute(() -> server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line));
        runQueues();
    }

    /** Runs the server's and the client's queues until both are empty. */
    public void runQueues() {
        while (server.runTasks() | client.runTasks()) {
            // each pass may queue more work on the other side
        }
    }

    public GuiGraphicsExtractor frame() {
        return client.renderFrame();
    }

    /** The open screen's visible buttons, in the order the screen added them. */
    public List<Button> buttons() {
        if (client.screen == null) return List.of();
        return client.screen.getWidgets().stream().filter(button -> button.visible).toList();
    }

    /** Clicks the n-th visible button, counting from 1. */
    public void click(int n) {
        buttons().get(n - 1).onPress();
        runQueues();
    }

    public void esc() {
        if (client.screen != null) client.screen.onEscape();
        runQueues();
    }

    /** Time passes as in a running game: 20 server ticks a second, each followed by the queues and a frame. */
    public void waitSeconds(double seconds) throws InterruptedException {
        long start = System.nanoTime();
        long ticks = Math.round(seconds * 20);
        for (long tick = 1; tick <= ticks; tick++) {
            server.tick();
            runQueues();
            frame();
            long sleepNanos = start + tick * 50_000_000L - System.nanoTime();
            if (sleepNanos > 0) Thread.sleep(sleepNanos / 1_000_000, (int) (sleepNanos % 1_000_000));
        }
        runQueues();
    }
}
