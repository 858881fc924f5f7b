/*
 * Lists the scenic spots for the current flight. onCreate builds the views, creates a
 * ScenicAreaPresenter with this activity as its host and asks it to load. refresh, the host
 * callback, reads the presenter's S2cScenicArea, fills the ListView through SceneryInfoAdapter and
 * scrolls to the "position" extra after a delay. Each row shows text whose first five characters
 * are bolded by highlightKeyword, plus a horizontal RecyclerView of the spot's pictures that exist
 * on local storage. Tapping a picture passes the row's path list and the tapped index to the
 * presenter's openPicPreview.
 */
package com.norsabex.android.msky.offline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.FlyModeParameter;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.Offline;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.offline.c.ScenicAreaPresenter;
import com.norsabex.android.msky.offline.s2c.S2cScenicArea;
import com.norsabex.android.msky.offline.view.OfflineActivityViewHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScenicAreaActivity extends AbstractActivity implements View.OnClickListener, OfflineActivityViewHost {
    private TextView tv_title;
    private ListView lv_scenic_area;
    private S2cScenicArea scenicArea;
    private SceneryInfoAdapter sceneryAdapter;
    /**
     * Row to scroll to once the list is filled. It comes from the "position" extra and defaults to
     * 0.
     */
    private int targetPosition=0;
    private ScenicAreaPresenter presenter;
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_area);
        initViews();
        // The presenter is created after initViews, so lv_scenic_area and targetPosition are ready
        // before loading starts.
        presenter=new ScenicAreaPresenter(this);
        presenter.loadScenicArea();
    }

    @Override public void onClick(View v) {
        finish();
    }

    @Override public void refresh() {
        scenicArea=presenter.getScenicArea();
        List<S2cScenicArea.S2cSceneryInfoListBean> scenerys=scenicArea.getS2cSceneryInfoList();
        // With a null or empty list, the previous adapter stays in place and no scroll is
        // scheduled.
        if(scenerys!=null&&scenerys.size()>0) {
            sceneryAdapter=new SceneryInfoAdapter(scenerys);
            lv_scenic_area.setAdapter(sceneryAdapter);
            // The message code is the target row itself, so the handler's equality check passes
            // for this message.
            scrollHandler.sendEmptyMessage(targetPosition);
        }
    }

    @Override public Context getContext() {
        return this;
    }

    @Override public Activity getActivity() {
        return this;
    }
    /**
     * Created during construction on the main thread, so handleMessage and the posted scroll run
     * on the UI thread.
     */
    Handler scrollHandler=new Handler(){
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==targetPosition) {
                // The 1500 ms delay gives the list time to lay out its rows before setSelection
                // jumps to the target.
                lv_scenic_area.postDelayed(new Runnable() {
                    @Override public void run() {
                        lv_scenic_area.setSelection(targetPosition);
                    }
                }, 1500);
            }
        }
    };
    private void initViews() {
        LinearLayout ll_back=(LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        tv_title=(TextView) findViewById(R.id.tv_title);
        lv_scenic_area=(ListView) findViewById(R.id.lv_scenic_area);
        String flightNo="";
        // The title is the flight number from the offline parameters, or empty text when none is
        // available.
        FlyModeParameter flyModeParameter=Offline.getParameter();
        if(flyModeParameter!=null&&!TextUtils.isEmpty(flyModeParameter.getFlightNo())) {
            flightNo=flyModeParameter.getFlightNo();
        }
        targetPosition=getIntent().getIntExtra("position",0);
        tv_title.setText(flightNo+"");
    }

    public class SceneryInfoAdapter extends BaseAdapter {
        private List<S2cScenicArea.S2cSceneryInfoListBean> sceneryList;

        public SceneryInfoAdapter(List<S2cScenicArea.S2cSceneryInfoListBean> sceneryList) {
            this.sceneryList=sceneryList;
        }

        @Override public int getCount() {
            // A null list counts as zero rows, so the ListView shows nothing instead of failing.
            return (sceneryList == null || sceneryList.size() == 0) ? 0 : sceneryList.size();
        }

        @Override public Object getItem(int position) {
            return getScenery(position);
        }

        public S2cScenicArea.S2cSceneryInfoListBean getScenery(int position) {
            return sceneryList.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            final SceneryViewHolder holder;
            // A new row inflates its layout once and caches the child views in a holder stored as
            // the tag. Recycled rows take the holder back from the tag and only rebind the data.
            if(convertView==null) {
                holder=new SceneryViewHolder();
                convertView=View.inflate(ScenicAreaActivity.this, R.layout.view_scenic_area, null);
                holder.ll_left=(LinearLayout) convertView.findViewById(R.id.ll_left);
                holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_city=(TextView) convertView.findViewById(R.id.tv_city);
                holder.tv_english_name=(TextView) convertView.findViewById(R.id.tv_english_name);
                holder.tv_english_city=(TextView) convertView.findViewById(R.id.tv_english_city);
                holder.recycler_view=(RecyclerView) convertView.findViewById(R.id.recycler_view);
                holder.tv_strategy=(TextView) convertView.findViewById(R.id.tv_strategy);
                holder.tv_info=(TextView) convertView.findViewById(R.id.tv_info);
                holder.ll_right=(LinearLayout) convertView.findViewById(R.id.ll_right);
                convertView.setTag(holder);
            }else {
                holder=(SceneryViewHolder) convertView.getTag();
            }
            S2cScenicArea.S2cSceneryInfoListBean scenery=sceneryList.get(position);
            holder.tv_time.setText(scenery.getMinuteVisable());
            holder.tv_name.setText(scenery.getSceneryName());
            holder.tv_english_name.setText(scenery.getSceneryEnglishName());
            holder.tv_city.setText(scenery.getCountry());
            holder.tv_strategy.setText(""+scenery.getStrategy());
            holder.tv_info.setText(""+scenery.getSceneryMsg());
            // Highlighting runs after setText because highlightKeyword rebuilds the span from the
            // text currently in the view.
            highlightKeyword(holder.tv_strategy);
            highlightKeyword(holder.tv_info);
            // Each bind gives the row's RecyclerView a new layout manager and adapter, so a
            // recycled row never shows the previous spot's pictures.
            loadPictures(scenery,holder.recycler_view);
            return convertView;
        }


        public class SceneryViewHolder {
            LinearLayout ll_left, ll_right;
            TextView tv_time, tv_name, tv_city, tv_english_name, tv_english_city, tv_strategy, tv_info;
            RecyclerView recycler_view;
        }
    }

    public void loadPictures(S2cScenicArea.S2cSceneryInfoListBean scenery,RecyclerView recycler_view) {
        List<String> paths=new ArrayList<>();
        String path="";
        // Only URLs whose mapped offline file exists are kept. Example: three URLs with the second
        // file missing give two paths, and the second thumbnail then shows the third URL's file.
        if(scenery!=null&&scenery.getGraphurl()!=null&&scenery.getGraphurl().size()>0) {
             List<String> graphUrls=scenery.getGraphurl();
              for (int j=0;j<graphUrls.size();j++){
                  path= Tools.getOfflineImgPath(graphUrls.get(j));
                 File file=new File(path);
                  if(file.exists()){
                      paths.add(path);
                  }
             }
        }
        LinearLayoutManagerWrapper linearLayoutManager=new LinearLayoutManagerWrapper(this);
        // 0: horizontal
        linearLayoutManager.setOrientation(0);
        recycler_view.setLayoutManager(linearLayoutManager);
        PictureAdapter pictureAdapter=new PictureAdapter(this,paths);
        recycler_view.setAdapter(pictureAdapter);
    }



    public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {

        private List<String> picturePaths;

        public PictureAdapter(Context context, List<String> picturePaths) {
            this.picturePaths=picturePaths;
        }

        @Override public int getItemCount() {
            // Never null here, because loadPictures always passes a list, even an empty one.
            return picturePaths.size();
        }

        public PictureViewHolder createPictureHolder(ViewGroup viewGroup, int i) {
            View view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycler,null);
            PictureViewHolder holder=new PictureViewHolder(view);
            holder.imageView=(ImageView) view.findViewById(R.id.iv_pic);
            return holder;
        }

        public void bindPicture(PictureViewHolder holder, final int position) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The bind-time position is captured, and it indexes the filtered list that
                    // was handed to the presenter.
                    presenter.openPicPreview(picturePaths, position);
                }
            });
            // Paths are plain file paths, so the file scheme is added to form the URI the image
            // loader expects.
            ImageLoaderUtil.loadeImage("file://"+picturePaths.get(position),holder.imageView);
        }

        @Override public PictureViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createPictureHolder(viewGroup, i);
        }

        @Override public void onBindViewHolder(PictureViewHolder holder, int position) {
            bindPicture(holder,position);
        }

        public class PictureViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public PictureViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Bolds at most the first five characters. Math.min keeps the span inside shorter text: "abc"
     * gets a span from 0 to 3, and empty text gets an empty span.
     */
    public void highlightKeyword(TextView textView) {
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(textView.getText().toString());
        spannableStringBuilder.setSpan(new SearchStyleSpan(Typeface.NORMAL),0,Math.min(5,spannableStringBuilder.length()),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    @Override
    public String getPageId() {
        return "";
    }

    /**
     * StyleSpan is Parcelable, and this subclass defines no CREATOR, so the lint check for that is
     * suppressed.
     */
    @SuppressLint("ParcelCreator")
    public class SearchStyleSpan extends StyleSpan {
        public SearchStyleSpan(int style) {
            super(style);
        }

        /**
         * The span is built with NORMAL style, so the bold look and the colour come from setting
         * them directly on the paint for the span's range.
         */
        @Override public void updateDrawState(TextPaint paint) {
            paint.setFakeBoldText(true);
            paint.setColor(getResources().getColor(R.color.scenic_area_black));
            super.updateDrawState(paint);
        }

        @Override public void updateMeasureState(TextPaint paint) {
            // Measuring with fake bold as well keeps the measured width equal to the drawn width
            // of the bold text.
            paint.setFakeBoldText(true);
            super.updateMeasureState(paint);
        }
    }
}
