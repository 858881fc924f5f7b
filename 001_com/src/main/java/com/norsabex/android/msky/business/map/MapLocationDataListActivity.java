/*
 * Shows a page of locations taken from the intent extra "data". Each row gets a lettered drawable
 * chosen by its position and the text from getPitemcutname, and the current page number is shown
 * under the list. nextPage and previousPage only move pageIndex and pageState, while fillPageList
 * redraws the whole list from mapBarData. A result that comes back with an intent is passed
 * straight on to the caller, and this screen then closes.
 */
package com.norsabex.android.msky.business.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.R;
import com.norsabex.android.msky.business.map.c2s.C2sMapbarnear;
import com.norsabex.android.msky.business.map.s2c.S2cMapBarByKeyType;
import com.norsabex.android.msky.business.map.s2c.S2cMapBarByKeyTypeSub;
import com.norsabex.android.msky.app.common.view.CustomListView;
import com.norsabex.android.msky.app.common.view.ItemAdapter;

import java.util.ArrayList;

/**
 * 列表数据列表。展示地理位置列表信息。
 * 上一页、下一页、返回按钮、以及列表中的每项一个监听器。
 */
public class MapLocationDataListActivity extends Activity
{
	private CustomListView listView = null;
	
	/**
	 * Read from the "data" extra. If it is null or its array is null, onCreate never calls
	 * fillPageList and the list stays empty.
	 */
	S2cMapBarByKeyType mapBarData = null;   // 从前面进行传递
	/**
	 * Counts from 1, and previousPage refuses to go below 1.
	 */
	int pageIndex = 1;			//页面首页
	/**
	 * Stays 0 until the first page change.
	 */
	int pageState = 0;			// 2: 下一页, 1: 上一页
	/**
	 * Read from the "request" extra only when mapBarData has a non-null array, so otherwise it
	 * stays null.
	 */
	C2sMapbarnear request = null;
	
	private View.OnClickListener previousPageListener = new PreviousPageListener(this);
	private View.OnClickListener nextPageListener = new NextPageListener(this);
	private View.OnClickListener listClickListener = new ListItemClickListener(this);
	private View.OnClickListener returnClickListener=new ReturnClickListener(this);
	
	Handler handler=new PageUpdateHandler(this);
	
	//-------------------------------------------
	// onCreate
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		AppLog.d("MapLocationDataListActivity.onCreate", "MapLocationDataListActivity.onCreate");
		// The layout must be set before any findViewById call below, or those lookups find
		// nothing.
		setContentView(R.layout.maplocationdatalist);

		initTitleBar();
		((TextView)findViewById(R.id.page_preview)).setOnClickListener(previousPageListener);
		((TextView)findViewById(R.id.page_next)).setOnClickListener(nextPageListener);

		listView = (CustomListView)findViewById(R.id.mapdata_list_table);
		// The click listener is set on the list view as a whole, not on each row.
		listView.setOnClickListener(listClickListener);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			// Fetched untyped and then cast, so a value of any other type in the extra throws
			// ClassCastException.
			mapBarData = (S2cMapBarByKeyType)bundle.get("data");
			if(mapBarData != null && mapBarData.getParray()!= null)
			{
				request = (C2sMapbarnear)bundle.getSerializable("request");
				fillPageList();
			}
		}
	}

	private void initTitleBar()
	{
		CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		commonTitleBar.setReturnOrRefreshClick(returnClickListener);
		commonTitleBar.setReturn(true);
		commonTitleBar.setLogoVisible(false);
		commonTitleBar.setTitle("获取地址");
	}
	
	//-------------------------------------------
    final void nextPage()
    {
    	// There is no upper bound, so each call adds one, for example 3 becomes 4.
    	pageState = 2;
    	pageIndex++;
    }
    
    //-------------------------------------------
    final boolean previousPage()
    {
    	// With pageIndex 1 this returns false and leaves pageState unchanged. With pageIndex 3 the
    	// index becomes 2 and pageState becomes 1.
    	if(pageIndex <= 1)
    	{
    		return false;
    	}
    	pageState = 1;
    	pageIndex--;
 
    	return true;
    }
    
	//-------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only a result carrying an intent is passed on, with its resultCode and data unchanged,
    	// before this activity finishes. A null intent keeps this screen open.
    	if(data != null)
    	{
    		setResult(resultCode, data);
    		finish();
    	}
    }

    //-------------------------------------------
	final void fillPageList()
    {
    	// Removes the previous page's rows before a new adapter is built.
    	listView.clearItems();
		S2cMapBarByKeyTypeSub[] addresslist = mapBarData.getParray();

		ArrayList<Bundle> arrayList = new ArrayList<Bundle>();

		int resId = 0;

		for (int i = 0; i < addresslist.length; i++)
		{
			// Positions 0 to 15 get drawables a to p, and any later position gets 0. For example,
			// index 16 gives resId 0.
			switch (i)
			{
			case 0:
				resId = R.drawable.a;
				break;
			case 1:
				resId = R.drawable.b;
				break;
			case 2:
				resId = R.drawable.c;
				break;
			case 3:
				resId = R.drawable.d;
				break;
			case 4:
				resId = R.drawable.e;
				break;
			case 5:
				resId = R.drawable.f;
				break;
			case 6:
				resId = R.drawable.g;
				break;
			case 7:
				resId = R.drawable.h;
				break;
			case 8:
				resId = R.drawable.i;
				break;
			case 9:
				resId = R.drawable.j;
				break;
			case 10:
				resId = R.drawable.k;
				break;
			case 11:
				resId = R.drawable.l;
				break;
			case 12:
				resId = R.drawable.m;
				break;
			case 13:
				resId = R.drawable.n;
				break;
			case 14:
				resId = R.drawable.o;
				break;
			case 15:
				resId = R.drawable.p;
				break;
			default:
				resId = 0;
				break;
			}

			// The keys "cell_image" and "cell_title" must match the key names passed to
			// ItemAdapter, or the row views are not filled.
			Bundle bndle = new Bundle();
			bndle.putInt("cell_image", resId);
			bndle.putString("cell_title",
					addresslist[i].getPitemcutname());
			arrayList.add(bndle);
		}

		/* 将列表项准备到适配器中 */
		ItemAdapter listItemAdapter = new ItemAdapter(this, arrayList,
				// 对应cell的Layout的id
				R.layout.maplocationdata_list_item,
				new String[] { "cell_image",
						"cell_title" }, new int[] {
						R.id.cell_image, R.id.cell_title },
				//为每一个cell都设置背景
				new int[] { R.drawable.table_cell_backgroup, 
							R.drawable.table_cell_backgroup, 
							R.drawable.table_cell_backgroup, 
							R.drawable.table_cell_backgroup,
							R.drawable.table_cell_backgroup, 
							R.drawable.table_cell_backgroup, 
							R.drawable.table_cell_backgroup, 
							R.drawable.table_cell_backgroup,
							R.drawable.table_cell_backgroup
						   });
		// The adapter binds cell_image to R.id.cell_image and cell_title to R.id.cell_title, and
		// it gives rows nine identical background drawables.
		listView.setAdapter(listItemAdapter);

		if (arrayList != null)
		{
			arrayList.clear();
		}

		((TextView) findViewById(R.id.page_current)).setText
			(String.format(getResources().getString(R.string.mapnear_page_current), pageIndex));
    }

	//-------------------------------------------
    protected boolean closeActivity()
    {
			// Closes this screen and always returns true.
			finish();
			return true;
    }

}
