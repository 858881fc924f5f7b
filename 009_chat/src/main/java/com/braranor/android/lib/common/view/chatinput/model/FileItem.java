package com.braranor.android.lib.common.view.chatinput.model;

/**
 * A file the user picked or shot to send: its path, its kind and, for a picture, its size in
 * pixels (0 when unknown).
 */
public class FileItem {

    public enum Type {
        Image,
        Video
    }

    private final String filePath;
    private final Type type;
    private final int mWidth;
    private final int mHeight;

    public FileItem(String filePath, Type type, int width, int height) {
        this.filePath = filePath;
        this.type = type;
        this.mWidth = width;
        this.mHeight = height;
    }

    public String getFilePath() {
        return filePath;
    }

    public Type getType() {
        return type;
    }

    public int getmWidth() {
        return mWidth;
    }

    public int getmHeight() {
        return mHeight;
    }
}
