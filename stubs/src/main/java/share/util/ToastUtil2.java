package share.util;

public class ToastUtil2 {
}
