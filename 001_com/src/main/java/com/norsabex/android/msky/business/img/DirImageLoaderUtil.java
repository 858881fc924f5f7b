/*
 * Loads local image files into ImageViews in the background, downsampled to each view's size and
 * kept in a memory-bounded LRU cache. loadImage sends cache hits straight to a UI-thread handler.
 * Misses become tasks on a queue, and a dedicated looper thread takes one task per message and
 * hands it to a fixed thread pool. A counting semaphore makes the looper thread wait while enough
 * tasks are running, so requests pile up in the queue and are picked in FIFO or LIFO order.
 * Results go through the UI handler, which checks the view's tag so that a reused view shows only
 * its latest path.
 */
package com.norsabex.android.msky.business.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braranor.android.lib.common.log.AppLog2;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * description:加载本地图片
 *
 */
public class DirImageLoaderUtil{
	/**
	 * Created once by getInstance; the arguments of the first call set the thread count and order
	 * for the life of the process.
	 */
	private static DirImageLoaderUtil instance;

	/**
	 * 图片缓存的核心类
	 */
	private LruCache<String, Bitmap> memoryCache;

	/**
	 * 运行在UI线程的handler，用于给ImageView设置图片
	 */
	private Handler uiHandler;
	/**
	 * Bound to pollThread's looper and assigned only inside that thread, which is why addTask
	 * waits on handlerReadySemaphore while it is still null.
	 */
	private Handler pollThreadHandler;
	/**
	 * 引入一个值为0的信号量，防止pollThreadHandler为null
	 */
	private volatile Semaphore handlerReadySemaphore = new Semaphore(0);
	private int threadCount = 1;
	/**
	 * init replaces this with the type given to the constructor, or LIFO when that is null.
	 */
	private Type taskType = Type.LIFO;

	/**
	 * Shared between the caller threads that add tasks and the looper thread that removes them;
	 * addTask and getTask are synchronized on this instance to guard it.
	 */
	private LinkedList<Runnable> taskQueue;
	private ExecutorService threadPool;

	private Thread pollThread;

	/**
	 * 控制线程池中同时执行的任务数
	 */
	private volatile Semaphore threadSemaphore;


	public static enum Type{
		FIFO, LIFO
	}
	/***
	 * 单例获得该实例对象
	 *
	 * @return
	 */
	public static DirImageLoaderUtil getInstance(int threadCount, Type type) {
		
		// Double-checked creation: the outer test skips locking once the instance exists, and the
		// test inside the lock stops two racing callers from both constructing one.
		if (instance == null){
			
			synchronized (DirImageLoaderUtil.class){
				
				if (instance == null){
					instance = new DirImageLoaderUtil(threadCount,type);
				}
			}
		}
		return instance;
	}

	/**
	 * 根据path为imageview设置图片
	 *
	 * @param path 图片地址
	 * @param imageview 显示图片的控件
	 */
	public void loadImage(final String path, final ImageView imageview){

		//为了防止使用convertview错误，给一个tag值。
		imageview.setTag(path);

		// Created lazily with the default constructor, so it binds to the looper of the thread
		// making the first loadImage call; that call must come from the UI thread for
		// setImageBitmap to run there.
		if (uiHandler == null){

			uiHandler = new Handler(){

				@Override
				public void handleMessage(Message msg) {

					//获得图片，为ImageView回调设置图片
					LoadResult result = (LoadResult) msg.obj;

					//防止使用convertview错误
					String tag = result.imageView.getTag().toString();

					// The tag holds the last path requested for this view, so a result for an
					// older path is discarded.
					if (tag.equals(result.url)){

						result.imageView.setImageBitmap(result.bitmap);
					}
				}
			};
		}

		//根据path在缓存中获取bitmap
		Bitmap bitmap = getBitmapFromMemory(path);

		if (bitmap != null){

			//把bitmap和imageView，path放到result中。
			LoadResult loadResult = new LoadResult();
			loadResult.bitmap = bitmap;
			loadResult.imageView = imageview;
			loadResult.url = path;

			Message msg = Message.obtain();
			msg.obj = loadResult;

			//发送消息
			uiHandler.sendMessage(msg);

		} else {

			// A cache miss becomes a queued task that decodes off the UI thread; it releases
			// threadSemaphore at the end even when decoding fails, otherwise the looper thread
			// would stay blocked.
			addTask(new Runnable() {

				@Override
				public void run() {

					//获得所需要显示到imageview的大小
					ImageSize imageSize = getImageViewSize(imageview);
					int reqWidth = imageSize.width;
					int reqHeight = imageSize.height;

					//加载到所需要显示的大小
					Bitmap bitmap = decodeSampledBitmap(path, reqWidth, reqHeight);

					if (bitmap != null){

						addBitmapToMemory(path, bitmap);

						//把bitmap和imageView，path放到result中。
						LoadResult loadResult = new LoadResult();
						// Reading back from the cache returns whichever bitmap was stored first
						// under this path, possibly one cached by another task.
						loadResult.bitmap = getBitmapFromMemory(path);
						loadResult.imageView = imageview;
						loadResult.url = path;

						Message msg = Message.obtain();
						msg.obj = loadResult;

						//发送消息
						uiHandler.sendMessage(msg);
					}

					threadSemaphore.release();
				}
			});
		}
	}

