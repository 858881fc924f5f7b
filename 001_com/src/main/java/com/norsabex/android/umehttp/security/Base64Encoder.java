/*
 * Encodes bytes as standard Base64 characters with '=' padding, and can break the output into
 * 76-character lines joined by CRLF; encodeToString always uses the line-broken form and wraps it
 * in a String. The main loop turns each full 3-byte group into four characters, and a separate
 * step writes the one- or two-byte tail into the last four slots of the array.
 */
package com.norsabex.android.umehttp.security;

import java.util.Arrays;

public class Base64Encoder {
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    /**
     * Reverse lookup from character code to 6-bit value: alphabet characters map to their index,
     * '=' maps to 0, and every other code maps to -1.
     */
    private static final int DECODE_TABLE[] = new int[ 256 ];
    static {
        Arrays.fill( DECODE_TABLE, -1 );
        for ( int i = 0, iS = ALPHABET.length; i < iS; i++ )
            DECODE_TABLE[ ALPHABET[ i ] ] = i;
        DECODE_TABLE[ '=' ] = 0;
    }
 
    public static final char[] encode( byte[] buf, boolean chunked ) {
        int size = buf == null ? 0 : buf.length;
        if(size == 0)
            return new char[ 0 ];
        int length = ( size / 3 ) * 3;
        // Four output characters for each started group of three bytes: 5 bytes give ((4/3)+1)<<2
        // = 8.
        int destSize = ( ( ( size - 1 ) / 3 ) + 1 ) << 2;
        // Two extra slots for each CRLF: a 152-character body gives (151/76)<<1 = 2.
        int chunks = chunked ? ( ( destSize - 1 ) / 76 ) << 1 : 0;
        char[] dest = new char[ destSize + chunks ];
        int refIndex = 0;
        int appendIndex = 0;
        int chunkRefIndex = 0;
        while ( refIndex < length )
        {
            int b1 = ((buf[refIndex++] & 0xff) << 16) | ((buf[refIndex++] & 0xff) << 8 ) | (buf[refIndex++] & 0xff);
            dest[ appendIndex++ ] = ALPHABET[ (b1 >>> 18) & 0x3f ];
            dest[ appendIndex++ ] = ALPHABET[ (b1 >>> 12) & 0x3f ];
            dest[ appendIndex++ ] = ALPHABET[ (b1 >>>  6) & 0x3f ];
            dest[ appendIndex++ ] = ALPHABET[ (b1       ) & 0x3f ];
 
            // Nineteen 4-character groups make one 76-character line.
            if ( chunked && ++chunkRefIndex == 19 && appendIndex < dest.length - 2  )
            {
                dest[ appendIndex++ ] = '\r';
                dest[ appendIndex++ ] = '\n';
                chunkRefIndex = 0;
            }
        }
        refIndex = size - length;
        if ( refIndex > 0 ) {
            // With one leftover byte 0x4D, b1 = 77<<10, so the indexes are 19 and 16 and the tail
            // reads "TQ==".
            int b1 = ((buf[ length ] & 0xff) << 10 ) | (refIndex == 2 ? (buf[ size-1 ] & 0xff) << 2 : 0);
            dest[ dest.length-4 ] = ALPHABET[ b1 >> 12 ];
            dest[ dest.length-3 ] = ALPHABET[ (b1 >>> 6 ) & 0x3f ];
            dest[ dest.length-2 ] = refIndex == 2 ? ALPHABET[ b1 & 0x3f ] : '=';
            dest[ dest.length-1 ] = '=';
        }
        return dest;
    }
    
    public static final String encodeToString(byte[] buf) {
		return new String(encode(buf, true));
    }
 
}
