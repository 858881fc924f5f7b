package com.norsabex.android.msky.app.module.airline;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.util.UmeClass;

import java.util.Map;

/**
 * A plane type row opens the plane type screen (UmeClass.AIRLINE_PLANE) with the row's airline
 * code and type name.
 */
class PlaneTypeItemClickListener implements AdapterView.OnItemClickListener
{
    private final AirlineDetailPlanetypeFragment fragment;

    PlaneTypeItemClickListener(AirlineDetailPlanetypeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Map<String, String> row = fragment.planeTypes.get(position);
        Intent intent = new Intent();
        intent.setClassName(fragment.getActivity(), UmeClass.AIRLINE_PLANE);
        intent.putExtra("local_aircorp_code", row.get("local_aircorp_code"));
        intent.putExtra("local_plane_name", row.get("local_plane_name"));
        fragment.startActivity(intent);
    }
}
