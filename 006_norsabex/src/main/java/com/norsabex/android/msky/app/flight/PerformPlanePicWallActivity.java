/*
 * Shows a photo wall for the registration number passed in the intent extra "regNo". The photo
 * response map is flattened into gridPhotos, which holds a header bean per group followed by that
 * group's photos, and into allPhotos, which holds only the photos. Tapping a grid cell opens a
 * full-screen ViewPager over allPhotos at the tapped photo. Tapping the viewer container or a
 * page's footer, or pressing back, hides it again. The adapter and the span lookup both read the
 * same gridPhotos instance, so that list is filled in place and the adapter is then notified.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.GridLayoutManagerWrapper;
import com.norsabex.android.msky.app.flight.adapter.PerformPicWallAdapter;
import com.norsabex.android.msky.app.flight.s2c.S2cPerformPlanePicWall;
import com.norsabex.android.msky.app.flight.s2c.S2cPerformPlanePicWall.PhotoMapBean;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerformPlanePicWallActivity extends AbstractActivity {

    CommonTitleBar titleBar;
    RecyclerView recyclerView;
    PerformPicWallAdapter adapter;
    Context context;
    FrameLayout viewerContainer;
    /**
     * Header beans (type 1) interleaved with photos, in display order; this exact instance is
     * handed to the adapter.
     */
    List<PhotoMapBean> gridPhotos;
    /**
     * Photos only, in the same order as in gridPhotos; the pager's positions and the "n/total"
     * counter index into this list.
     */
    List<PhotoMapBean> allPhotos;

    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private TextView indexText;
    private FrameLayout mainLayout;
    private String regNo;
    /**
     * Set when a back ACTION_DOWN reaches this activity, so a later ACTION_UP is acted on only if
     * its DOWN was seen here.
     */
    private boolean backKeyDown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perform_plane_pic_wall_layout);
        initTitleBar();
        initViews();
        // initViews must run first because the response callback fills gridPhotos, reads
        // recyclerView and notifies the adapter.
        requestPhotos();
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.perform_plane_pic_title));
    }

    private void initViews() {
        context = this;
        recyclerView = (RecyclerView) findViewById(R.id.rv_pic_wall);
        viewPager = (ViewPager) findViewById(R.id.vp_pic_container);
        viewerContainer = (FrameLayout) findViewById(R.id.fl_vp_container);
        indexText = (TextView) findViewById(R.id.tv_pic_index);
        mainLayout = (FrameLayout) findViewById(R.id.fl_main);

        regNo = getIntent().getStringExtra("regNo");
        gridPhotos = new ArrayList<>();
        allPhotos = new ArrayList<>();

        // Three columns; header rows take all three spans so each group starts on a new row.
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(context, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, the grid [header, p1, p2, p3, p4] gives the header a full row, p1
                // to p3 the next row, and p4 the start of a third row.
                return gridPhotos.get(position).getType() == 1 ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PerformPicWallAdapter(context, gridPhotos);

        adapter.setItemClickListener(new PerformPicWallAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, S2cPerformPlanePicWall.PhotoMapBean photoMapBean) {
                if (null != gridPhotos) {
                    // The position here counts header rows, so it cannot index allPhotos;
                    // showViewer finds the photo by URL instead.
                    showViewer(photoMapBean, position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void requestPhotos() {
        Map<String, String> params = new HashMap<>();
        params.put("regNo", regNo);
        // The dataError flag is ignored, and a null response leaves the grid empty.
        UmeHttp.defaultRequest().pid("1060041").data(params).request(new RequestCallback<S2cPerformPlanePicWall>(this) {
            @Override
            public void onRequestSuccess(S2cPerformPlanePicWall arg0, boolean arg1) {
                handleWall(arg0, arg1);
            }

            public void handleWall(S2cPerformPlanePicWall s2cFlightStatusList, boolean dataError) {
                if (s2cFlightStatusList != null) {
                    fillPhotos(s2cFlightStatusList);
                }
            }
        });

    }

    /**
     * Appends without clearing, so each call adds every group again; groups appear in the map's
     * iteration order.
     */
    private void fillPhotos(S2cPerformPlanePicWall s2cFlightStatusList) {
        for (Map.Entry<String, List<PhotoMapBean>> entry : s2cFlightStatusList.getPhotoMap().entrySet()) {
            PhotoMapBean group = new PhotoMapBean();
            group.setType(1);
            group.setTitle(entry.getKey());
            gridPhotos.add(group);

            //把每个单元的组装进去
            for (PhotoMapBean photoMapBean : entry.getValue()) {
                gridPhotos.add(photoMapBean);
                allPhotos.add(photoMapBean);
            }
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
        }
        int imgMargin = 10;
        // The cell size comes from the RecyclerView's width at response time, e.g. 1080 px wide
        // gives 1080 / 3 - 10 = 350 px.
        int imgSize = ((recyclerView.getWidth() / 3) - imgMargin);
        adapter.initPicParam(imgSize);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getPageId() {
        return "106418";
    }

    /**
     * 展示viewer
     *
     * @param photoMapBean
     */
    private void showViewer(PhotoMapBean photoMapBean, int position) {
        viewerContainer.setVisibility(View.VISIBLE);
        // Tapping the dimmed area around the pages closes the viewer.
        viewerContainer.setOnClickListener(hideViewerListener);

        // A new adapter over allPhotos is built on every open, so the pager always reflects the
        // current list.
        pagerAdapter = new ViewPagerAdapter(context, allPhotos);
        viewPager.setAdapter(pagerAdapter);
        // findPhotoIndex returns 0 when no URL matches, so an unmatched photo opens on the first
        // page.
        viewPager.setCurrentItem(findPhotoIndex(photoMapBean));
        indexText.setText((findPhotoIndex(photoMapBean) + 1) + "/" + allPhotos.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Rewrites the counter while swiping, e.g. position 2 of 12 photos shows "3/12".
                indexText.setText((position + 1) + "/" + allPhotos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Full screen stays on while the viewer shows; every hide path (container tap, footer tap,
        // back key) clears this flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    View.OnClickListener hideViewerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewerContainer.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back DOWN is consumed here. On the matching UP, an open viewer is closed instead of
        // leaving the page, and the UP also continues to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            backKeyDown = true;
            return true;
        } else if (backKeyDown && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            backKeyDown = false;
            if (viewerContainer != null && viewerContainer.getVisibility() == View.VISIBLE) {
                viewerContainer.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                onBack();
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 找到点击图片的index
     *
     * @param photoMapBean
     * @return
     */
    private int findPhotoIndex(PhotoMapBean photoMapBean) {
        int index = 0;
        for (int i = 0; i < allPhotos.size(); i++) {
            // Photos with an empty URL never match. With duplicate URLs the first one wins.
            if (!TextUtils.isEmpty(allPhotos.get(i).getImgUrl()) && allPhotos.get(i).getImgUrl().equals(photoMapBean.getImgUrl())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * ViewPager的适配器
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private Context context;
        private List<PhotoMapBean> photos;
        /**
         * Screen size is read once, when the adapter is built.
         */
        int screenWidth = UmeSystem.screenWidth;
        int screenHeight = UmeSystem.screenHeight;

        View.OnClickListener photoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewerContainer.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        };

        public ViewPagerAdapter(Context context, List<PhotoMapBean> photos) {
            this.context = context;
            this.photos = photos;
        }

        @Override
        public int getCount() {
            return photos != null ? photos.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page View itself as its key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated without a parent and added to the container by hand below, which matches
            // removing it by identity in destroyItem.
            View view = LayoutInflater.from(context).inflate(R.layout.perform_plane_picwall_detail, null);
            PhotoMapBean flightPlanePhoto = photos.get(position);

            ImageView photoUrl = (ImageView) view.findViewById(R.id.iv_pic);
            ViewGroup.LayoutParams params = photoUrl.getLayoutParams();
            params.width = screenWidth;
            // -2 is WRAP_CONTENT, so the height follows the image. It is capped at 65% of the
            // screen, e.g. 1920 px tall gives a cap of 1248 px.
            params.height = -2;
            photoUrl.setLayoutParams(params);
            photoUrl.setMaxWidth(screenWidth);
            photoUrl.setMaxHeight((int) (screenHeight * 0.65));
            TextView photoName = (TextView) view.findViewById(R.id.tv_pic_author);
            TextView time = (TextView) view.findViewById(R.id.tv_pic_time);
            LinearLayout footPrintMsg = (LinearLayout) view.findViewById(R.id.ll_vp_item);

            // Tapping the author/time footer closes the viewer, as tapping the container does.
            footPrintMsg.setOnClickListener(photoClickListener);


            ImageLoaderUtil.loadeImage(flightPlanePhoto.getImgUrl(), photoUrl);
            photoName.setText(flightPlanePhoto.getNickname());
            time.setText(flightPlanePhoto.getUploadTime());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes only the child that is this page's key; other pages stay attached.
            if (object != null) {
                int c = container.getChildCount();
                for (int i = 0; i < c; i++) {
                    View v = container.getChildAt(i);
                    if (v == object) {
                        container.removeView(v);
                        break;
                    }
                }
            }
        }
    }


}
