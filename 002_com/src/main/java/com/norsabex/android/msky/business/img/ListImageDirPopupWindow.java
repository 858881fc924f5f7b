package com.norsabex.android.msky.business.img;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norsabex.android.msky.business.R;

import java.util.List;

/**
 * The album list that MultifyPicActivity pops up: one row per picture folder; tapping a row hands
 * the folder to the listener (the activity's selected), which closes the list once it is loaded.
 */
public class ListImageDirPopupWindow extends PopupWindow {

    /** Receives the folder the user picked. */
    public interface OnImageDirSelected {
        void selected(ImageFloder floder);
    }

    private final List<ImageFloder> mDatas;

    private OnImageDirSelected mImageDirSelected;

    public ListImageDirPopupWindow(int width, int height, final List<ImageFloder> datas, View convertView) {
        super(convertView, width, height, true);
        this.mDatas = datas;
        setOutsideTouchable(true);
        ListView dirListView = (ListView) convertView.findViewById(R.id.id_list_dir);
        dirListView.setAdapter(new DirAdapter<ImageFloder>(convertView.getContext(), mDatas, R.layout.list_dir_item) {
            @Override
            public void convert(DirViewHolder helper, ImageFloder item) {
                helper.setText(R.id.id_dir_item_name, item.getName());
                helper.setText(R.id.id_dir_item_count, item.getCount() + "张");
                helper.setImageResource(R.id.id_dir_item_image, R.drawable.pictures_no);
                helper.setImageByUrl(R.id.id_dir_item_image, item.getFirstImagePath());
            }
        });
        dirListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mImageDirSelected != null) {
                    mImageDirSelected.selected(mDatas.get(position));
                }
            }
        });
    }

    public void setOnImageDirSelected(OnImageDirSelected imageDirSelected) {
        this.mImageDirSelected = imageDirSelected;
    }
}
