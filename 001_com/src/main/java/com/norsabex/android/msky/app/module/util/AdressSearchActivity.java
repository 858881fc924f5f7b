/*
 * Lets the user pick a location from a list of address entries, or offer the typed text itself as
 * a free-form address. The list comes from a serialized S2cLocationInfoList in the intent extra
 * "data"; failing that, it comes from up to three search entries saved as JSON in PreferenceStore.
 * Each rebuild of the list ends with a message to dataHandler. Typing updates the "use this as the
 * address" row, while clearing the text hides that row and reloads the list. onCreate runs
 * initViews before loadAddresses, which touches listLayout, and binds listeners last so the text
 * watcher never sees a null addresses list.
 */
package com.norsabex.android.msky.app.module.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.storage.PreferenceStore;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.s2c.S2cBaiduMapData;
import com.braranor.android.lib.common.s2c.S2cLocationInfoList;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 地址搜索
 */

public class AdressSearchActivity extends AbstractActivity implements TextWatcher {
    private CommonTitleBar titleBar;
    private TextView rightTitleText;

    LinearLayout addLayout;
    LinearLayout listLayout;
    EditText searchInput;
    ListView resultList;
    ResultAdapter adapter;
    /**
     * Backing list for ResultAdapter; loadAddresses replaces it with a new list each time, and the
     * adapter reads the field on every call, so it always uses the current list.
     */
    List<S2cBaiduMapData> addresses;
    private Handler dataHandler = new SearchHandler(this);
    private Handler backupHandler = new FallbackHandler(this);
    InputMethodManager inputMethodManager;
    private ImageButton clearButton;
    private Button searchButton;
    private TextView hintText;

    /*
     * (non-Javadoc)
     * @see
     * com.norsabex.android.msky.app.module.AbstractActivity#onCreate
     * (android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adress_search_activity);
        initTitleBar();
        initViews();
        loadAddresses();
        bindListeners();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = findViewById(R.id.common_toolbar);
        rightTitleText = titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("地理位置");
        // 如果是从发帖跳转过来的，显示删除位置按钮
        if (getIntent() != null && "PostActivity".equals(getIntent().getStringExtra("fromActivity"))) {
            titleBar.setRightText("删除位置");
            rightTitleText.setOnClickListener(new RemoveLocationListener(this));
        }

    }

    /**
     * 初始化页面布局
     */
    public void initViews() {
        addLayout = findViewById(R.id.ll_tianjia);
        listLayout = findViewById(R.id.ll_listview);
        hintText = findViewById(R.id.tv_shuru);
        searchButton = findViewById(R.id.bt_search);
        searchInput = findViewById(R.id.keyWordEdit);
        resultList = findViewById(R.id.adressLv);
        clearButton = findViewById(R.id.main_clear);

    }

