/*
 * Wraps one Intent that the constructor creates and every chained call changes, so extras and
 * flags build up until startActivity or startActivityForResult sends it with the stored Context.
 * The target page can be a class, given to the constructor or later to page, or a class name
 * string given to the constructor. getIntent returns that same Intent object, not a copy.
 */
package com.braranor.android.lib.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * @Description : create intent builder
 */
public class IntentBuilder {
    private Context context;
    private Intent intent;

    /**
     * Leaves the Intent with no target component, so page must be called before starting unless
     * the caller sets one through getIntent.
     */
    public IntentBuilder(Context context) {
        this.context = context;
        intent = new Intent();
    }

    public IntentBuilder(Context context, Class pageClass) {
        this.context = context;
        intent = new Intent();
        intent.setClass(this.context, pageClass);
    }

    public IntentBuilder(Context context, String pageName) {
        this.context = context;
        intent = new Intent();
        intent.setClassName(this.context, pageName);
    }

    public IntentBuilder page(Class pageClass) {
        intent.setClass(this.context, pageClass);
        return this;
    }

    public IntentBuilder intParam(String name, int value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder StringParam(String name, String value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder booleanParam(String name, boolean value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder doubleParam(String name, double value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder longParam(String name, long value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder serializableParam(String name, Serializable value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder bundleParam(String name, Bundle value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder extrasParam(Bundle extras) {
        intent.putExtras(extras);
        return this;
    }

    public IntentBuilder addFlags(int value) {
        intent.addFlags(value);
        return this;
    }

    /**
     * Replaces all flags, while addFlags ORs value into the existing ones, so calling setFlags
     * after addFlags drops the added bits.
     */
    public IntentBuilder setFlags(int value) {
        intent.setFlags(value);
        return this;
    }

    public void startActivity() {
        this.context.startActivity(intent);
    }

    /**
     * Casts the stored Context to Activity, so a builder made with any other Context type throws
     * ClassCastException here.
     */
    public void startActivityForResult(int requestCode) {
        ((Activity) this.context).startActivityForResult(intent, requestCode);
    }

    public Intent getIntent() {
        return intent;
    }
}
