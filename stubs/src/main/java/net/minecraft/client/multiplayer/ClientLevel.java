// Stand-in for Minecraft's ClientLevel: a plain token for the world the client has joined.
package net.minecraft.client.multiplayer;

public final class ClientLevel {
    public final String dimension;

    public ClientLevel(String dimension) {
        this.dimension = dimension;
    }
}
