package com.norsabex.android.msky.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.bean.ImageFolderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The older album's folder list: one row per picture folder ("name（count张）"); a tapped row is
 * handed to the ImagePickListener and the list closes.
 */
public class ImagePopupWindow extends PopupWindow {

	private final List<ImageFolderItem> folders;
	private ImagePickListener imagePickListener;

	public ImagePopupWindow(List<ImageFolderItem> folders, View contentView) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.folders = folders;
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		List<String> rows = new ArrayList<String>();
		for (ImageFolderItem folder : folders) {
			rows.add(folder.getDirName() + "（" + folder.getCount() + "张）");
		}
		ListView listView = (ListView) contentView.findViewById(R.id.image_folder_list);
		listView.setAdapter(new ArrayAdapter<String>(contentView.getContext(), android.R.layout.simple_list_item_1, rows));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (imagePickListener != null) {
					imagePickListener.onImageSelected(ImagePopupWindow.this.folders.get(position));
				}
				dismiss();
			}
		});
	}

	public void setImagePickListener(ImagePickListener imagePickListener) {
		this.imagePickListener = imagePickListener;
	}
}
