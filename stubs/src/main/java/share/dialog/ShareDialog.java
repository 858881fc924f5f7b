package share.dialog;

public class ShareDialog {
}
