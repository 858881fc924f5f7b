package com.norsabex.android.msky.app.module.boarding;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norsabex.android.msky.app.entity.IdentityTypeEntity;

import java.util.List;

/** The chosen identity type goes back to the caller under "id_value" (RESULT_OK) and the list closes. */
class IdentityItemClickListener implements AdapterView.OnItemClickListener {
    private final IdentityTypeActivity activity;
    private final List<IdentityTypeEntity> identityTypes;

    IdentityItemClickListener(IdentityTypeActivity activity, List<IdentityTypeEntity> identityTypes) {
        this.activity = activity;
        this.identityTypes = identityTypes;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent result = new Intent();
        result.putExtra("id_value", identityTypes.get(position));
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
