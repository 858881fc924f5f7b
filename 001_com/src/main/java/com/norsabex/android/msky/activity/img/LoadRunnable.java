package com.norsabex.android.msky.activity.img;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** Lists the pictures (jpg/png/jpeg, newest first) of the chosen picture's folder for the grid. */
class LoadRunnable implements Runnable {
	private final MultifyPicActivity activity;

	LoadRunnable(MultifyPicActivity activity) {
		this.activity = activity;
	}

	static List<String> pictures(File dir) {
		List<String> paths = new ArrayList<String>();
		File[] files = dir.listFiles();
		if (files == null) {
			return paths;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		for (File file : files) {
			String name = file.getName().toLowerCase();
			if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg"))) {
				paths.add(file.getAbsolutePath());
			}
		}
		return paths;
	}

	@Override
	public void run() {
		List<String> paths = pictures(activity.selectedFile.getParentFile());
		if (Thread.currentThread().isInterrupted()) {
			return;
		}
		activity.loadHandler.obtainMessage(0, paths).sendToTarget();
	}
}
