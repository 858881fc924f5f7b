/*
 * Lists the subcategories of one facility category for an airport, terminal and floor, and returns
 * the tapped one to the caller. onCreate picks the query by category name. The six fixed kinds are
 * looked up by name through getSubCategories, and any other name is turned into a kind where
 * clause from AirlineNameHelper's category map and queried with getSubCategoriesByWhere. Each
 * row's tag is its index, and onClick sends that subcategory back with result code 99 and closes.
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

import java.util.List;
import java.util.Map;

/**
 * 室内地图 分类列表界面
 *
 */
public class IndoorSubCategoryActivity extends AbstractActivity implements View.OnClickListener {
    private LinearLayout container;

    private List<String> subCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_indoor_sub_category);

        SystemTitle systemtitle = (SystemTitle) this.findViewById(R.id.screen_system_title);
        systemtitle.init();
        systemtitle.setBackListener(super.systemBack);
        systemtitle.showBackButton();
        systemtitle.requestFocus();

        TextView tvTietle = (TextView) findViewById(R.id.tv_title);
        tvTietle.setText(getIntent().getStringExtra("category"));

        container = (LinearLayout) findViewById(R.id.container);

        String category = getIntent().getStringExtra("category");

        Intent intent = getIntent();
        String airportCode = intent.getStringExtra("airportCode");
        String terminal = intent.getStringExtra("terminal");
        String floor = intent.getStringExtra("floor");

        // The category extra must be present in the intent, since equals is called on it directly.
        if (category.equals("\u503c\u673a\u5c9b")
                || category.equals("\u767b\u673a\u53e3")
                || category.equals("\u884c\u674e\u63d0\u53d6")
                || category.equals("\u9910\u996e")
                || category.equals("\u4f11\u95f2\u5a31\u4e50")
                || category.equals("\u5546\u4e1a")) {
            subCategories = MapDataManager.getInstance().getSubCategories(category, airportCode, terminal, floor);
        } else {
            AirlineNameHelper.init(this);
            Map<String, List<String>> map = AirlineNameHelper.getCategoryMap();
            // The where clause is rebuilt here from the category map rather than read from the
            // where extra sent by IndoorCategoryActivity. A null map, or a category missing from
            // it, yields a null clause.
            String where = buildKindWhere(map == null ? null : map.get(category));
            subCategories = MapDataManager.getInstance().getSubCategoriesByWhere(where, airportCode, terminal, floor);
        }

        int height = (int) getResources().getDimension(R.dimen.common_item_height);

        for (int i = 0; i < subCategories.size(); i++) {
            View v = View.inflate(this, R.layout.choose_more_city_item, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, height);

            v.setLayoutParams(layoutParams);

            TextView keyView = (TextView) v.findViewById(R.id.key);
            keyView.setText(subCategories.get(i));

            // One row gets the top background; the bottom background only goes to the last of two
            // or more rows.
            if (i == 0) {
                v.setBackgroundResource(R.drawable.top_list_item_background);
            } else if (i == subCategories.size() - 1) {
                v.setBackgroundResource(R.drawable.bottom_list_item_background);
            } else {
                v.setBackgroundResource(R.drawable.middle_list_item_background);
            }

            container.addView(v);

            v.setOnClickListener(this);
            v.setTag(i);
        }
    }

    /**
     * Joins the kinds into OR terms with single quotes doubled, then drops the trailing " OR ";
     * for example, [A] gives " kind = 'A'". Returns null for a null or empty list.
     */
    private static String buildKindWhere(List<String> kinds) {
        if (kinds == null || kinds.isEmpty()) {
            return null;
        }
        StringBuilder whereBuff = new StringBuilder();
        for (String s : kinds) {
            whereBuff.append(" kind").append(" = ").append("'").append(s.replace("'", "''")).append("'").append(" OR ");
        }
        return whereBuff.substring(0, whereBuff.length() - 4);
    }

    @Override
    public void onClick(View v) {
        int i = (Integer) v.getTag();
        String subcategory = subCategories.get(i);

        Intent intent = new Intent();
        intent.putExtra("subcategory", subcategory);

        // Code 99 is what IndoorCategoryActivity checks before passing the result on to
        // IndoorActivity.
        setResult(99, intent);
        finish();

    }
}
