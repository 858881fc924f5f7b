// Stand-in for the ID-card reading SDK (not served): sends one APDU to the card and returns its reply.
package com.veltefen.idocr.sdk;

public interface VelteFenReadCardCallBack {
    byte[] transceive(byte[] command);
}
