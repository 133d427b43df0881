/*
 * A single process-wide instance becomes the default uncaught-exception handler when init runs.
 * init must come before any crash, because uncaughtException writes through the stored context. On
 * a crash it writes the stack trace as UTF-8 to a private file, then hands the exception to the
 * handler that was installed before init, if there was one.
 */
package com.teltetra.utils;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常处理：把崩溃信息写进应用私有目录的crash_时间.log，再交给原来的处理器
 */
public class CrashUtils implements Thread.UncaughtExceptionHandler {

	private static CrashUtils instance = new CrashUtils();

	private Context context;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashUtils() {
	}

	public static CrashUtils getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// 同一进程里再次init时默认处理器已经是自己，不能把自己当成原来的处理器
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		try {
			// The millisecond time in the name gives each crash its own file.
			FileOutputStream out = context.openFileOutput("crash_" + System.currentTimeMillis() + ".log", Context.MODE_PRIVATE);
			out.write(writer.toString().getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
