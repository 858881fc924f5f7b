// Stand-in for the chat connection class of the older push/chat client library (obfuscated "a.a.d",
// not served). No chat server can be had here: a connection is made but never gets connected.
// h() connected?; a() tries to connect (false: no server).
package a.a;

public class d_2 {

    private boolean connected;

    public boolean h() {
        return connected;
    }

    /** Tries to connect to the chat server; there is none here, so it stays disconnected. */
    public boolean a() {
        connected = false;
        return connected;
    }
}
