package share.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pictures a share carries: the app's icon, a screen shot, a picture with the app's icon
 * stamped in its corner.
 */
public class IconLoader {

    /** The picture of a drawable of the app, or null when it has none. */
    public static Bitmap decodeResource(Context context, int id) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = context.getResources().getDrawable(id);
        return drawable == null ? null : toBitmap(drawable);
    }

    /** The app's icon: the picture a share shows when it has none of its own. */
    public static Bitmap getDefaultBitmap(Activity activity) {
        return loadIcon(activity);
    }

    public static Bitmap loadIcon(Context context) {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        return toBitmap(icon);
    }

    /** A shot of the screen as it shows now (the route map's share picture). */
    public static Bitmap getRouteMapBitmap(Activity activity) {
        View view = activity.getWindow().getDecorView();
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The page a share points at: the "url" (else "shareUrl") of the JSON the page handed over, or
     * the text itself when it is an address. Null for anything else.
     */
    public static String parseShareUrl(String json) {
        if (json == null) {
            return null;
        }
        String text = json.trim();
        if (text.startsWith("{")) {
            try {
                JSONObject object = new JSONObject(text);
                String url = object.optString("url", "");
                return url.length() > 0 ? url : object.optString("shareUrl", null);
            } catch (JSONException e) {
                return null;
            }
        }
        String scheme = Uri.parse(text).getScheme();
        return scheme != null && scheme.startsWith("http") ? text : null;
    }

    /** The picture with the app's icon in its lower right corner. */
    public static Bitmap toIconBitmap(Context context, Bitmap picture) {
        return merge(picture, loadIcon(context));
    }

    /** A copy of the picture with the mark drawn in its lower right corner, at most a fifth of its width. */
    public static Bitmap merge(Bitmap picture, Bitmap mark) {
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        int size = Math.max(1, Math.min(result.getWidth(), result.getHeight()) / 5);
        Bitmap scaled = Bitmap.createScaledBitmap(mark, size, size, true);
        canvas.drawBitmap(scaled, result.getWidth() - size, result.getHeight() - size, null);
        return result;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
