/*
 * Exposes a chat participant's id, display name and local avatar file path.
 */
package com.norsabex.android.msky.lib_im.entity.chat;

public interface IUser {

    public String getId();

    public String getDisplayName();

    public String getAvatarFilePath();
}
