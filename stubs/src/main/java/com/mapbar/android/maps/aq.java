// Stand-in for the Mapbar maps SDK under its obfuscated names (com.mapbar.android.*, not served).
// "aq": an overlay item: a point with a title and a snippet.
package com.mapbar.android.maps;

public class aq {
    private final s point;
    private final String title;
    private final String snippet;

    public aq(s point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }
}
