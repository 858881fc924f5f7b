package com.norsabex.android.msky.util.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.braranor.android.lib.common.storage.StoragePaths;
import com.braranor.android.lib.common.util.chat.BitmapCache;
import com.norsabex.android.msky.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载头像: the older friend screens' avatar loader. On its own thread it reads the avatars kept on
 * the phone of the friends given (by id: avatarDir/&lt;id&gt;.png, started with start(); by user
 * name: imageDir/&lt;name&gt;.png, started with load()) into the picture cache, then tells the
 * screen's handler (what 0, obj the number of avatars found) so its list is drawn again. A friend
 * without a kept avatar keeps the default one.
 */
public class BackgroundTask extends Thread {

	private final List<String> paths = new ArrayList<String>();

	private final Handler handler;

	/** Avatars of these friend ids (kind 0: avatarDir). */
	public BackgroundTask(Context context, List<Long> friendIds, Handler handler, byte kind) {
		this.handler = handler;
		for (Long id : new ArrayList<Long>(friendIds)) {
			paths.add(StoragePaths.avatarDir + "/" + id + ".png");
		}
	}

	/** Avatars of these user names (imageDir). */
	public BackgroundTask(Context context, List<String> userNames, Handler handler) {
		this.handler = handler;
		for (String name : new ArrayList<String>(userNames)) {
			paths.add(StoragePaths.imageDir + "/" + name + ".png");
		}
	}

	/** Starts loading the user names' avatars. */
	public void load() {
		start();
	}

	@Override
	public void run() {
		int found = 0;
		for (String path : paths) {
			if (CommonUtil.fileExists(path)) {
				Bitmap bitmap = BitmapCache.getInstance().getBitmap(path, 1);
				if (bitmap != null) {
					found++;
				}
			}
		}
		if (handler != null) {
			handler.obtainMessage(0, found).sendToTarget();
		}
	}
}
