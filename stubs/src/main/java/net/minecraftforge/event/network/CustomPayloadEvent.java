// Stand-in for Forge's CustomPayloadEvent: the context a packet handler runs in on the receiving side.
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;

public class CustomPayloadEvent {
    private CustomPayloadEvent() {
    }

    public static class Context {
        private final ServerPlayer sender;
        private boolean packetHandled;

        /** sender is the player who sent a packet to the server, null for a packet to the client. */
        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() { return sender; }

        /** Handlers are called on the receiving side's main thread, so the work runs there now. */
        public void enqueueWork(Runnable work) { work.run(); }

        public void setPacketHandled(boolean handled) { packetHandled = handled; }
        public boolean getPacketHandled() { return packetHandled; }
    }
}