	/**
	 * 把bitmap添加到缓存中
	 * 
	 * @param path 这个是loadimage方法传进来的，和getbitmapfrommemory方法里取出bitmap没有任何关系
	 *            只需要保证两个方法中使用的path是统一个就可以。添加和取出肯定会有一个顺序。
	 *            只要添加的path和取出的path是一致的，就OK
	 * @param bitmap
	 */
	private void addBitmapToMemory(String path, Bitmap bitmap) {

		// The first bitmap cached under a path is kept, and later ones for the same path are not
		// stored.
		if (getBitmapFromMemory(path) == null){

			if (bitmap != null){

				memoryCache.put(path, bitmap);
			}
		}
	}

	/**
	 * 根据路径从LruCache中获得bitmap
	 * 
	 * @param path 这个是loadimage方法传进来的，和addbitmaptomemory方法里添加bitmap没有任何关系
	 *            只需要保证两个方法中使用的path是统一个就可以。添加和取出肯定会有一个顺序。
	 *            只要添加的path和取出的path是一致的，就OK
	 * @return
	 */
	private Bitmap getBitmapFromMemory(String path) {

		Bitmap bitmap = memoryCache.get(path);
		return bitmap;
	}

	/**
	 * LoadResult用来关联imageview和path
	 *
	 */
	private class LoadResult{

		ImageView imageView;
		String url;
		Bitmap bitmap;
	}

	/**
	 * 此类用来存储imageview要显示的图片大小
	 *
	 */
	private class ImageSize{

		int width;
		int height;
	}

	/**
	 * 加载到所需要显示的大小
	 * 
	 * @param path
	 * @param width
	 * @param height
	 * @return
	 */
	private Bitmap decodeSampledBitmap(String path, int width, int height) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel instead of four, halving the decoded bitmap's memory at
		// the cost of alpha and colour depth.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;//同时设置才会有效
		options.inInputShareable = true;//当系统内存不够时候图片自动被回收

		// The first pass fills only outWidth and outHeight without allocating pixels, so the
		// sample size can be chosen before the real decode.
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(path, options);

		options.inSampleSize = calculateInSampleSize(options, width, height);

		options.inJustDecodeBounds = false;

