/*
 * Shows a popup that lists MorefuntionBarItem entries in a ListView and reports taps to a
 * listener. addAction and cleanAction change the item list and mark it dirty. A new adapter is
 * only installed inside show when that flag is set. show places the popup below an anchor view
 * near the right side of the screen. A row tap dismisses the popup before the listener runs, and
 * the constructor's type picks which row layout the adapter inflates.
 */
package com.braranor.android.lib.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.config.UmeSystem;

import java.util.ArrayList;

public class TitlePopup extends PopupWindow {

    /** 屏幕宽度 **/
    private int mScreenWidth;

    /** 屏幕高度 **/
    private int mScreenHeight;

    // 存放列表值的容器
    private ArrayList<MorefuntionBarItem> mActionItems = new ArrayList<MorefuntionBarItem>();

    private OnItemOnClickListener mItemOnClickListener;

    protected final int LIST_PADDING = 10;

    /**
     * Reused buffer that show fills with the anchor's screen coordinates.
     */
    private final int[] mLocation = new int[2];

    private Rect mRect = new Rect();

    /**
     * Set by addAction and cleanAction and cleared by populateActions; until the first addAction,
     * no adapter is ever set.
     */
    private boolean mIsDirty;

    private int popupGravity = 0;
    private int mType = 0;
    private LayoutInflater mInflater;
    private ListView mListView;
    private Context mContext;
    /**
     * The given width is used, the height wraps its content and the type-0 row layout is used.
     */
    public TitlePopup(Context context, int width) {
        this(context,width,WindowManager.LayoutParams.WRAP_CONTENT,0);
    }
    /**
     * The screen width is read once here from UmeSystem and reused by every show. A type of 0
     * selects the title_popup_list_item row layout, and any other value selects the indoor layout.
     */
    public TitlePopup(Context context, int width, int height,
                      int type) {
        mContext = context;
        mType = type;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        mScreenWidth = UmeSystem.screenWidth;
        mScreenHeight = UmeSystem.screenHeight;

        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new BitmapDrawable());
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.title_popup,
                null);
        setContentView(contentView);

        initUI();
        mInflater = LayoutInflater.from(context);
    }


    private void initUI() {
        // 获取控件
        mListView = (ListView) getContentView().findViewById(R.id.title_list);
        // 设置ListView的item点击事件监听
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, then looks the item up by position in mActionItems, the same
                // list the adapter reads, so a row position maps directly to its item.
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(mActionItems.get(position), position);
                }
            }

        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void show(View view) {
        view.getLocationOnScreen(mLocation);

        mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(),
                mLocation[1] + view.getHeight());

        if (mIsDirty) {
            populateActions();
        }

        // Gravity 0 takes x and y as absolute offsets: x is the screen width minus LIST_PADDING
        // minus half the popup width, e.g. 1080 - 10 - 400/2 = 870, and y is the anchor's bottom
        // edge on screen.
        showAtLocation(view, popupGravity, (mScreenWidth - LIST_PADDING)
                - (this.getWidth() / 2), mRect.bottom);
    }

    /**
     * Clears the dirty flag and installs a fresh adapter, which makes the ListView reload every
     * row from mActionItems.
     */
    private void populateActions() {
        mIsDirty = false;

        titleAdapter = new TitleAdapter();
        mListView.setAdapter(titleAdapter);
    }

    TitleAdapter titleAdapter;

    class TitleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mActionItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mActionItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled. Only a newly inflated row gets a ViewHolder, so later binds skip
            // the findViewById lookups.
            if (convertView == null) {
                if(mType == 0){
                    convertView = mInflater.inflate(R.layout.title_popup_list_item, null);

                } else {
                    convertView = mInflater.inflate(R.layout.title_popup_list_item_indoor, null);
                }

                ViewHolder holder = new ViewHolder();
                holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
                holder.iconIv = (ImageView) convertView.findViewById(R.id.iv_icon);
                convertView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            MorefuntionBarItem action = mActionItems.get(position);

            holder.titleTv.setText(action.mTitle);
            holder.iconIv.setImageDrawable(action.mDrawable);

            return convertView;
        }
    }

    static class ViewHolder {
        TextView titleTv;
        ImageView iconIv;
    }


    public void addAction(MorefuntionBarItem action) {
        // Null items are ignored and leave the dirty flag as it was.
        if (action != null) {
            mActionItems.add(action);
            mIsDirty = true;
        }
    }

    public void cleanAction() {
        // Clearing an already empty list leaves the flag untouched, so show does not rebuild the
        // adapter.
        if (!mActionItems.isEmpty()) {
            mActionItems.clear();
            mIsDirty = true;
        }
    }

    public MorefuntionBarItem getAction(int position) {
        // Out-of-range positions, negative ones included, return null instead of throwing.
        if (position < 0 || position >= mActionItems.size())
            return null;
        return mActionItems.get(position);
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.mItemOnClickListener = onItemOnClickListener;
    }

    public interface OnItemOnClickListener {
        public void onItemClick(MorefuntionBarItem item, int position);
    }

}
