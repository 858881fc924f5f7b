/*
 * Shows a home-page tools screen with a top container of recommendation rows and a grid of tool
 * tiles, both built from one S2cHomeToolBox response. Each onResume asks the presenter to load
 * data, and initServiceList, the TripDetailView callback, receives the result. That callback
 * toggles the empty view, redraws the top container and refills the grid list. The list is shared
 * with the adapter and the click listener, so a tap at position N opens the activity class
 * resolved for item N. onPause cancels any pending request.
 */
package com.norsabex.android.msky.service.homepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.s2c.RecommendService;
import com.braranor.android.lib.common.s2c.ServiceLayoutItem;
import com.braranor.android.lib.common.service.ComponentFactory;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.business.contract.TripDetailView;
import com.norsabex.android.msky.service.CustomComponentPresentationModel;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.RecommendServiceUtil;
import com.norsabex.android.msky.service.homepage.adapter.ToolBoxGridAdapter;
import com.norsabex.android.msky.service.homepage.presenter.ToolBoxPresenterImpl;
import com.norsabex.android.msky.service.homepage.s2c.S2cHomeToolBox;
import com.norsabex.android.msky.service.homepage.s2c.ToolBoxItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页工具 场景Fragment
 */
public class HomeToolsBoxFragment extends BaseFragment implements TripDetailView {
    private static final String TAG = "HomeToolsBoxFragment";
    private GridView gridView;
    private ToolBoxGridAdapter girdAdapter;
    private LinearLayout containerLl;
    private RelativeLayout emptyRl;
    /**
     * Created once in onCreateView and handed to the adapter; initGrid clears and refills this
     * same instance before notifyDataSetChanged, and the click listener indexes into it by grid
     * position.
     */
    private List<ToolBoxItem> list;
    private View rootView;
    private Context mContext;
    private ToolBoxPresenterImpl presenter;
    private CustomComponentPresentationModel cutomPresentationModel;
    /**
     * Positions include padding entries from addBlankGrid, which were added after jump targets
     * were resolved and keep whatever a default ToolBoxItem holds; any exception from building or
     * starting the intent is caught and only printed.
     */
    AdapterView.OnItemClickListener gridListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                ToolBoxItem item = list.get(position);
                Intent intent = new Intent();
                // jumpUrl holds the component name resolved in initGrid and is used as a class
                // name inside the package of mContext.
                intent.setClassName(mContext, item.getJumpUrl());
                intent.putExtra("Parameter", item.getPm());
                mContext.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 补齐空白格，使格子数为4的倍数
    private void addBlankGrid(List<ToolBoxItem> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Example: 6 items give remainder 2, so 2 blank items are added for 8 cells; 8 items give
        // remainder 0 and nothing is added.
        int remainder = list.size() % 4;
        if (remainder != 0) {
            for (int i = 0; i < 4 - remainder; i++) {
                list.add(new ToolBoxItem());
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is the hosting activity, not the passed context; it launches activities and
        // draws the top rows, and onCreateView needs it set first.
        mContext = getActivity();
        // The presenter is built here so it exists before onResume calls initHomeFragmentData.
        presenter = new ToolBoxPresenterImpl(getContext(), this);
        cutomPresentationModel = new CustomComponentPresentationModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_toolbox, container, false);
        gridView = (GridView) rootView.findViewById(R.id.tool_box_grid);
        containerLl = (LinearLayout) rootView.findViewById(R.id.ll_container);
        emptyRl = (RelativeLayout) rootView.findViewById(R.id.rl_empty);
        girdAdapter = new ToolBoxGridAdapter(mContext.getApplicationContext());
        list = new ArrayList<ToolBoxItem>();
        girdAdapter.setRoleList(list);
        gridView.setAdapter(girdAdapter);
        return rootView;
    }

    //获取gridlist数据
    @Override
    public void initHomeFragmentData() {
        // The context is handed to the presenter again on every call before it starts loading, and
        // any exception is only printed.
        try {
            if (presenter != null) {
                presenter.setContext(getContext());
                presenter.initialized();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The loading and error callbacks do nothing, so no progress or message is shown while waiting
     * or on failure.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void initServiceList(S2cParamInf inf) {
        // A null response is allowed and only shows the empty view; a non-null response must be an
        // S2cHomeToolBox for this cast.
        S2cHomeToolBox entity = (S2cHomeToolBox) inf;
        if (entity == null) {//数据为空显示空页面
            emptyRl.setVisibility(View.VISIBLE);
        } else {//数据不为空
            emptyRl.setVisibility(View.GONE);
        }
        // Both helpers still run on null but return without change, so earlier top rows and grid
        // cells stay under the empty view.
        initTopContent(entity);
        initGrid(entity);
    }

    private void initTopContent(S2cHomeToolBox box) {
        if (box != null) {
            List<ServiceLayoutItem> layoutList = convertToServiceRecommend(box);
            AppLog.debug(TAG, "layoutList.size()" + layoutList.size());
            // Clearing first keeps repeated loads, one per resume, from stacking duplicate rows.
            containerLl.removeAllViews();
            RecommendServiceUtil.drawViewInContainer(mContext, containerLl, layoutList, cutomPresentationModel, 17, true, null);
        }
    }

    private void initGrid(S2cHomeToolBox box) {
        try {
            // A missing tool block list keeps the previous grid contents and also skips setting
            // the click listener.
            if (box == null || box.getToolBlockList() == null) {
                return;
            }
            list.clear();
            list.addAll(box.getToolBlockList());

            //设置ComponentName
            for (int i = 0; i < list.size(); i++) {
                ToolBoxItem item = list.get(i);
                item.setJumpUrl(ComponentFactory.getInstance().getComponentName(item.getJumpPage() + ""));
            }
            // Padding comes after the resolve loop, so blank cells never get a component name.
            addBlankGrid(list);

            girdAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is set even if filling the grid threw partway.
        gridView.setOnItemClickListener(gridListener);
    }


    /**
     * Builds the top rows. Item-list entries pair up into template 101 rows: 4 items give 2 rows,
     * and a fifth item gets a row of its own. Each tool-bar entry then becomes its own template 100
     * row.
     */
    private List<ServiceLayoutItem> convertToServiceRecommend(S2cHomeToolBox box) {
        List<ServiceLayoutItem> layoutList = new ArrayList<>();
        List<ToolBoxItem> list = box.getItemList();
        if (list != null && list.size() > 0) {
            ServiceLayoutItem layoutItem = null;
            // layoutItem and recommendList are always replaced at i = 0 before use, so the first
            // row never uses these initial values.
            List<RecommendService> recommendList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // 每两个条目组成一行布局
                if (i % 2 == 0) {
                    layoutItem = new ServiceLayoutItem();
                    recommendList = new ArrayList<>();
                }

                RecommendService s = new RecommendService();
                ToolBoxItem item = list.get(i);
                s.setTemplateId(101);
                // Concatenating with an empty string turns a null getter result into the text
                // "null" rather than a missing value.
                Map map = new HashMap<String, String>();
                map.put("ju", item.getJumpPage() + "");
                map.put("ta", item.getProperty() + "");
                map.put("tb", item.getValue() + "");
                map.put("ia", item.getIcon() + "");
                s.setTdata(map);
                recommendList.add(s);

                // A row is committed after its second item, or after the last item when the count
                // is odd.
                if (i % 2 == 1 || i == list.size() - 1) {
                    layoutItem.setServiceList(recommendList);
                    layoutList.add(layoutItem);
                }
            }
        }

        // Tool-bar rows are appended after all item rows in the returned list.
        List<ToolBoxItem> toolList = box.getToolBarList();
        if (toolList != null && toolList.size() > 0) {
            for (int j = 0; j < toolList.size(); j++) {
                ServiceLayoutItem layoutItem = new ServiceLayoutItem();
                List<RecommendService> recommendList = new ArrayList<>();

                RecommendService s = new RecommendService();
                ToolBoxItem item = toolList.get(j);
                s.setTemplateId(100);
                Map map = new HashMap<String, String>();
                map.put("ju", item.getJumpPage() + "");
                // Template 100 puts the property under "title" and the value under "ta", unlike
                // template 101, where "ta" holds the property.
                map.put("title", item.getProperty() + "");
                map.put("ta", item.getValue() + "");
                map.put("ia", item.getIcon() + "");
                s.setTdata(map);
                recommendList.add(s);
                layoutItem.setServiceList(recommendList);
                layoutList.add(layoutItem);
            }
        }
        // With both lists null or empty the result is empty, and initTopContent still clears the
        // container.
        return layoutList;
    }


    @Override
    public void onPause() {
        if (presenter != null) {
            // Cancelling here pairs with onResume, which starts a fresh load each time the
            // fragment returns.
            presenter.cancelRequest();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        initHomeFragmentData();
    }
}
