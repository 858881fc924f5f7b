/*
 * Shows the user's bean detail list. onCreate sets up the title bar and its intro button, inflates
 * a header holding the bean total, and starts a query through doBusiness with a BusinessCallback
 * that carries messageHandler. access$2200 takes a result bundle, reads the serialized details,
 * fills the list through PointsAdapter, and sizes the total's text by its digit count.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.S2cMskyUserPointsDetails;
import cn.hx.msky.mob.p1.s2c.data.S2cPointscell;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SkypeasDetailsActivity.java
 * @Description: 旅豆明细
 *
 */
public class SkypeasDetailsActivity extends AbstractActivity {
    /**
     * Built with this activity; this is the handler given to the BusinessCallback in onCreate.
     */
    private Handler messageHandler = new PointsDetailsHandler(this);
    List<S2cPointscell> pointsList ;
    PointsAdapter pointsAdapter;
    ListView pointsListView;
    TextView beanNumText;
    View headerView;
    S2cPointscell selectedPoint;
    long beanNum;
    String beanNumString;
    String[] digitStrings ;
    Context context;
    String introUrl;
    String beanNumText2;

    // Fills the list and the bean count from the query result
    static void access$2200(SkypeasDetailsActivity activity, Bundle bundle) {
        // A missing or null "data" entry shows a failure toast and leaves the list untouched.
        S2cMskyUserPointsDetails details = (S2cMskyUserPointsDetails) bundle.getSerializable("data");
        if (details != null) {
            activity.introUrl = details.getIntroUrl();
            activity.pointsList = details.getPointslist();
            // A null list is replaced by an empty one, so pointsList is not null once details have
            // arrived.
            if (activity.pointsList == null) {
                activity.pointsList = new ArrayList<>();
            }
            activity.pointsListView = (ListView) activity.findViewById(R.id.points_list);
            activity.pointsAdapter = new PointsAdapter(activity);
            // The header is added before setAdapter because ListView on older Android versions
            // rejects headers added after an adapter is set; false makes the header unselectable.
            activity.pointsListView.addHeaderView(activity.headerView, null, false);
            activity.pointsListView.setAdapter(activity.pointsAdapter);
            activity.beanNum = details.getBean_num();
            activity.beanNumText.setText(String.valueOf(activity.beanNum));
            activity.beanNumString = String.valueOf(activity.beanNum);
            // 位数越多字号越小
            if (activity.beanNumString.length() == 4) {
                activity.beanNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        activity.getResources().getInteger(R.integer.bean_num_text_size_4));
            } else if (activity.beanNumString.length() == 3) {
                activity.beanNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        activity.getResources().getInteger(R.integer.bean_num_text_size_3));
            } else if (activity.beanNumString.length() == 2) {
                activity.beanNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        activity.getResources().getInteger(R.integer.bean_num_text_size_2));
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "操作失败,请稍后再试",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_collect_layout);
        SystemTitle title = (SystemTitle) findViewById(R.id.title);
        title.init();
        title.setBackListener(systemBack);// 事件
        title.init();
        title.requestFocus();
        context=this;
        ((TextView)findViewById(R.id.title_txt)).setText("旅豆明细");
        title.rightButton.setVisibility(View.VISIBLE);
        title.rightButton.setText("旅豆介绍");
        title.rightButton.setOnClickListener(new PointsIntroClickListener(this));
        headerView=View.inflate(context,R.layout.list_item_item_points_header,null);
        beanNumText=(TextView)headerView.findViewById(R.id.bean_num);
        // headerView and beanNumText must exist before the request starts, because the result
        // handling adds headerView to the list and writes the total into beanNumText.
        BusinessRequest request = new BusinessRequest("query", "1102005", new PointsDetailsCallback(SkypeasDetailsActivity.this), 3);
        BusinessCallback callback = new BusinessCallback(0, "网络异常请稍后再试", "cn.hx.msky.mob.p1.s2c.data.S2cMskyUserPointsDetails", messageHandler);
        doBusiness(request, callback);
    }
}
