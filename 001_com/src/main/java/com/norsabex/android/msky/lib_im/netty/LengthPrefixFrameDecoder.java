/*
 * Splits inbound bytes into frames made of a 4-byte length followed by that many payload bytes,
 * and emits each payload as its own buffer.
 */
package com.norsabex.android.msky.lib_im.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;

import java.util.List;

/**
 * Splits the stream into frames prefixed by a 4-byte length; waits until a whole frame has arrived.
 */
public class LengthPrefixFrameDecoder extends ByteToMessageDecoder {

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {

        in.markReaderIndex();

        if (!in.isReadable(4)) {
            in.resetReaderIndex();
            return;
        }

        int length = in.readInt();
        if (length < 0) {
            throw new CorruptedFrameException(
                    "negative length: " + length);
        }

        // The payload is incomplete, for example a length of 10 with only 6 bytes left. Rewind to
        // before the prefix so it is read again when more data arrives.
        if (in.readableBytes() < length) {
            in.resetReaderIndex();
            return;
        }

        out.add(in.readBytes(length));
    }

}
