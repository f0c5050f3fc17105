// Stand-in for Minecraft's DeltaTracker: a plain token handed to HUD layers each frame.
package net.minecraft.client;

public final class DeltaTracker {
    public static final DeltaTracker ONE = new DeltaTracker();

    private DeltaTracker() {
    }
}
