package com.norsabex.android.msky.lib_im.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norsabex.android.msky.lib_im.entity.chat.IUser;

/**
 * A chat user as the IM service stores and hands it across its binder: the common chat user
 * (id, nickname, avatar, flight number), parcelable.
 */
public class UserEntity extends com.braranor.android.lib.common.entity.chat.UserEntity implements IUser, Parcelable {

    static final long serialVersionUID = 44L;

    public UserEntity() {
    }

    public UserEntity(String userId, String nickname, String avatar) {
        super(userId, nickname, avatar);
    }

    public UserEntity(String userId, String nickname, String avatar, String flightNo) {
        super(userId, nickname, avatar, flightNo);
    }

    protected UserEntity(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(flightNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
