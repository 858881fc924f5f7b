/*
 * Shows one page of journey orders in a RecyclerView, or an image and a description for an empty
 * page, built from the arguments it was given. The list under "data" is shared with its adapter,
 * so selectFirst, deselectItem and clearSelection change the selected flags in place and then
 * refresh the adapter. InvoiceByJourneyActivity calls these methods on the fragment of the visible
 * page.
 */
package com.norsabex.android.msky.carservice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.carservice.adapter.InvoiceByJourneyFragmentAdapter;
import com.norsabex.android.msky.carservice.s2c.S2cInvoiceByJourney;

import java.util.List;

public class InvoiceByJourneyFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private ImageView bgImage;
    private TextView blankDescText;
    private List<S2cInvoiceByJourney.OrderInfo.OrderDetailInfo> orderDetails;
    private LinearLayoutManagerWrapper layoutManager;
    private InvoiceByJourneyFragmentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_by_journey, container, false);
        recyclerView = view.findViewById(R.id.fragment_rv);
        bgImage = (ImageView) view.findViewById(R.id.bg_img);
        blankDescText = (TextView) view.findViewById(R.id.blank_desc);
        layoutManager = new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The unchecked cast and the list access are inside this try; on any exception the stack
        // trace is printed and the view is still returned as far as it was set up.
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                orderDetails = (List<S2cInvoiceByJourney.OrderInfo.OrderDetailInfo>) bundle.get("data");
                // A null or empty list shows the blank state with the "desc" text and creates no
                // adapter, so the later selection methods return early for this page.
                if (orderDetails == null || orderDetails.size() <= 0) {
                    showBlank(bundle.getString("desc"));
                } else {
                    bgImage.setVisibility(View.GONE);
                    blankDescText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter = new InvoiceByJourneyFragmentAdapter(orderDetails);
                    recyclerView.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void showBlank(String desc) {
        bgImage.setVisibility(View.VISIBLE);
        blankDescText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        blankDescText.setText(desc);
    }

    // Selects the first lowValue items and deselects the rest
    public void selectFirst(int lowValue) {
        if (adapter == null || orderDetails == null) {
            return;
        }
        // The size comes from the adapter. With 5 items and lowValue 2, items 0 and 1 are selected
        // and items 2 to 4 are cleared. With 3 items and lowValue 5, all three are selected.
        int size = adapter.getItemCount();
        if (size > lowValue) {
            for (int i = 0; i < lowValue; i++) {
                orderDetails.get(i).setSelected(true);
            }
            for (int i = lowValue; i < size; i++) {
                orderDetails.get(i).setSelected(false);
            }
        } else {
            for (int i = 0; i < size; i++) {
                orderDetails.get(i).setSelected(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void deselectItem(int lowValue) {
        if (orderDetails == null || adapter == null) {
            return;
        }
        // lowValue is used as an index, so a value outside 0 to size-1 throws.
        orderDetails.get(lowValue).setSelected(false);
        adapter.notifyDataSetChanged();
    }

    public void clearSelection() {
        // An adapter exists only when orderDetails was non-empty, so this single check also covers
        // a null list.
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                orderDetails.get(i).setSelected(false);
            }
            adapter.notifyDataSetChanged();
        }
    }


}
