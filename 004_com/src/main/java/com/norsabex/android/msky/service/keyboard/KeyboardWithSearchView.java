/*
 * Builds a composite view that inflates a search list, a hidden text field and a keyboard view
 * into itself, then hands those children to subclasses through protected getters. All four
 * constructors go through init, so every child reference is set before any getter can run,
 * whichever constructor created the view.
 */
package com.norsabex.android.msky.service.keyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norsabex.android.msky.service.R;

public class KeyboardWithSearchView extends LinearLayout {

    private RecyclerView mRecyclerView;
    private BaseKeyboardView mBaseKeyboardView;
    private EditText mEditText;
    private LinearLayout mKeyboadViewContainer;

    private Context mContext;

    /**
     * 最大显示数量
     */
    private static final int MAX_VISIBLE_SIZE = 3;

    public KeyboardWithSearchView(Context context) {
        super(context);
        init(context);

    }

    public KeyboardWithSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeyboardWithSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument LinearLayout constructor only exists from API 21, so this one must not be
     * called on older platforms.
     */
    @TargetApi(21)
    public KeyboardWithSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Caches each child once. A cast throws ClassCastException if the layout gives that id a
     * different view type, and a missing id leaves the field null.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the inflated views become children of this layout and the
        // returned view is this layout itself, so the lookups below search its own subtree.
        View view = inflater.inflate(R.layout.layout_recycler_keyboard_view, this, true);
        mEditText = (EditText) view.findViewById(R.id.hide_edittext);
        mRecyclerView = (RecyclerView) (view.findViewById(R.id.search_recycler_view));
        mBaseKeyboardView = (BaseKeyboardView) view.findViewById(R.id.keyboard_view);
        mKeyboadViewContainer = (LinearLayout) view.findViewById(R.id.keyboard_container);
    }

    protected BaseKeyboardView getBaseKeyboardView() {
        return mBaseKeyboardView;
    }


    protected EditText getEditText() {
        return mEditText;
    }
    /**
     * return keyboard container
     */
    protected LinearLayout getKeyboadViewContainer() {
        return mKeyboadViewContainer;
    }

    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
