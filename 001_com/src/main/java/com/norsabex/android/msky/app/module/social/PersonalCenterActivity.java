/*
 * Shows the signed-in user's social card: name, job, gender, avatar, tag list and a heatmap on an
 * embedded map. onCreate registers for EventBus events and requests the card data using the user's
 * own id. personalInfo holds the response that refreshView and initMap read. refreshView fills the
 * views and ends by starting a background thread whose handler is given message 1. The map view's
 * lifecycle calls are forwarded from the activity's own, a RefreshEvent of type 0 repeats the
 * request, and taps open the editor, the label page or the full heatmap page.
 */
package com.norsabex.android.msky.app.module.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.TileOverlayOptions;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.account.event.RefreshEvent;
import com.norsabex.android.msky.app.common.util.DisplayOptions;
import com.braranor.android.lib.common.view.WarpLinearLayout;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.braranor.android.lib.common.storage.bean.MapPointBean;
import com.braranor.android.lib.common.s2c.S2cPersonalCenter;
import com.braranor.android.lib.common.s2c.S2cPersonalCenter.TagListBean;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.account.AccountSocialCardActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 个人社交名片
 */
public class PersonalCenterActivity extends AbstractActivity {


    @Bind(R.id.iv_return) ImageView ivReturn;
    @Bind(R.id.tv_user_name) TextView tvUserName;
    @Bind(R.id.tv_job) TextView tvJob;
    @Bind(R.id.iv_edit) ImageView ivEdit;
    @Bind(R.id.mapview) TextureMapView mapview;
    @Bind(R.id.iv_head) ImageView ivHead;
    @Bind(R.id.warpLinearLayout) WarpLinearLayout warpLinearLayout;
    @Bind(R.id.iv_head_bg) ImageView ivHeadBg;
    @Bind(R.id.iv_gender) ImageView ivGender;
    @Bind(R.id.ll_hot_map) LinearLayout     llHotMap;
    @Bind(R.id.ll_social_label) LinearLayout llSocialLabel;
    @Bind(R.id.iv_head_bg_trans) ImageView   ivHeadBgTrans;
    @Bind(R.id.iv_arrow) ImageView ivArrow;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.tv_hotmap_title) TextView tvHotmapTitle;
    private Context context;
    /**
     * Created by startMapThread and quit in onDestroy.
     */
    private HandlerThread          mapThread;
    private AMap                   aMap;
    /**
     * Must be non-null before refreshView or initMap runs; openHotMap is the only method here that
     * checks for null.
     */
    S2cPersonalCenter personalInfo;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_layout);
        ButterKnife.bind(this);
        // This registration pairs with the unregister in onDestroy; onEventMainThread receives
        // events only while the activity is registered.
        EventBus.getDefault().register(this);
        context = this;

        // The map view needs the saved state before it is used; onResume, onPause,
        // onSaveInstanceState and onDestroy below forward to it in the same way.
        mapview.onCreate(savedInstanceState);


        loadPersonalCenter();
        ivArrow.setVisibility(View.VISIBLE);
    }


    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    @Override public void onResume() {
        super.onResume();
        mapview.onResume();

    }

    @Override protected void onPause() {
        super.onPause();
        mapview.onPause();
    }


    @Override public void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mapThread != null) mapThread.quit();
    }


    @OnClick( {
            R.id.iv_edit, R.id.iv_return, R.id.mapview, R.id.ll_hot_map, R.id.ll_social_label
    }) public void onClick(View view) {
        // One Intent serves every branch and only its target class changes; taps on the map view
        // reach the default branch and do nothing.
        Intent                 intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_edit://编辑E卡
                intent.setClass(this, AccountSocialCardActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.ll_hot_map://查看热力图
                openHotMap(intent);
                break;
            case R.id.ll_social_label://E卡标签
                intent.setClass(this, MyLabelActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * eventbus回调处理
     * @param   event eventbus event类
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        if (event == null) return;
        // Only type 0 reloads the card; other types are ignored.
        if (event.type == 0) {
            loadPersonalCenter();
        }
    }

    /**
     * 查看热力图
     * @param   intent 热力图页面Intent
     */
    final void openHotMap(Intent intent) {
        if (intent != null) {
            intent.setClass(this, SocialHotMapActivity.class);
            if (personalInfo != null && personalInfo.getHeatMap() != null) {
                // The cast requires the heatmap list to be Serializable at runtime; without
                // heatmap data the page opens with no codeList extra.
                intent.putExtra("codeList", (Serializable) personalInfo.getHeatMap());
            }
            startActivity(intent);
        }
    }

    /**
     * 初始化高德地图控件
     */
    final void initMap() {

        aMap = mapview.getMap();
        // 清除上次绘制的热力图层
        aMap.clear();
        // Zoom level 4, with gestures and zoom controls turned off, keeps the map as a fixed
        // overview; taps go to MapClickListener.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(4));
        aMap.setOnMapClickListener(new MapClickListener(this));

        UiSettings settings = aMap.getUiSettings();
        if (settings != null) {
            settings.setAllGesturesEnabled(false);
            settings.setZoomControlsEnabled(false);
        }

        if (personalInfo.getHeatMap() == null) return;
        LatLng[] points = new LatLng[1];//转化成经纬度数组
        // Each heatmap entry is looked up by its airport in CityDao, and entries with no stored
        // point are skipped.
        for (int i = 0; i < personalInfo.getHeatMap().size(); i++) {
            MapPointBean mapPointBean =
                    CityDao.getInstance(context).queryMapPoint((personalInfo.getHeatMap().get(i).getAirport()));

            if (mapPointBean != null) {
                // gPoint_Y is parsed as latitude and gPoint_X as longitude; a non-numeric value
                // throws NumberFormatException.
                points[0] = new LatLng(Double.parseDouble(mapPointBean.getgPoint_Y()),
                        Double.parseDouble(mapPointBean.getgPoint_X()));

                HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
                // The radius grows with heat: heat 5 gives 5*2+12 = 22, and heat 0 gives 12.
                builder.data(Arrays.asList(points))
                        .gradient(HeatmapTileProvider.DEFAULT_GRADIENT)
                        .radius(personalInfo.getHeatMap().get(i).getHeat()*2+12);

                HeatmapTileProvider heatmapTileProvider = builder.build();
                //构建热力图对象
                TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
                tileOverlayOptions.tileProvider(heatmapTileProvider);
                // Each airport becomes its own tile overlay with its own radius.
                aMap.addTileOverlay(tileOverlayOptions);
            }
        }
    }

    /**
     * 开启初始化地图线程
     */
    private void startMapThread() {
        mapThread = new HandlerThread("initHotMap");
        mapThread.start();
        // The handler runs on the new thread's looper, so the work for message 1 stays off the
        // main thread.
        MapInitHandler mapInitHandler = new MapInitHandler(this, mapThread.getLooper());
        mapInitHandler.sendEmptyMessage(1);

    }

    private void addLabelViews(List<TagListBean> tags) {
        // Works like MyLabelActivity.addLabelView but without click handling: type 1 hides the
        // left icon and any other type shows it.
        for (int i = 0; i < tags.size(); i++) {
            View customView =
                    LayoutInflater.from(getBaseContext()).inflate(R.layout.social_label_item, null);
            TextView tv = (TextView) customView.findViewById(R.id.tv_text);
            ImageView iv = (ImageView) customView.findViewById(R.id.iv_left);

            tv.setText(tags.get(i).getTagContent());

            if (tags.get(i).getTagType() == 1) {
                iv.setVisibility(View.GONE);
            } else {
                iv.setVisibility(View.VISIBLE);
            }

            tv.setTag(tv);
            warpLinearLayout.addView(customView);
        }
    }

    private void loadPersonalCenter() {
        HashMap<String, Object> param = new HashMap<>();
        // visitedUserId is set to the session's own user id.
        param.put("visitedUserId", UserSession.getUserId());
        PersonalCenterCallback callback = new PersonalCenterCallback(this);
        OkHttpWrapper httpWrapper=new OkHttpWrapper(this);
        httpWrapper.setCallBack(callback);
        httpWrapper.request(S2cPersonalCenter.class, "1107010", true, param);
    }

    /**
     * 刷新页面其他视图
     */
    final void refreshView() {
        tvUserName.setText(personalInfo.getNickName());
        // A null or empty occupation hides the job line.
        if (!TextUtils.isEmpty(personalInfo.getOccupation())) {
            tvJob.setText(personalInfo.getOccupation());
            tvJob.setVisibility(View.VISIBLE);
        } else {
            tvJob.setVisibility(View.GONE);
        }

        // Gender 0 shows the male icon; every other value shows the female icon.
        ivGender.setImageResource(personalInfo.getGender() == 0 ?
                R.drawable.personal_center_male :
                R.drawable.personal_center_female);
        // The head image is loaded twice: into the avatar with default display options, and into
        // the header background together with a drawable resource.
        ServiceInitializer.loadImage(personalInfo.getHeadImage(), ivHead, DisplayOptions.getDefault(), null);
        ServiceInitializer.loadeImage(personalInfo.getHeadImage(), ivHeadBg, R.drawable.personal_center_userinfo_bg);
        ivHeadBgTrans.setVisibility(View.VISIBLE);
        tvTitle.setText(personalInfo.getTagTitle());
        tvHotmapTitle.setText(personalInfo.getHeatTitle());
        // Old tag views are removed first, so a reload after a RefreshEvent does not duplicate
        // them.
        warpLinearLayout.removeAllViews();
        if (personalInfo.getTagList() != null) addLabelViews(personalInfo.getTagList());

        // The map thread starts last, after the other views have been filled.
        startMapThread();
    }
}
