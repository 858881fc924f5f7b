package com.braranor.android.lib.common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of a screen. In setColor, alpha darkens the colour (0 keeps it, 255 is
 * black) and mode picks the icons: 1 light icons for dark bars, 2 dark icons for light bars.
 */
public class StatusBarUtil {
    public static final int MODE_LIGHT_ICONS = 1;
    public static final int MODE_DARK_ICONS = 2;

    public static void setColor(Activity activity, int color) {
        setColor(activity, color, 0, MODE_LIGHT_ICONS);
    }

    public static void setColor(Activity activity, int color, int alpha, int mode) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(darken(color, alpha));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (mode == MODE_DARK_ICONS) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    static int darken(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        float keep = 1 - Math.min(alpha, 255) / 255f;
        return Color.argb(Color.alpha(color) == 0 ? 0 : 255,
                (int) (Color.red(color) * keep + 0.5),
                (int) (Color.green(color) * keep + 0.5),
                (int) (Color.blue(color) * keep + 0.5));
    }

    /** True on Vivo and Oppo phones, whose status bar the screens leave unpadded. */
    public static boolean isVivoOrOppo() {
        String maker = Build.MANUFACTURER;
        return maker != null && (maker.equalsIgnoreCase("vivo") || maker.equalsIgnoreCase("oppo"));
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
