/*
 * Builds the home tool-box page from one S2cHomeToolBox reply. loadData runs on every onResume and
 * starts the presenter, which calls initServiceList. That method switches the empty view, draws
 * circle items and bars into the container through RecommendServiceUtil, and fills the fixed grid.
 * Grid items get their jump target from ComponentFactory and are padded with blank items to a
 * multiple of four; a tap opens the target with UmeRouter or shows an unsupported message. Circle
 * items are paired two per ServiceLayoutItem with template 101, while each bar gets its own
 * ServiceLayoutItem with template 100.
 */
package com.norsabex.android.msky.app.module.homepage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.s2c.RecommendService;
import com.braranor.android.lib.common.s2c.ServiceLayoutItem;
import com.braranor.android.lib.common.service.ComponentFactory;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.service.homepage.presenter.ToolBoxPresenterImpl;
import com.norsabex.android.msky.service.homepage.adapter.ToolBoxGridAdapter;
import com.norsabex.android.msky.service.homepage.s2c.S2cHomeToolBox;
import com.norsabex.android.msky.service.homepage.s2c.ToolBoxItem;
import com.norsabex.android.msky.business.contract.TripDetailView;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.service.CustomComponentPresentationModel;
import com.norsabex.android.msky.service.RecommendServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 首页工具箱，圆形菜单和横条
 *
 */
public class HomeToolsBoxFragment extends BaseFragment implements TripDetailView{
	/**
	 * 服务项容器
	 */
	private LinearLayout container;
	private ToolBoxPresenterImpl presenter;
    Context context;
	private ToolBoxGridAdapter toolAdapter;//固定功能
	List<ToolBoxItem> toolItems;
	/**
	 * 空视图
	 */
	private RelativeLayout emptyLayout;
	/**
	 * 界面View
	 */
	private View rootView;

