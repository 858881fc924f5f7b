package com.norsabex.android.msky.business.img;

/**
 * One picture folder found by MultifyPicActivity's scan: its path, the first picture in it (shown
 * as the folder's cover) and how many pictures it holds. The name is the last part of the path.
 */
public class ImageFloder {

    private String dir;

    private String firstImagePath;

    private String name;

    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
        int lastSlash = dir.lastIndexOf("/");
        this.name = lastSlash >= 0 ? dir.substring(lastSlash + 1) : dir;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
