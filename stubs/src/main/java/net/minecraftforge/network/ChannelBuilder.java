// Stand-in for Forge's ChannelBuilder: names a network channel, its protocol version and which versions each side accepts.
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;

public class ChannelBuilder {
    /** Says whether a side accepts the other side's version of the channel. */
    @FunctionalInterface
    public interface VersionTest {
        /** Both sides here always have the channel. */
        enum Status { PRESENT }

        boolean accepts(Status status, int version);
    }

    private final Identifier name;
    private int version;
    /** Unless told otherwise, each side accepts only its own version. */
    private VersionTest clientAccepted = (status, version) -> version == this.version;
    private VersionTest serverAccepted = clientAccepted;

    private ChannelBuilder(Identifier name) {
        this.name = name;
    }

    public static ChannelBuilder named(Identifier name) {
        return new ChannelBuilder(name);
    }

    public ChannelBuilder networkProtocolVersion(int version) {
        this.version = version;
        return this;
    }

    public ChannelBuilder clientAcceptedVersions(VersionTest test) {
        clientAccepted = test;
        return this;
    }

    public ChannelBuilder serverAcceptedVersions(VersionTest test) {
        serverAccepted = test;
        return this;
    }

    public SimpleChannel simpleChannel() {
        return new SimpleChannel(name, version, clientAccepted, serverAccepted);
    }
}