    /**
     * 绑定事件/设置监听
     */
    private void bindListeners() {
        searchInput.addTextChangedListener(this);
        clearButton.setOnClickListener(new ClearClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
        resultList.setOnItemClickListener(new AddressItemClickListener(this));
        addLayout.setOnClickListener(new AddLayoutClickListener(this));

    }

    /*
     * (non-Javadoc)
     * @see
     * android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
     * int, int,
     * int)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence,
     * int, int, int)
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable s) {
        // mIputText comes from the field and strTest from the Editable; both hold the same trimmed
        // text.
        String mIputText = searchInput.getText().toString().trim();
        SpannableString spanStr = new SpannableString("将“" + mIputText + "”" + "作为地址");
        String strTest = s.toString().trim();
        // Empty or whitespace-only input counts as empty here.
        if ("".equals(strTest)) {
            addLayout.setVisibility(View.INVISIBLE);
            System.out.println("..........");
            // Empties the current list, then loadAddresses swaps in a freshly built one from the
            // intent or the preferences.
            addresses.removeAll(addresses);
            loadAddresses();
        } else {
            addLayout.setVisibility(View.VISIBLE);
            // Span bounds follow the fixed layout 将“X”作为地址, whose length is len + 7. Index 0 gets
            // 20 dip, indices 1 to 3 + len (the quotes and X) get 25 dip, and the last four
            // characters get 20 dip. Example: X = "abc" gives a 10-character string with spans
            // 0–1, 1–6 and 6–10.
            int format1start = mIputText.length();
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(20, true);// dip
            spanStr.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(25, true);// dip
            spanStr.setSpan(span1, 1, 3 + format1start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(20, true);// dip
            spanStr.setSpan(span2, 3 + format1start, 7 + format1start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            hintText.setText(spanStr);
        }
    }

    /**
     * 加载位置信息列表
     */
    final void loadAddresses() {
        addresses = new ArrayList<S2cBaiduMapData>();
        Intent intent = getIntent();
        // A missing extra, or one whose location list is null, sends control to the saved-search
        // branch.
        S2cLocationInfoList data = (S2cLocationInfoList) intent.getSerializableExtra("data");
        // data为空 则读取保存的搜索记录
        if (data == null || data.getLocationInfos() == null) {
            Gson gson = new GsonBuilder().create();
            S2cBaiduMapData bean1 = null;
            S2cBaiduMapData bean2 = null;
            S2cBaiduMapData bean3;
            // All three values are parsed inside one try, so if a later parse throws, earlier
            // results are kept. Example: if the second string fails, bean1 stays while bean2 and
            // bean3 are null.
            try {
                bean1 = gson.fromJson(PreferenceStore.getString("search_name_frist", ""), S2cBaiduMapData.class);

                bean2 = gson.fromJson(PreferenceStore.getString("search_name_second", ""), S2cBaiduMapData.class);
                bean3 = gson.fromJson(PreferenceStore.getString("search_name_third", ""), S2cBaiduMapData.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                bean3 = null;
            }
            // Each entry that was found makes the list visible and is appended in first, second,
            // third order.
            if (bean1 != null) {
                listLayout.setVisibility(View.VISIBLE);
                addresses.add(bean1);

            }
            if (bean2 != null) {
                listLayout.setVisibility(View.VISIBLE);
                addresses.add(bean2);
            }

            if (bean3 != null) {
                listLayout.setVisibility(View.VISIBLE);
                addresses.add(bean3);
            }

            // With no entries the list area is hidden but keeps its layout space, because it is
            // set to INVISIBLE.
            if (addresses.size() == 0) {
                listLayout.setVisibility(View.INVISIBLE);

            }

        } else {
            // In this branch the list area's visibility is left as it was.
            for (int i = 0; i < data.getLocationInfos().size(); i++) {
                S2cBaiduMapData S2cBaiduMapData = data.getLocationInfos().get(i);
                addresses.add(S2cBaiduMapData);
            }
        }
        // Sent only after addresses is fully rebuilt in either branch, so whatever dataHandler
        // does with message 0 sees the new list.
        dataHandler.sendEmptyMessage(0);
    }

    /**
     * @Description: 适配器
     */
    class ResultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return addresses.size();
        }

        /**
         * getItem and getItemId return fixed values; getView reads addresses by position directly
         * instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ResultViewHolder holder;
            // A row is inflated only when there is no view to reuse; its two TextViews are stored
            // in a ResultViewHolder tag, so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ResultViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.adress_search_item, null);
                holder.nameText = convertView.findViewById(R.id.text1);
                holder.addressText = convertView.findViewById(R.id.text2);
                convertView.setTag(holder);
            } else {
                holder = (ResultViewHolder) convertView.getTag();
            }
            // The entry's name goes into text1 and its address into text2.
            holder.nameText.setText(addresses.get(position).getName());
            holder.addressText.setText(addresses.get(position).getAddress());

            return convertView;
        }
    }

    /**
     * @Description: 结果ViewHolder
     */
    static class ResultViewHolder {
        TextView nameText;
        TextView addressText;
    }

}
