package com.norsabex.android.msky.journey.myjourney.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norsabex.android.msky.journey.myjourney.s2c.S2cSupplementInfoCheck;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the traveller pick the segment (departure - arrival) of a supplemented trip. The picked
 * segment goes out on the EventBus with the row it was picked for (dataPosition), and the dialog
 * closes.
 */
public class FlightSegmentDialog extends Dialog {

    public FlightSegmentDialog(Context context, final List<S2cSupplementInfoCheck.FlightSegmentBean> segments,
            final int position) {
        super(context);
        List<String> names = new ArrayList<String>();
        if (segments != null) {
            for (S2cSupplementInfoCheck.FlightSegmentBean segment : segments) {
                names.add(segment.getDeptName() + " - " + segment.getDestName());
            }
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                S2cSupplementInfoCheck.FlightSegmentBean segment = segments.get(which);
                segment.setDataPosition(position);
                EventBus.getDefault().post(segment);
                dismiss();
            }
        });
        setContentView(list);
    }
}
