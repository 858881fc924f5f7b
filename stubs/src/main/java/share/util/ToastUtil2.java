// Stand-in for the share library's small helpers (package share.util, not served): null/empty checks,
// a short toast, "{n}" formatting, the app's icon as the default share picture, and whether QQ
// sharing is off (it is: the QQ SDK is not available here).
package share.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

public final class ToastUtil2 {
    private ToastUtil2() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    public static boolean isAnyNull(Object[] values) {
        if (values == null) return true;
        for (Object value : values) {
            if (value == null) return true;
        }
        return false;
    }

    public static boolean isAnyEmpty(String[] values) {
        if (values == null) return true;
        for (String value : values) {
            if (isEmpty(value)) return true;
        }
        return false;
    }

    public static void showToast(Context context, String message) {
        if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Replaces {0}, {1}, ... with the arguments; other text is kept as it is. */
    public static String format(String template, String[] args) {
        if (template == null || args == null) return template;
        String out = template;
        for (int i = 0; i < args.length; i++) {
            out = out.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return out;
    }

    /** The application's icon as a bitmap. */
    public static Bitmap getDefaultBitmap(Activity activity) {
        Drawable icon = activity.getApplicationInfo().loadIcon(activity.getPackageManager());
        if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        int width = Math.max(1, icon.getIntrinsicWidth());
        int height = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);
        return bitmap;
    }

    public static boolean isQqShareDisabled(Context context) {
        return true;
    }
}
