// Stand-in for Forge's ServerLifecycleHooks: the server that is running.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    /**
     * Only records the server here; Forge's hook posts a server starting event.
     */
    public static void handleServerStarting(MinecraftServer server) {
        currentServer = server;
    }

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }
}
