/*
 * Lets the user pick one string from a wheel and hands the choice back in one of two ways. The
 * launching Intent supplies the list under "selectorData" plus optional "fieldName" and
 * "multipleTag", and readIntent must run before setupWheel, which reads that list. On confirm, a
 * non-empty fieldName sends a SeatSelectedEvent through EventBus; otherwise the index and item go
 * back as the activity result. Cancel just finishes.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.WheelViewNew;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.event.model.SeatSelectedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 单选器
 */
public class SingleSelectorActivity extends AbstractActivity implements View.OnClickListener {
    TextView cancelButton;//取消
    TextView confirmButton;//确定
    WheelViewNew wheelView;

    private List<String> items;//滚轮视图的集合
    private String fieldName;//字段名称
    private String multipleTag;//标签

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.single_selector_activity);
        this.findViews();
        this.readIntent();//读取传递过来的参数
        this.setupWheel();//设置滚轮视图
    }

    private void findViews() {
        cancelButton=(TextView)findViewById(R.id.cancel_btn);
        confirmButton=(TextView)findViewById(R.id.confirm_btn);
        wheelView=(WheelViewNew)findViewById(R.id.mv_single);
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
    }

    /**参数*/
    private void readIntent() {
        if(this.getIntent()!=null){
            // Unchecked cast; a missing extra leaves items null, and the wheel then gets no items.
            this.items=(List<String>)this.getIntent().getSerializableExtra("selectorData");
            this.fieldName=this.getIntent().getStringExtra("fieldName");
            this.multipleTag=this.getIntent().getStringExtra("multipleTag");
        }
    }

    /**设置滚轮视图*/
    private void setupWheel(){
        this.wheelView.setOffset(3);
        if(this.items!=null&&this.items.size()>0){//有数据的话则进行滚轮视图设置
            this.wheelView.setItems(items);
            // Preselects the first item so that confirming without scrolling returns it.
            this.wheelView.setSeletion(0);
        }
    }

    /**取消，确定按钮的监听*/
    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.cancel_btn){
            // No result is set on this path, so a caller waiting in onActivityResult gets
            // RESULT_CANCELED.
            this.finish();//当取消按钮被点击的时候，则返回上一页
        }else if(id==R.id.confirm_btn){
            // The event carries fieldName, the selected item and multipleTag; this branch sets no
            // activity result, so a caller using startActivityForResult also sees RESULT_CANCELED
            // here.
            if(!TextUtils.isEmpty(this.fieldName)){
                EventBus.a().c(new SeatSelectedEvent(this.fieldName,this.wheelView.getSeletedItem(),this.multipleTag));
            }else{
                Intent data=new Intent();
                // The keys "selection" and "result" must match what the caller reads back from the
                // returned Intent.
                data.putExtra("selection",this.wheelView.getSeletedIndex());
                data.putExtra("result",this.wheelView.getSeletedItem());
                this.setResult(Activity.RESULT_OK,data);
            }
            this.finish();
        }
    }
}
