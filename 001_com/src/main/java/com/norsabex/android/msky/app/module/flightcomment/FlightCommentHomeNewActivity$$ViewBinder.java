/*
 * Connects FlightCommentHomeNewActivity's ViewPager, its three tab containers and its three tab
 * texts to fields by id through ButterKnife, and gives each tab container a click listener. unbind
 * nulls all seven fields but leaves the listeners on the views.
 */
package com.norsabex.android.msky.app.module.flightcomment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class FlightCommentHomeNewActivity$$ViewBinder<T extends FlightCommentHomeNewActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.viewPager =
                (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.flight_comment_viewpager, "field 'viewPager'"), R.id.flight_comment_viewpager, "field 'viewPager'");

        View view;
        // The same looked-up view is cast into tabOneLl and also given a TabOneClickListener built
        // from this binder and the target. The second and third tabs repeat this with their own
        // listener classes.
        view = (View) finder.findRequiredView(source, R.id.tab_one_ll, "field 'tabOneLl' and method 'switchTab'");
        target.tabOneLl =
                (LinearLayout) finder.castView(view, R.id.tab_one_ll, "field 'tabOneLl'");
        view.setOnClickListener(new TabOneClickListener(this, target));

        view = (View) finder.findRequiredView(source, R.id.tab_two_ll, "field 'tabTwoLl' and method 'switchTab'");
        target.tabTwoLl =
                (LinearLayout) finder.castView(view, R.id.tab_two_ll, "field 'tabTwoLl'");
        view.setOnClickListener(new TabTwoClickListener(this, target));

        view = (View) finder.findRequiredView(source, R.id.tab_three_ll, "field 'tabThreeLl' and method 'switchTab'");
        target.tabThreeLl =
                (LinearLayout) finder.castView(view, R.id.tab_three_ll, "field 'tabThreeLl'");
        view.setOnClickListener(new TabThreeClickListener(this, target));
        // The three tab texts are bound without listeners; the activity later fills them from
        // FlightInfoEvent.
        target.tabContent1 =
                (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tab_content_1, "field 'tabContent1'"), R.id.tab_content_1, "field 'tabContent1'");
        target.tabContent2 =
                (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tab_content_2, "field 'tabContent2'"), R.id.tab_content_2, "field 'tabContent2'");
        target.tabContent3 =
                (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tab_content_3, "field 'tabContent3'"), R.id.tab_content_3, "field 'tabContent3'");
    }


    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.tabOneLl = null;
        target.tabTwoLl = null;
        target.tabThreeLl = null;
        target.tabContent1 = null;
        target.tabContent2 = null;
        target.tabContent3 = null;
    }
}
