/*
 * Lists one page of address results passed in the "data" extra, showing a position-based icon and
 * the cut name of each item, with the current page number below. The originating request is kept
 * from the "request" extra alongside the data. Paging and list clicks are handled by listener
 * objects and a handler built with this activity, which drive goNextPage, goPreviousPage and
 * showPageData. When an activity started from here returns data, that result is passed back
 * unchanged and this list closes.
 */
package com.norsabex.android.msky.app.module.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.CustomListView;
import com.norsabex.android.msky.app.common.view.ItemAdapter;
import com.norsabex.android.msky.app.entity.c2s.param.C2sMapbarnear;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarByKeyType;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarByKeyTypeSub;

import java.util.ArrayList;

import com.braranor.android.lib.common.log.LogUtils;

/**
 * 地址信息列表
 */
public class MapLocationDataListActivity extends Activity {
    /**
     * Current page of results; showPageData reads its item array, so it must be set, with a
     * non-null array, before that call.
     */
    S2cMapBarByKeyType pageData = null;

    /**
     * One-based page number, shown by showPageData and changed only by goNextPage and
     * goPreviousPage.
     */
    int pageIndex = 1;

    static final int PAGE_MODE_RELOAD = 0;

    static final int PAGE_MODE_PREVIEW = 1;

    static final int PAGE_MODE_NEXT = 2;

    /**
     * Records which way the last page change went, using the three PAGE_MODE constants.
     */
    int pageMode = PAGE_MODE_RELOAD;

    /**
     * Set only when the incoming data has an item array; otherwise it stays null.
     */
    C2sMapbarnear request = null;

    private CustomListView listView = null;

    /**
     * These listeners are built with this activity, and the paging fields above are
     * package-private so code in this package can read and change them.
     */
    private View.OnClickListener previewClickListener = new PreviewPageClickListener(this);
    private View.OnClickListener nextClickListener = new NextPageClickListener(this);

    private View.OnClickListener listClickListener = new ListItemClickListener(this);
    private View.OnClickListener backClickListener = new BackClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LogUtils.debug(
                "MapLocationDataListActivity.onCreate",
                "MapLocationDataListActivity.onCreate");
        setContentView(R.layout.maplocationdatalist);
        initTitleBar();
        TextView pageTip = (TextView) this.findViewById(R.id.page_preview);
        pageTip.setOnClickListener(previewClickListener);

        TextView pageMore = (TextView) this.findViewById(R.id.page_next);
        pageMore.setOnClickListener(nextClickListener);

        listView = (CustomListView) this.findViewById(R.id.mapdata_list_table);
        listView.setOnClickListener(listClickListener);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            pageData = (S2cMapBarByKeyType) bundle.get("data");
            // 如果有数据，显示第一页数据
            if (pageData != null && pageData.getParray() != null) {

                request = (C2sMapbarnear)bundle.getSerializable("request");
                showPageData();
            }
        }
    }

    private void initTitleBar() {
        CommonTitleBar layout = (CommonTitleBar) findViewById(R.id.common_toolbar);
        layout.setReturnOrRefreshClick(backClickListener);
        layout.setReturn(true);
        layout.setLogoVisible(false);
        layout.setTitle("获取地址");
    }

    /**
     * Only moves the counter forward and sets the mode; there is no upper limit here, and no data
     * is fetched.
     */
    final void goNextPage() {
        pageMode = PAGE_MODE_NEXT;
        pageIndex++;
    }

    /**
     * On page 1 it returns false and changes nothing; from page 2 it moves to page 1, sets PREVIEW
     * mode and returns true.
     */
    final boolean goPreviousPage() {
        boolean retval = true;

        if (pageIndex<=1) {
            retval = false;
        } else {

            pageMode = PAGE_MODE_PREVIEW;
            pageIndex--;
        }

        return retval;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without data leaves this list open; any result with data is passed up with the
        // same result code, and the list finishes.
        if (data == null) return;
        setResult(resultCode, data);
        finish();

    }

    final void showPageData() {

        // Old rows are cleared before the current pageData is rebuilt, so pages do not pile up.
        listView.clearItems();

        S2cMapBarByKeyTypeSub[] views = pageData.getParray();
        ArrayList<Bundle> files = new ArrayList<Bundle>();
        for (int i = 0; i < views.length; i++) {
            int imageid = 0;
            Bundle map = new Bundle();

            // 列表图标
            switch (i) {
                case 0:
                    imageid = R.drawable.a;
                    break;
                case 1:
                    imageid = R.drawable.b;
                    break;
                case 2:
                    imageid = R.drawable.c;
                    break;
                case 3:
                    imageid = R.drawable.d;
                    break;
                case 4:
                    imageid = R.drawable.e;
                    break;
                case 5:
                    imageid = R.drawable.f;
                    break;
                case 6:
                    imageid = R.drawable.g;
                    break;
                case 7:
                    imageid = R.drawable.h;
                    break;
                case 8:
                    imageid = R.drawable.i;
                    break;
                case 9:
                    imageid = R.drawable.j;
                    break;
                case 10:
                    imageid = R.drawable.k;
                    break;
                case 11:
                    imageid = R.drawable.l;
                    break;
                case 12:
                    imageid = R.drawable.m;
                    break;
                case 13:
                    imageid = R.drawable.n;
                    break;
                case 14:
                    imageid = R.drawable.o;
                    break;
                case 15:
                    imageid = R.drawable.p;
                    break;
            }
            map.putInt("cell_image", imageid);
            map.putString("cell_title", views[i].getPitemcutname());
            files.add(map);
        }

        // A background drawable for each row, all nine the same, passed to ItemAdapter.
        int[] bg = new int[] { R.drawable.table_cell_backgroup,
            R.drawable.table_cell_backgroup, R.drawable.table_cell_backgroup,
            R.drawable.table_cell_backgroup, R.drawable.table_cell_backgroup,
            R.drawable.table_cell_backgroup, R.drawable.table_cell_backgroup,
            R.drawable.table_cell_backgroup, R.drawable.table_cell_backgroup };

        ItemAdapter adapter = new ItemAdapter(this,
                files,
                R.layout.maplocationdata_list_item,
                // 动态数组ListItem的XML布局对等
                new String[] { "cell_image", "cell_title" }, new int[] {
                    R.id.cell_image, R.id.cell_title }, bg);

        listView.setAdapter(adapter);

        if (files != null) {
            files.clear();
        }

        TextView tvCurPage = (TextView) findViewById(R.id.page_current);
        // The current page number is put into the mapnear_page_current string through
        // String.format.
        tvCurPage.setText(String.format(
                getResources().getString(R.string.mapnear_page_current),
                pageIndex));
    }

    /**
     * Always finishes and returns true.
     */
    protected boolean handleBack() {
        finish();
        return true;
    }

    /**
     * Built with this activity, like the listeners above.
     */
    Handler handler = new PageDataHandler(this);


    }
