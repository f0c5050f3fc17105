// Stand-in for Minecraft's FriendlyByteBuf: a packet's bytes, written and then read back through JDK data streams.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    public void writeInt(int value) {
        try {
            out.writeInt(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void writeUtf(String value) {
        try {
            out.writeUTF(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int readInt() {
        try {
            return input().readInt();
        } catch (IOException e) {
            throw new IndexOutOfBoundsException("Read past the end of the packet");
        }
    }

    public String readUtf() {
        try {
            return input().readUTF();
        } catch (IOException e) {
            throw new IndexOutOfBoundsException("Read past the end of the packet");
        }
    }

    /** Reading starts at the first byte written and sees what was written before the first read. */
    private DataInputStream input() {
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return in;
    }
}
