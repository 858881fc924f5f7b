package com.norsabex.android.msky.ticket.entity;

import java.io.Serializable;

/**
 * 一段说明文字：文字、颜色（如 #FF41B24E）和可点击时打开的地址。
 */
public class TextBlock implements Serializable {
    private String text;
    private String color;
    private String url;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
