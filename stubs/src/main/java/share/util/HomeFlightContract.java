// Stand-in for the share library's URL helper under another name (package share.util, not served):
// parseUrlParams gives the query parameters of a URL (see UrlQueryParser).
package share.util;

import java.util.Map;

public final class HomeFlightContract {
    private HomeFlightContract() {
    }

    public static Map<String, String> parseUrlParams(String url) {
        return UrlQueryParser.parse(url);
    }
}
