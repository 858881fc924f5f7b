package com.norsabex.android.msky.service.homepage.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.homepage.s2c.ToolBoxItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The tool box grid: one cell per tool; a tool without a name keeps its cell but shows nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolBoxGridAdapterTest {

    @Test
    public void namedToolsShowTheirNameAndUnnamedOnesStayBlankAlsoInRecycledCells() {
        Application app = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        ToolBoxItem blank = gson.fromJson("{\"property\":\"\",\"icon\":\"\"}", ToolBoxItem.class);
        ToolBoxItem taxi = gson.fromJson("{\"property\":\"打车\",\"icon\":\"http://127.0.0.1:18080/icon/taxi.png\"}",
                ToolBoxItem.class);
        ToolBoxGridAdapter adapter = new ToolBoxGridAdapter(app);
        adapter.setRoleList(Arrays.asList(blank, taxi));
        GridView grid = new GridView(app);

        assertEquals(2, adapter.getCount());
        View cell = adapter.getView(0, null, grid);
        TextView name = (TextView) cell.findViewById(R.id.tv_toolbox_grid_name);
        assertEquals(View.GONE, name.getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.iv_toolbox_grid_icon).getVisibility());

        // the grid hands the same cell back for the next tool
        View reused = adapter.getView(1, cell, grid);
        assertEquals("打车", name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.iv_toolbox_grid_icon).getVisibility());
    }
}
