/*
 * Builds a fixed table of share channels 1 to 6, each paired with an icon drawable and a display
 * label, and answers lookups by channel code. The constructor fills the list once through init,
 * which calls getConfigByChannel for each code in order. getDescBy and getDrawableBy then scan
 * that list linearly and return null when no entry matches. Icons are loaded from resources
 * through AppSession's context, so that context must be available when an instance is built.
 */
package com.braranor.android.lib.common.util.share;

import android.graphics.drawable.Drawable;

import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.app.AppSession;

import java.util.ArrayList;

public class ShareWayConfig {
    /**
     * Filled once by init in the constructor with six entries in channel order; the lookup methods
     * only read it.
     */
    ArrayList<ShareWayConfigData> configDataArrayList;

    public ShareWayConfig() {
        init();
    }

    /**
     * A channel outside 1 to 6 matches no case and comes back with its code set but a null icon
     * and label.
     */
    private ShareWayConfigData getConfigByChannel(final int channel) {
        ShareWayConfigData configData = new ShareWayConfigData();
        configData.setShareChannel(channel);
        switch (channel) {
        case 1:
            configData.setShareIcon(getDrawableById(R.drawable.land_icon_blog));
            configData.setShareDesc("微博");
            break;
        case 2:
            configData.setShareIcon(getDrawableById(R.drawable.land_icon_wechat));
            configData.setShareDesc("微信");
            break;
        case 3:
            configData.setShareIcon(getDrawableById(R.drawable.land_icon_monents));
            configData.setShareDesc("朋友圈");
            break;
        case 4:
            configData.setShareIcon(getDrawableById(R.drawable.land_icon_qq));
            configData.setShareDesc("QQ");
            break;
        case 5:
            configData.setShareIcon(getDrawableById(R.drawable.land_icon_sms));
            configData.setShareDesc("短信");
            break;
        case 6:
            configData.setShareIcon(getDrawableById(R.drawable.land_icon_mms));
            configData.setShareDesc("彩信");
            break;
        }
        return configData;
    }

    private Drawable getDrawableById(int resId) {
        return AppSession.getContext().getResources().getDrawable(resId);
    }

    private void init() {
        configDataArrayList = new ArrayList<ShareWayConfigData>();
        configDataArrayList.add(getConfigByChannel(1));
        configDataArrayList.add(getConfigByChannel(2));
        configDataArrayList.add(getConfigByChannel(3));
        configDataArrayList.add(getConfigByChannel(4));
        configDataArrayList.add(getConfigByChannel(5));
        configDataArrayList.add(getConfigByChannel(6));
    }

    /**
     * Returns the label of the first entry with this code, so code 5 gives the label set in case
     * 5; a code such as 7 walks all six entries, matches none and returns null.
     */
    public String getDescBy(int code) {
        for (ShareWayConfigData configData : configDataArrayList) {
            if (configData.getShareChannel() == code) {
                return configData.getShareDesc();
            }
        }
        return null;
    }

    public Drawable getDrawableBy(int code) {
        for (ShareWayConfigData configData : configDataArrayList) {
            if (configData.getShareChannel() == code) {
                return configData.getShareIcon();
            }
        }
        return null;
    }
}
