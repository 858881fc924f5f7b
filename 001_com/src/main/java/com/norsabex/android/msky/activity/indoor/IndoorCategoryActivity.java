/*
 * Lists the facility categories that have data for one airport, terminal and floor, and relays the
 * user's final subcategory choice back to the caller. loadCategories fills categories, and for
 * categories from AirlineNameHelper's map it also stores a matching SQL where clause in whereList.
 * showCategoryViews then draws one row per category. A tapped row opens IndoorSubCategoryActivity
 * with request code 2, and a 99 result from it is passed up unchanged before this screen closes.
 */
package com.norsabex.android.msky.activity.indoor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.util.map.MapDataManager;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 室内地图 分类列表界面
 *
 */
public class IndoorCategoryActivity extends AbstractActivity implements View.OnClickListener {
    private LinearLayout container;

    private String airportCode;
    private String terminal;
    private String floor;

    /**
     * Indexes of categories and whereList line up for map categories, which are added first. The
     * fixed kinds appended later have no where entry, so whereList can be shorter.
     */
    private List<String> categories;
    private List<String> whereList;

    private MapDataManager mapDataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.indoor_category_activity);

        SystemTitle systemtitle = (SystemTitle) this.findViewById(R.id.screen_system_title);
        systemtitle.init();
        systemtitle.setBackListener(super.systemBack);
        systemtitle.showBackButton();
        systemtitle.requestFocus();

        TextView tvTietle = (TextView) findViewById(R.id.tv_title);
        tvTietle.setText("分类");

        container = (LinearLayout) findViewById(R.id.container);

        Intent intent = getIntent();
        airportCode = intent.getStringExtra("airportCode");
        terminal = intent.getStringExtra("terminal");
        floor = intent.getStringExtra("floor");

        categories = new ArrayList<String>();
        mapDataManager = MapDataManager.getInstance();
        whereList = new ArrayList<String>();
        loadCategories();
        showCategoryViews();
    }

    /**
     * 获取数据库中含有子类的分类
     */
    @SuppressWarnings("unchecked")
    private void loadCategories() {
        // 标准分类
        AirlineNameHelper.init(this);
        Map<String, List<String>> map = AirlineNameHelper.getCategoryMap();
        Iterator itr = map.entrySet().iterator();

        Map.Entry<String, List<String>> entry = null;
        while (itr.hasNext()) {
            entry = (Map.Entry<String, List<String>>) itr.next();

            StringBuilder whereBuff = new StringBuilder();
            List<String> kinds = entry.getValue();
            for (String s : kinds) {
                // Each kind becomes one OR term, with its single quotes doubled for the SQL
                // literal. For example, kinds A and B give " kind = 'A' OR  kind = 'B' OR ", and
                // the substring below cuts the trailing four characters " OR ".
                whereBuff.append(" kind").append(" = ").append("'").append(s.replace("'", "''")).append("'").append(" OR ");
            }
            String where = whereBuff.substring(0, whereBuff.length() - 4);

            // A category is listed only when hasData reports rows for its where clause at this
            // airport, terminal and floor.
            if (mapDataManager.hasData(where, airportCode, terminal, floor)) {
                categories.add(entry.getKey());
                whereList.add(where);
            }
        }

        // 值机岛
        if (mapDataManager.hasData("kind = '\u503c\u673a\u5c9b'", airportCode, terminal, floor)) {
            // The six fixed kinds are checked one by one after the map categories and are added
            // without a where entry. IndoorSubCategoryActivity recognizes them by name.
            categories.add("\u503c\u673a\u5c9b");
        }

        // 登机口
        if (mapDataManager.hasData("kind = '\u767b\u673a\u53e3'", airportCode, terminal, floor)) {
            categories.add("\u767b\u673a\u53e3");
        }

        // 行李提取
        if (mapDataManager.hasData("kind = '\u884c\u674e\u63d0\u53d6'", airportCode, terminal, floor)) {
            categories.add("\u884c\u674e\u63d0\u53d6");
        }

        // 餐饮
        if (mapDataManager.hasData("kind = '\u9910\u996e'", airportCode, terminal, floor)) {
            categories.add("\u9910\u996e");
        }

        // 休闲娱乐
        if (mapDataManager.hasData("kind = '\u4f11\u95f2\u5a31\u4e50'", airportCode, terminal, floor)) {
            categories.add("\u4f11\u95f2\u5a31\u4e50");
        }

        // 商业
        if (mapDataManager.hasData("kind = '\u5546\u4e1a'", airportCode, terminal, floor)) {
            categories.add("\u5546\u4e1a");
        }

    }

    /**
     * 显示分类
     */
    private void showCategoryViews() {
        int height = (int) getResources().getDimension(R.dimen.common_item_height);

        for (int i = 0; i < categories.size(); i++) {
            View v = View.inflate(this, R.layout.choose_more_city_item, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, height);

            v.setLayoutParams(layoutParams);

            TextView keyView = (TextView) v.findViewById(R.id.key);
            keyView.setText(categories.get(i));

            // A single row counts as the top row; the bottom background only goes to the last of
            // two or more rows.
            if (i == 0) {
                v.setBackgroundResource(R.drawable.top_list_item_background);
            } else if (i == categories.size() - 1) {
                v.setBackgroundResource(R.drawable.bottom_list_item_background);
            } else {
                v.setBackgroundResource(R.drawable.middle_list_item_background);
            }

            container.addView(v);

            v.setOnClickListener(this);
            // The tag holds the row index that onClick uses to look up categories and whereList.
            v.setTag(i);
        }
    }

    @Override
    public void onClick(View v) {
        int i = (Integer) v.getTag();
        String category = categories.get(i);

        Intent intent = new Intent(this, IndoorSubCategoryActivity.class);
        intent.putExtra("airportCode", airportCode);
        intent.putExtra("terminal", terminal);
        intent.putExtra("floor", floor);
        intent.putExtra("category", category);
        // Only map categories have an index inside whereList, so the fixed kinds are sent without
        // a where extra.
        if (i < whereList.size()) {
            intent.putExtra("where", whereList.get(i));
        }
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the subcategory result to the caller with the same code 99 and closes, so the
        // user lands back on the map.
        if (resultCode == 99 && requestCode == 2) {
            setResult(99, data);
            finish();
        }
    }
}
