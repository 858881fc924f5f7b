package com.braranor.android.lib.common.network.netty;

import io.netty.buffer.c_2;
import io.netty.channel.g;
import io.netty.channel.h;
import io.netty.handler.codec.MessageToByteEncoder;

@g.a_2
public class Protobuf4ByteLengthFieldPrepender extends MessageToByteEncoder<c_2> {

    @Override
    protected void encode(h ctx, c_2 msg, c_2 out) {
        // Writes the whole readable payload, whatever its size; nothing here caps the length.
        int length = msg.readableBytes();
        int len = 4 + length;

        out.ensureWritable(len);
        // The prefix counts only the payload, not these 4 bytes. A 10-byte message goes out as 14
        // bytes, with the prefix holding 10.
        out.writeInt(length);
        out.writeBytes(msg, msg.readerIndex(), length);
    }
}
