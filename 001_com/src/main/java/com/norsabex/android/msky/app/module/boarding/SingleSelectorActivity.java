/*
 * Shows a list of strings taken from the intent in a wheel and returns the chosen entry in one of
 * two ways. If the "fieldName" extra is non-empty, confirm posts a FieldChangeEvent on the default
 * EventBus with that field name, the selected text and multipleTag. Otherwise it sets RESULT_OK
 * with the "selection" index and the "result" text. Cancel finishes without setting a result.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.event.EventMessages;
import com.braranor.android.lib.common.view.WheelViewNew;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.List;

/**
 * @description 单选列表及选择
 */
public class SingleSelectorActivity extends AbstractActivity {
    @Bind(R.id.cancel_btn)
    TextView cancelBtn;
    @Bind(R.id.confirm_btn)
    TextView confirmBtn;
    @Bind(R.id.mv_single)
    WheelViewNew mvSingle;
    private List<String> selectorData;//数据源
    private String fieldName;//编辑字段
    private String multipleTag;//字段标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_selector_activity);
        ButterKnife.bind(this);
        readIntentExtras();
        initWheelView();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            // This is an unchecked cast: the "selectorData" extra must be a serializable List of
            // strings, or a null extra leaves the wheel empty.
            selectorData = (List<String>) getIntent().getSerializableExtra("selectorData");
            fieldName = getIntent().getStringExtra("fieldName");
            multipleTag = getIntent().getStringExtra("multipleTag");
        }
    }

    private void initWheelView() {
        mvSingle.setOffset(3);
        // The items are set and the first one is preselected only when the list is non-empty;
        // otherwise the wheel has no items.
        if (selectorData != null && selectorData.size() > 0) {
            mvSingle.setItems(selectorData);
            mvSingle.setSeletion(0);
        }
    }

    /**
     * 按钮点击事件
     *
     * @param view
     */
    @OnClick({R.id.cancel_btn, R.id.confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.confirm_btn:
                // A non-empty fieldName picks the event path, so the caller that passes it gets no
                // activity result.
                if (!TextUtils.isEmpty(fieldName)) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessages.FieldChangeEvent(fieldName, mvSingle.getSeletedItem(), multipleTag));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("selection", mvSingle.getSeletedIndex());
                    intent.putExtra("result", mvSingle.getSeletedItem());
                    setResult(Activity.RESULT_OK, intent);
                }
                // The activity finishes on both confirm paths, after the event has been posted or
                // the result has been set.
                finish();
                break;
            default:
                break;
        }
    }
}
