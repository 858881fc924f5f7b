// Stand-in for the share library's URL helper (package share.util, not served): the query parameters
// of a URL as a map (names and values URL-decoded; a name without "=" maps to "").
package share.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UrlQueryParser {
    private UrlQueryParser() {
    }

    public static Map<String, String> parse(String url) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (url == null) return params;
        int q = url.indexOf('?');
        if (q < 0) return params;
        String query = url.substring(q + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) query = query.substring(0, hash);
        for (String pair : query.split("&")) {
            if (pair.length() == 0) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
