package share.button;

public class ShareButtonBinder {
}
