// Stand-in for the China Telecom account sign-in SDK (not served). Two parameter maps carried in an Intent.
package cn.com.chinatelecom.account.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ParcelableMap implements Parcelable {
    private final Map extraParams;
    private final Map postParams;

    public ParcelableMap(Map extraParams, Map postParams) {
        this.extraParams = extraParams;
        this.postParams = postParams;
    }

    public Map getExtraParams() {
        return extraParams;
    }

    public Map getPostParams() {
        return postParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(extraParams == null ? 0 : 1);
        if (extraParams != null) dest.writeMap(extraParams);
        dest.writeInt(postParams == null ? 0 : 1);
        if (postParams != null) dest.writeMap(postParams);
    }

    public static final Creator<ParcelableMap> CREATOR = new Creator<ParcelableMap>() {
        @Override
        public ParcelableMap createFromParcel(Parcel source) {
            ClassLoader loader = ParcelableMap.class.getClassLoader();
            Map extra = source.readInt() == 0 ? null : source.readHashMap(loader);
            Map post = source.readInt() == 0 ? null : source.readHashMap(loader);
            return new ParcelableMap(extra, post);
        }

        @Override
        public ParcelableMap[] newArray(int size) {
            return new ParcelableMap[size];
        }
    };
}
