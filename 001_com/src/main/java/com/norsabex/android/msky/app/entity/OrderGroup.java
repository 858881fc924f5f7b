package com.norsabex.android.msky.app.entity;

/**
 * 订单分组
 *
 */
public class OrderGroup {
    
    private String title;
    
    /**
     * A new group counts as empty (true) until setEmpty(false) is called. iconResId stays 0 until
     * it is set.
     */
    private boolean empty = true;
    
    private int iconResId;

    /**
     * @return 故title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置 title
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return 故empty
     */
    public boolean getEmpty() {
        return empty;
    }

    /**
     * 设置 empty
     * @param empty
     */
    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    /**
     * @return 故iconResId
     */
    public int getIconResId() {
        return iconResId;
    }

    /**
     * 设置 iconResId
     * @param iconResId
     */
    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

   
}
