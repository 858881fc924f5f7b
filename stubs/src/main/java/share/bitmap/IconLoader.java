package share.bitmap;

public class IconLoader {
}
