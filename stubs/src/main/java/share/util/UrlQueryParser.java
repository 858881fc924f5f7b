package share.util;

public class UrlQueryParser {
}
