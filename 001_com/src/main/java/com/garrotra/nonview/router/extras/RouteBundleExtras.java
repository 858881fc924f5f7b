/*
 * Carries the options that travel with a route: request and result codes, intent flags, a launch
 * mode, an extras Bundle, a result object and a list of interceptors. addInterceptor builds the
 * list in builder style and screens out null and duplicate entries. writeToParcel and the private
 * Parcel constructor must read and write the fields in exactly the same order. Only interceptors
 * that are Parcelable or Serializable survive parceling; each one, and the result, is preceded by
 * an int tag that tells the reader how to restore it.
 */
package com.garrotra.nonview.router.extras;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.garrotra.nonview.router.b.RouteInterceptor;
import com.garrotra.nonview.router.f.k;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extra options and interceptors carried along with a route.
 */

public final class RouteBundleExtras implements Parcelable {


    private int requestCode;

    private int resultCode;

    private int flags;

    private Bundle extras;

    private int launchMode;

    private k result;

    /**
     * Holds no null and no duplicate entries, because every insertion, including those made while
     * unparceling, goes through addInterceptor.
     */
    private ArrayList<RouteInterceptor> interceptors;

    /**
     * Codes and flags start at -1 and the launch mode at 0; these are the values the getters
     * report until something else sets them.
     */
    public RouteBundleExtras() {
        extras = new Bundle();
        interceptors = new ArrayList<>();
        requestCode = -1;
        resultCode = -1;
        flags = -1;
        launchMode = 0;
    }

    /**
     * Use builder API to add an interceptor, ignoring null and duplicates.
     *
     * @param interceptor the interceptor to add
     * @return something like builder
     */
    public RouteBundleExtras addInterceptor(RouteInterceptor interceptor) {
        // contains uses equals, so an interceptor equal to one already listed is dropped.
        if (interceptor != null && !interceptors.contains(interceptor)) interceptors.add(interceptor);
        return this;
    }

    public List<RouteInterceptor> getInterceptors() {
        // Returns the live list, so changes a caller makes affect this object and what later gets
        // parceled.
        return interceptors;
    }

    public void putExtras(Bundle bundle) {
        // putAll merges into the existing extras, so keys that are already present are
        // overwritten; a null bundle is ignored.
        if (bundle != null) extras.putAll(bundle);
    }

    public k getResult() {
        return result;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getFlags() {
        return flags;
    }

    public int getLaunchMode() {
        return launchMode;
    }


    public Bundle getExtras() {
        return extras;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestCode);
        dest.writeInt(resultCode);
        dest.writeInt(this.flags);
        dest.writeInt(launchMode);
        dest.writeBundle(extras);
        // Filtering comes before the count is written so the count matches the entries; for
        // example, three interceptors with one neither Parcelable nor Serializable write a count
        // of 2.
        List<RouteInterceptor> validInterceptors = new ArrayList<>();
        for (RouteInterceptor action : interceptors) {
            if (action instanceof Parcelable || action instanceof Serializable) {
                validInterceptors.add(action);
            }
        }
        dest.writeInt(validInterceptors.size());
        for (RouteInterceptor action : validInterceptors) {
            // Tag 0 means Parcelable and tag 1 means Serializable; an interceptor that is both is
            // written as Parcelable.
            if (action instanceof Parcelable) {
                Parcelable parcelable = (Parcelable) action;
                dest.writeInt(0);
                dest.writeParcelable(parcelable, flags);
            } else {
                Serializable serializable = (Serializable) action;
                dest.writeInt(1);
                dest.writeSerializable(serializable);
            }
        }
        // Tag -1 marks a missing or unwritable result; the reader then leaves result null.
        if (result != null && result instanceof Parcelable) {
            dest.writeInt(0);
            dest.writeParcelable((Parcelable) result, flags);
        } else if (result != null && result instanceof Serializable) {
            dest.writeInt(1);
            dest.writeSerializable((Serializable) result);
        } else {
            dest.writeInt(-1);
        }
    }

    private RouteBundleExtras(Parcel in) {
        this.requestCode = in.readInt();
        this.resultCode = in.readInt();
        this.flags = in.readInt();
        this.launchMode = in.readInt();
        // The class loader is needed so custom classes stored in the bundle can be recreated.
        extras = in.readBundle(getClass().getClassLoader());
        interceptors = new ArrayList<>();
        int len = in.readInt();
        for (int i = 0; i < len; i++) {
            // The tag written before each interceptor selects which reader call restores it.
            if (in.readInt() == 0) {
                RouteInterceptor action = (RouteInterceptor) in.readParcelable(getClass().getClassLoader());
                addInterceptor(action);
            } else {
                RouteInterceptor action = (RouteInterceptor) in.readSerializable();
                addInterceptor(action);
            }
        }
        // Tag -1, or any value other than 0 or 1, matches no case, so result stays null.
        switch (in.readInt()) {
            case 0:
                result = (k) in.readParcelable(getClass().getClassLoader());
                break;
            case 1:
                result = (k) in.readSerializable();
                break;
        }
    }

    public static final Creator<RouteBundleExtras> CREATOR = new Creator<RouteBundleExtras>() {
        @Override
        public RouteBundleExtras createFromParcel(Parcel parcel) {
            return new RouteBundleExtras(parcel);
        }

        @Override
        public RouteBundleExtras[] newArray(int i) {
            return new RouteBundleExtras[i];
        }
    };
}
