// Stand-in for appcompat-v7's NotificationCompat (android.support.v7.app, dropped from the served support
// library 28.0.0): the support-v4 NotificationCompat and its Builder, under the v7 name.
package android.support.v7.app;

import android.content.Context;

public class NotificationCompat extends android.support.v4.app.NotificationCompat {

    public static class Builder extends android.support.v4.app.NotificationCompat.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, String channelId) {
            super(context, channelId);
        }
    }
}
