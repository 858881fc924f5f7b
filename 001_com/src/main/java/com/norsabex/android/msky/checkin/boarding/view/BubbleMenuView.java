/*
 * A ViewGroup that places an icon image and a list of names at fixed pixel positions and sizes its
 * height to fit up to six names. setupNameList must run first: it finds the list child, gives it a
 * vertical layout manager and creates the adapter. updateNames then passes a new list to that
 * adapter. onMeasure and onLayout both take the row count from getNameNumberShouldShow, so height
 * and list bounds follow the current names.
 */
package com.norsabex.android.msky.checkin.boarding.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsabex.android.msky.checkin.R;

import java.util.List;

public class BubbleMenuView extends ViewGroup {

    private List<String> names;
    private RecyclerView nameList;

    /**
     * Created only in setupNameList, so updateNames needs setupNameList to have been called first.
     */
    private HomeAccountSettingPresenterImpl adapter;

    public interface OnNameSelectedListener {
        void onNameSelected(String name);
    }

    public BubbleMenuView(Context context) {
        super(context);
    }

    public BubbleMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public BubbleMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        
        // Width is always 360 px, whatever the spec. Height is the icon, plus padding above and
        // below, plus one item height per visible name. For 3 names that is 9 + 15*2 + 102*3 =
        // 345.
        int width = 360;
        int height = Dimens.iconHeight + Dimens.listPadding * 2 + Dimens.itemHeight * getNameNumberShouldShow();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            // Children are matched by type: ImageViews go to the icon slot and RecyclerViews to
            // the list slot. Any other child is never laid out.
            if (child instanceof ImageView) {
                layoutChild(child, Dimens.iconLeft, Dimens.iconTop, Dimens.iconWidth, Dimens.iconHeight);
            } else if (child instanceof RecyclerView) {
                // The list gets only the height of the visible rows; the padding counted in
                // onMeasure is not added here.
                layoutChild(child, Dimens.listLeft, Dimens.listTop, Dimens.listWidth, Dimens.itemHeight * getNameNumberShouldShow());
            }
        }
    }

    public void updateNames(List<String> names) {
        this.names = names;
        adapter.setNames(this.names);
        adapter.refresh();
    }

    public void setupNameList(List<String> names, final OnNameSelectedListener listener) {
        this.names = names;

        // Looks the list up among this view's descendants, so the layout must already be inflated
        // when this is called.
        nameList = (RecyclerView) findViewById(R.id.name_list);
        nameList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeAccountSettingPresenterImpl(names, listener);
        nameList.setAdapter(adapter);
    }
    
    private void layoutChild(View child, int l, int t, int width, int height) {
        child.layout(l, t, l + width, t + height);
    }
    
    // at most 6 names are shown at once
    private int getNameNumberShouldShow() {
        // Caps the visible rows at six: 8 names give 6, 4 give 4, and null gives 0.
        return names == null ? 0 : (names.size() < 6 ? names.size() : 6);
    }

    /**
     * Fixed pixel values shared by every instance. listTop copies iconHeight once, when the class
     * is initialized, so changing iconHeight later does not move the list.
     */
    public static class Dimens {
        public static int iconLeft = 280;
        public static int iconTop = 0;
        public static int iconWidth = 23;
        public static int iconHeight = 9;

        public static int listLeft = 0;
        public static int listTop = iconHeight;
        public static int listWidth = 360;
        public static int itemHeight = 102;
        public static int listPadding = 15;
    }
}
