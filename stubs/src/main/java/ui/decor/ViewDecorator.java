// Stand-in for a view decoration helper (package ui.decor, not served): decorate(context, name, view)
// gives the view the drawable the app holds under that name, as its image (ImageView) or background.
// An empty name, or a name the app has no drawable for, leaves the view as it is.
package ui.decor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

public final class ViewDecorator {
    private ViewDecorator() {
    }

    public static void decorate(Context context, String name, View view) {
        if (context == null || view == null || TextUtils.isEmpty(name)) {
            return;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(id);
        } else {
            view.setBackgroundResource(id);
        }
    }
}
