/*
 * Application subclass that, at process start, stores itself and a private SharedPreferences file
 * in static fields, creates one shared Volley request queue, starts the push, map, image-loader
 * and crash-handling libraries, and records the screen size. The static helpers read those fields,
 * so the queue getter and the user-data and auto-login accessors only work after onCreate has run.
 * The path helpers build folders under SD_BASE_PATH and create them when a check finds them
 * absent.
 */
package com.dorrivex.BaiHuiGozone;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.teltetra.common.utils.FileUtils;
import com.teltetra.utils.CrashUtils;

import java.io.File;

/**
 * 哈涛应用
 */
public class HTApplication extends Application {
	
	public static SharedPreferences sp;
	private static HTApplication instance;
	public static RequestQueue queues;
	public static final String SHARED_PREF_TAG = "shared_pref";
	/**
	 * Fallback sizes only; onCreate overwrites both with the real display pixels.
	 */
	public static int SCREEN_WIDTH=800;
	public static int SCREEN_HEIGHT=480;
	/**
	 * Evaluated once when the class loads; every path helper below builds on it.
	 */
	public static final String SD_BASE_PATH = FileUtils.getSDPATH() + "HaTao/";
	
	public static HTApplication getInstance() {
		
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		instance = this;
		// Must be set before any user-data or auto-login accessor runs, since they dereference sp
		// directly.
		sp = getSharedPreferences("system", Context.MODE_PRIVATE);
		queues = Volley.newRequestQueue(getApplicationContext());
		/**
		 * JPush推送
		 */
		JPushInterface.setDebugMode(false); // 关闭日志
		JPushInterface.init(this);
		SDKInitializer.initialize(this);
		// Creates the image cache folder under SD_BASE_PATH as a side effect.
		initImageLoader(getApplicationContext());
		CrashUtils crashUtile = CrashUtils.getInstance();
		crashUtile.init(getApplicationContext());

		DisplayMetrics dm = getResources().getDisplayMetrics();
		SCREEN_WIDTH=dm.widthPixels;
		SCREEN_HEIGHT=dm.heightPixels;
		System.out.println("============分辨率============="+SCREEN_WIDTH+"*"+SCREEN_HEIGHT);
		System.out.println("============内存=============="+Runtime.getRuntime().maxMemory());
	}
	
	public static RequestQueue getHttpQueues() {
		return queues;
	}
	
	
	/**
	 * 缓存图片至本地
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(10 * 1024 * 1024); // 10 MiB
		config.discCacheFileCount(100);
		File file = new File(SD_BASE_PATH+"/image");
		if (!file.exists()) {
			// mkdir creates only the last level, so this needs the parent folder to exist already.
			file.mkdir();
		}
		config.discCache(new UnlimitedDiskCache(file));
		// LIFO loads the most recently requested image first, such as rows just scrolled into
		// view.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		ImageLoader.getInstance().init(config.build());
	}

	public static String getResPath(String userName, String resTitle) {
		// For user "a" and title "b" on a "/" system this yields SD_BASE_PATH + "USER/a/b/".
		String path = SD_BASE_PATH + "USER" + File.separator + userName + File.separator + resTitle + File.separator;
		boolean isExist = FileUtils.isFileExist(path);
		if (!isExist) {
			FileUtils.createSDDir(path);
		}
		return path;
	}
	
	
	public static String getImgPath(int index){
		String path = SD_BASE_PATH + "img"+ File.separator + index + File.separator;
		boolean isExist = FileUtils.isFileExist(path);
		if (!isExist) {
			// The File's string form drops the trailing separator, so it is appended again; index
			// 3 still ends in "img/3/".
			path=createSDDirALL(path)+File.separator;
		}
		return path;
	}
	
	
	/**
	 * 创建多层目录
	 */
	public static File createSDDirALL(String dirName) {
		File dir = new File(dirName);
		System.out.println("-----------路径"+dir.getAbsolutePath().toString());
		dir.mkdirs();
		return dir;
	}
	
	public static void setUserData(String key, String value) {
		// commit writes synchronously and blocks the caller until the value is stored.
		sp.edit().putString(key, value).commit();
	}
	
	public static String getUserData(String key) {
		// A missing key yields the empty-string default.
		return sp.getString(key, "");
	}
	
	public static void setIsAutoLogin(String key,boolean is_autologin){
		
		sp.edit().putBoolean(key, is_autologin).commit();
	}
	
	public static boolean getIsAutoLogin(String key){
		// An absent key means auto-login is off.
		return sp.getBoolean(key, false);
	}
	
}