	private CustomComponentPresentationModel presentationModel;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = getActivity();
		// The presenter and presentation model are made here, before onCreateView, so loadData in
		// onResume can use them.
		presenter = new ToolBoxPresenterImpl(getContext(),this);
		presentationModel = new CustomComponentPresentationModel();
	}

	private GridView gridView;//固定功能的view容器
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home_toolbox, container, false);
		gridView = (GridView) rootView.findViewById(R.id.tool_box_grid);
		this.container = (LinearLayout) rootView.findViewById(R.id.ll_container);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_empty);
		toolAdapter = new ToolBoxGridAdapter(context.getApplicationContext());
		// showToolBox clears and refills this same list, then notifies the adapter it was given
		// to.
		toolItems = new ArrayList<>();
		toolAdapter.setRoleList(toolItems);
		gridView.setAdapter(toolAdapter);
		return rootView;
	}
	
	private void showToolBox(S2cHomeToolBox data) {
		try {
			// A null reply or a missing block list leaves the grid as it was and returns before
			// the click listener is set.
			if (data == null || data.getToolBlockList() == null) {
				return;
			}
			toolItems.clear();
			toolItems.addAll(data.getToolBlockList());
			for (int i = 0; i < toolItems.size(); i++) {
				ToolBoxItem item = toolItems.get(i);
				// The jump page number becomes a string key; ComponentFactory maps it to the route
				// that a tap later opens with UmeRouter.
				item.setJumpUrl(ComponentFactory.getInstance().getComponentName(item.getJumpPage()+""));
			}
			//数量不是4的倍数时进行填充
			padToMultipleOfFour(toolItems);
			toolAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set after each fill, and still set if the try block threw.
		gridView.setOnItemClickListener(itemClickListener);
	}

    /**
     * 工具项点击监听
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (toolItems == null || toolItems.isEmpty()) {
			return;
		}
		try {
			ToolBoxItem boxItem = toolItems.get(position);
			if(boxItem == null)return;
			// An item with a null or empty jump URL shows the unsupported message instead of
			// opening anything.
			if (!TextUtils.isEmpty(boxItem.getJumpUrl())) {
				// The tapped cell is disabled for 1000 ms so a quick second tap does not open the
				// target twice.
				view.setEnabled(false);
				view.postDelayed(new Runnable() {
					public void run() {
						view.setEnabled(true);
					}
				}, 1000);
				UmeRouter.open(getActivity(), boxItem.getJumpUrl());
			} else {
				showError(getString(R.string.h5_unsupport));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
};


    /**
     * 构建服务项list
     */
    private List<ServiceLayoutItem> buildLayoutItems(S2cHomeToolBox data){
    	// Circle items are grouped two per ServiceLayoutItem. A new group starts at each even
    	// index and is added at each odd index or at the last item, so 5 items give the groups
    	// [0,1], [2,3] and [4].
    	List<ServiceLayoutItem> layoutItems = new ArrayList<>();
    	//构建功能圆点
    	List<ToolBoxItem> itemList = data.getItemList();
    	if (itemList!=null && itemList.size()>0) {
    		ServiceLayoutItem layoutItem = null;
        	List<RecommendService> serviceList = new ArrayList<>();
        	for (int i=0; i<itemList.size(); i++) {
        		//2个圆点在一个div
        		if (i%2==0) {
        			layoutItem = new ServiceLayoutItem();
        			serviceList = new ArrayList<>();
        		}
        		RecommendService service = new RecommendService();
				ToolBoxItem item = itemList.get(i);
				//圆点
				service.setTemplateId(101);
				Map<String,String> itemMap = new HashMap<>();
				// Circle items use the keys ju, ta, tb and ia, while bars use ju, title, ta and
				// ia, so property and value go under different keys in the two templates.
				itemMap.put("ju", item.getJumpPage()+"");
				itemMap.put("ta", item.getProperty()+"");
				itemMap.put("tb", item.getValue()+"");
				itemMap.put("ia", item.getIcon()+"");
				service.setTdata(itemMap);
				serviceList.add(service);
				if (i%2==1 || i==itemList.size()-1) {
					layoutItem.setServiceList(serviceList);
					//加入到总list
					layoutItems.add(layoutItem);
				}
			}
    	}
    	//构建功能横条
    	List<ToolBoxItem> barList = data.getToolBarList();
    	if (barList!=null && barList.size()>0) {
        	for (int i=0; i<barList.size(); i++) {
        		// Each bar gets its own ServiceLayoutItem holding a single service.
        		ServiceLayoutItem layoutItem = new ServiceLayoutItem();
        		List<RecommendService> serviceList = new ArrayList<>();
        		RecommendService service = new RecommendService();
				ToolBoxItem item = barList.get(i);
				//横条
				service.setTemplateId(100);
				Map<String,String> itemMap = new HashMap<>();
				itemMap.put("ju", item.getJumpPage()+"");
				itemMap.put("title", item.getProperty()+"");
				itemMap.put("ta", item.getValue()+"");
				itemMap.put("ia", item.getIcon()+"");
				service.setTdata(itemMap);
				serviceList.add(service);
				layoutItem.setServiceList(serviceList);
				//加入到总list
				layoutItems.add(layoutItem);
			}
    	}
    	return layoutItems;
    }

    /**
     * 如果工具箱的数量不是4的倍数，则填充，例如9：9/4不是倍数，需要添加到12
     */
    private void padToMultipleOfFour(List<ToolBoxItem> list){
    	// e.g. 9 items: 9 % 4 = 1, so 3 blanks are added to reach 12; a null or empty list is left
    	// as it is.
    	if(list == null || list.size() == 0) return;
    	int delta = list.size()%4;
    	if(delta==0) return;
    	for(int i=0; i < 4-delta; i++){
    		list.add(new ToolBoxItem());
		}

	}

	@Override
	public void initServiceList(S2cParamInf data) {
		S2cHomeToolBox param = (S2cHomeToolBox) data;
		// On null, the empty view shows; drawLayout and showToolBox both return early, so any
		// earlier content stays underneath.
		if(param == null){
			//没有获取到数据 展示自己的缺省图
			emptyLayout.setVisibility(View.VISIBLE);
		}else{
			emptyLayout.setVisibility(View.GONE);
		}
		//圆点和横条，放在container容器里
		drawLayout(param);
		//上部固定的功能
		showToolBox(param);
	}
    
    private void drawLayout(S2cHomeToolBox data) {
    	if(data == null) return;
    	//构建服务模板列表
    	List<ServiceLayoutItem> layoutItems = buildLayoutItems(data);
    	Logger.d("HomeToolsBoxFragment","layoutList.size()"+layoutItems.size());
    	//重新画服务项
    	container.removeAllViews();
    	RecommendServiceUtil.drawViewInContainer(context, container, layoutItems, presentationModel, 17, true, null);
	}

	@Override
	public void showError(String errorInfo) {
		
	}

	@Override
	public void showLoading() {}

	@Override
	public void hideLoading() {}


	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	@Override
	public void loadData() {
		try {
            if (presenter != null) {
                // Hands the current context to the presenter before calling initialized().
                presenter.setContext(getContext());
                presenter.initialized();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		if(presenter != null){
			// Requests are cancelled before super.onPause runs.
			presenter.cancelRequest();
		}
		super.onPause();
	}
	
}
