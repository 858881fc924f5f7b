// Stand-in for the ShareUtil social share SDK (me.shaohui.shareutil, not served on Maven Central), under the
// names the callers use. A plain stand-in: no share platform (QQ, WeChat, Weibo) app or SDK is here,
// so this only gives each share way of the share dialog its title and a plain coloured icon:
// 1 Weibo, 2 WeChat, 3 WeChat moments, 4 QQ, 5 SMS.
package me.shaohui.shareutil;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ShareWayHelper {

    private final Activity activity;
    private final boolean routeMap;

    public ShareWayHelper(Activity activity) {
        this(activity, false);
    }

    public ShareWayHelper(Activity activity, boolean routeMap) {
        this.activity = activity;
        this.routeMap = routeMap;
    }

    public String getTitle(Integer way) {
        if (way == null) {
            return "";
        }
        switch (way) {
            case 1:
                return "微博";
            case 2:
                return "微信";
            case 3:
                return "朋友圈";
            case 4:
                return "QQ";
            case 5:
                return "短信";
            default:
                return "";
        }
    }

    public Drawable getIcon(Integer way) {
        int color;
        switch (way == null ? 0 : way) {
            case 1:
                color = 0xFFE6162D;
                break;
            case 2:
                color = 0xFF09BB07;
                break;
            case 3:
                color = 0xFF2DC100;
                break;
            case 4:
                color = 0xFF12B7F5;
                break;
            case 5:
                color = 0xFFFFA000;
                break;
            default:
                color = 0xFF9E9E9E;
        }
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(routeMap ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL);
        icon.setColor(color);
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        icon.setSize(size, size);
        return icon;
    }
}
