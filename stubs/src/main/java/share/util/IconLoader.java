package share.util;

public class IconLoader {
}
