package share.util;

public class ShareDataUtil {
}
