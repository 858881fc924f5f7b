package com.norsabex.android.msky.airline.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.bean.AirCorpData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions of SelectAirCropActivity's airline input: the airlines whose code starts with, or
 * whose name contains, the typed text; a row and the completed text show the airline's name.
 */
public class AirCorpDropdownAdapter extends ArrayAdapter<AirCorpData>
{
    private final List<AirCorpData> all;
    private final int resource;

    public AirCorpDropdownAdapter(Context context, int resource, List<AirCorpData> airCorps)
    {
        super(context, resource, new ArrayList<AirCorpData>(airCorps));
        this.all = new ArrayList<AirCorpData>(airCorps);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView != null ? convertView
                : android.view.LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ((TextView) view).setText(getItem(position).getAircorpName());
        return view;
    }

    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                List<AirCorpData> found = new ArrayList<AirCorpData>();
                String text = constraint == null ? "" : constraint.toString().trim();
                for (AirCorpData item : all)
                {
                    String code = item.getAircorpCode() == null ? "" : item.getAircorpCode();
                    String name = item.getAircorpName() == null ? "" : item.getAircorpName();
                    if (code.toUpperCase(Locale.US).startsWith(text.toUpperCase(Locale.US)) || name.contains(text))
                    {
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
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                clear();
                if (results.values != null)
                {
                    addAll((List<AirCorpData>) results.values);
                }
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue)
            {
                return ((AirCorpData) resultValue).getAircorpName();
            }
        };
    }
}