		try {

			bitmap = BitmapFactory.decodeFile(path, options);

		} catch (OutOfMemoryError e) {

			// On OutOfMemoryError the decode is retried once from a stream with the same options;
			// any other failure leaves the result null.
			try {

				bitmap = BitmapFactory.decodeStream(new FileInputStream(path), null, options);

			} catch (FileNotFoundException e1) {

				e1.printStackTrace();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * 计算压缩比例值
	 * 
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		int width = options.outWidth;
		int height = options.outHeight;
		int inSampleSize = 1;

		// Sampling applies only when the image is larger than the target in both dimensions. For
		// example, 1000x800 into 250x400 gives ratios 4.0 and 2.0, so inSampleSize is 4 and the
		// image decodes at 250x200; if either side already fits, the factor stays 1.
		if (width > reqWidth && height > reqHeight){

			float widthRadio = (float)width / reqWidth;
			float heightRadio = (float)height / reqHeight;

			inSampleSize = Math.max(Math.round(widthRadio), Math.round(heightRadio));
		}

		return inSampleSize;
	}

	/**
	 * 根据imageview控件获取需要显示图片的大小
	 * 
	 * @param imageview
	 * @return
	 */
	private ImageSize getImageViewSize(ImageView imageview) {

		ImageSize imageSize = new ImageSize();
		DisplayMetrics displayMetrics = imageview.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();

		// Width is the first positive value among the measured width (skipped for WRAP_CONTENT),
		// the layout width, the mMaxWidth field read by reflection, and the screen width; height
		// follows the same order.
		int width = layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageview.getWidth();
		if (width <= 0){
			width = layoutParams.width;
		}
		if (width <= 0){
			width = getImageViewFieldValue(imageview,"mMaxWidth");
		}
		if (width <= 0){
			width = displayMetrics.widthPixels;
		}

		int height = layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageview.getHeight();
		if (height <= 0){
			height = layoutParams.height;
		}
		if (height <= 0){
			height = getImageViewFieldValue(imageview, "mMaxHeight");
		}
		if (height <= 0){
			height = displayMetrics.heightPixels;
		}

		imageSize.width = width;
		imageSize.height = height;

		return imageSize;
	}

	/**
	 * 通过反射，获取imageview的某个属性值
	 * 
	 * @param object
	 * @param fiedlName
	 * @return
	 */
	private static int getImageViewFieldValue(Object object, String fiedlName) {
		int value = 0;

		try {

			// Reads a field declared on ImageView itself; a missing field, any reflection failure,
			// or a value that is not positive or equals Integer.MAX_VALUE gives 0, which lets the
			// caller fall through to the screen size.
			Field field = ImageView.class.getDeclaredField(fiedlName);
			//setAccessible()使用此形参值指示的布尔值设置此 AccessibleObject的 accessible标记。
			//如果为 true，则指示反射的对象在使用时应该取消 Java 语言访问检查。
			field.setAccessible(true);
			value = (Integer) field.get(object);

			if (value > 0 && value < Integer.MAX_VALUE){
				AppLog2.log("TAG", ""+value);
			}else {
				value = 0;
			}

		} catch (Exception e) {

		}

		return value;
	}

	/**
	 * 单例获得DirImageLoaderUtil，DoubleCheck
	 */
	private DirImageLoaderUtil(int threadCount, Type type){
		init(threadCount,type);
	}

	/**
	 * 初始化时要做的事情
	 */
	private void init(int threadCount, Type type){
		/**
		 * 后台轮询线程
		 */
		pollThread = new Thread(){

			@Override
			public void run() {
				Looper.prepare();
				pollThreadHandler = new Handler(){

					@Override
					public void handleMessage(Message msg) {
						/**
						 * 在轮询线程中执行：取出一个任务交给线程池，并等待可用的信号量
						 */
						threadPool.execute(getTask());

						try {
							threadSemaphore.acquire();
						} catch (InterruptedException e) {

						}
					}
				};
				/**
				 * 因为android的hande对象和Looper对象是一一对应的
				 * 所以pollThreadHandler初始化完成后，肯定有loop对象
				 * 于是释放信号量，代表着pollThreadHandler已经初始化完成
				 */
				handlerReadySemaphore.release();
				// The ready semaphore is released before this call so that addTask can proceed;
				// Looper.loop then processes messages on this thread for as long as the looper
				// runs.
				Looper.loop();
			}
		};

		pollThread.start();

		long maxMemory = Runtime.getRuntime().maxMemory();
		// The cache budget is one eighth of the heap limit in bytes, e.g. 64 MB of max memory
		// gives 8 MB; sizeOf measures each bitmap in bytes as rowBytes times height, so the units
		// match.
		int cacheMemory = (int) (maxMemory / 8);

		memoryCache = new LruCache<String,Bitmap>(cacheMemory){

			protected int getBitmapSize(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}

			@Override
			protected int sizeOf(String key, Bitmap value) {
				return getBitmapSize(key, value);
			}
		};

		// Pool size and semaphore permits both come from threadCount, which keeps dispatching in
		// step with the pool threads available.
		threadPool = Executors.newFixedThreadPool(threadCount);
		threadSemaphore = new Semaphore(threadCount);
		taskQueue = new LinkedList<Runnable>();
		taskType = type == null ? Type.LIFO : type;
	}

	/**
	 * 从任务队列中获取一个task
	 * 
	 * @return
	 */
	private synchronized Runnable getTask() {

		// FIFO serves the oldest request first, and LIFO serves the most recent one, favouring the
		// views requested last.
		if (taskType == Type.FIFO){
			return taskQueue.removeFirst();
		} else if (taskType == Type.LIFO){
			return taskQueue.removeLast();
		}
		return null;
	}

	/**
	 * 添加一个任务
	 * 
	 * @param runnable
	 */
	private synchronized void addTask(Runnable runnable) {

		try {
			//请求一个信号量，这里是保证第一次pollThreadHandler是出于被初始化过的状态
			//如果后面pollThreadHandler发生变化，会执行下面的send（）命令
			if (pollThreadHandler == null){
				// addTask is synchronized, so only the first caller that finds the handler missing
				// waits for the single permit the poll thread releases.
				handlerReadySemaphore.acquire();
			}
		} catch (InterruptedException e) {
		}

		taskQueue.add(runnable);

		// Each added task is matched by one message, so the looper thread removes as many tasks as
		// are added.
		pollThreadHandler.sendEmptyMessage(0x110);
	}
}
