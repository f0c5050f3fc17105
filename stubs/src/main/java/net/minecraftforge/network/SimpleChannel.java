// Stand-in for Forge's SimpleChannel: registered packet types; every packet sent is encoded with its encoder
// and a fresh copy decoded with its decoder, then handed to the target.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraftforge.event.network.CustomPayloadEvent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class SimpleChannel {
    private record Message<T>(Class<T> type, BiConsumer<T, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, T> decoder, BiConsumer<T, CustomPayloadEvent.Context> handler) {
        Object copy(Object packet) {
            FriendlyByteBuf buffer = new FriendlyByteBuf();
            encoder.accept(type.cast(packet), buffer);
            return decoder.apply(buffer);
        }

        void handle(Object packet, CustomPayloadEvent.Context context) {
            handler.accept(type.cast(packet), context);
            if (!context.getPacketHandled()) System.err.println("[network] " + type.getSimpleName() + " was not marked handled");
        }
    }

    private static final List<SimpleChannel> CHANNELS = new java.util.concurrent.CopyOnWriteArrayList<>();

    private final Identifier name;
    private final int version;
    private final ChannelBuilder.VersionTest clientAccepted;
    private final ChannelBuilder.VersionTest serverAccepted;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();
    private final Set<Integer> ids = new HashSet<>();

    SimpleChannel(Identifier name, int version, ChannelBuilder.VersionTest clientAccepted, ChannelBuilder.VersionTest serverAccepted) {
        this.name = name;
        this.version = version;
        this.clientAccepted = clientAccepted;
        this.serverAccepted = serverAccepted;
        CHANNELS.add(this);
    }

    /** The login check: both sides here run the same version of each channel, and each must accept the other's. */
    public static void checkConnection() {
        for (SimpleChannel channel : CHANNELS) {
            // Each side's test is asked only about this channel's own version with status PRESENT,
            // so a peer that lacks the channel or runs another version is never tried here, as
            // Forge's check can.
            if (!channel.clientAccepted.accepts(ChannelBuilder.VersionTest.Status.PRESENT, channel.version)
                    || !channel.serverAccepted.accepts(ChannelBuilder.VersionTest.Status.PRESENT, channel.version))
                throw new IllegalStateException("Channel " + channel.name + " refused version " + channel.version);
        }
    }

    public <T> MessageBuilder<T> messageBuilder(Class<T> type, int id) {
        return new MessageBuilder<>(type, id);
    }

    public void send(Object packet, PacketDistributor.PacketTarget target) {
        Message<?> message = messages.get(packet.getClass());
        if (message == null) throw new IllegalArgumentException(packet.getClass().getName() + " is not registered on " + name);
        // The packet is encoded and then decoded at once on the sending thread, so the target gets
        // a fresh object; Forge runs the decoder on the receiving side.
        target.deliver(message.copy(packet), message::handle);
    }

    public class MessageBuilder<T> {
        private final Class<T> type;
        private final int id;
        private BiConsumer<T, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, T> decoder;
        private BiConsumer<T, CustomPayloadEvent.Context> handler;

        private MessageBuilder(Class<T> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<T> encoder(BiConsumer<T, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<T> decoder(Function<FriendlyByteBuf, T> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<T> consumerMainThread(BiConsumer<T, CustomPayloadEvent.Context> handler) {
            this.handler = handler;
            return this;
        }

        public void add() {
            if (!ids.add(id) || messages.containsKey(type)) throw new IllegalStateException("Packet id " + id + " or " + type.getName() + " is already registered on " + name);
            messages.put(type, new Message<>(type, encoder, decoder, handler));
        }
    }
}
