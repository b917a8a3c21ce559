// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf: writes values to bytes and reads
// them back in the same order.
package net.minecraft.network;

import java.nio.ByteBuffer;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private ByteBuffer buffer = ByteBuffer.allocate(64);

    private void writeInt(int value) {
        if (buffer.remaining() < Integer.BYTES) {
            buffer = ByteBuffer.allocate(buffer.capacity() * 2).put(buffer.flip());
        }
        buffer.putInt(value);
    }

    // Host side: turns the written bytes around for reading.
    public FriendlyByteBuf flip() {
        buffer.flip();
        return this;
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        writeInt(pos.x());
        writeInt(pos.y());
        writeInt(pos.z());
        return this;
    }

    public BlockPos m_130135_() {
        return new BlockPos(buffer.getInt(), buffer.getInt(), buffer.getInt());
    }

    public FriendlyByteBuf m_130068_(Enum<?> value) {
        writeInt(value.ordinal());
        return this;
    }

    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[buffer.getInt()];
    }
}
