package com.norsabex.android.msky.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.data.AirCorpData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions of the older airline chooser's input: the airlines whose code starts with, or whose
 * name contains, the typed text; a row and the completed text show the airline's name. A row's
 * tag is "code,name".
 */
public class AircorpAdapter extends ArrayAdapter<AirCorpData> {
    private final List<AirCorpData> all;

    public AircorpAdapter(Context context, List<AirCorpData> airCorps) {
        super(context, R.layout.list_item_text, new ArrayList<AirCorpData>(airCorps));
        this.all = new ArrayList<AirCorpData>(airCorps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.list_item_text, parent, false);
        AirCorpData item = getItem(position);
        ((TextView) view.findViewById(R.id.text)).setText(item.getAircorpName());
        view.setTag(item.getAircorpCode() + "," + item.getAircorpName());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<AirCorpData> found = new ArrayList<AirCorpData>();
                String text = constraint == null ? "" : constraint.toString().trim();
                for (AirCorpData item : all) {
                    String code = item.getAircorpCode() == null ? "" : item.getAircorpCode();
                    String name = item.getAircorpName() == null ? "" : item.getAircorpName();
                    if (code.toUpperCase(Locale.US).startsWith(text.toUpperCase(Locale.US)) || name.contains(text)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                clear();
                if (results.values != null) {
                    addAll((List<AirCorpData>) results.values);
                }
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((AirCorpData) resultValue).getAircorpName();
            }
        };
    }
}
