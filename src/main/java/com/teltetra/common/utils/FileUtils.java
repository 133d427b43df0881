/*
 * Builds paths under external storage, then checks or creates files and directories there with
 * plain java.io.File calls.
 */
package com.teltetra.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * SD卡文件
 */
public class FileUtils {

	/**
	 * SD卡根目录，以分隔符结尾
	 */
	public static String getSDPATH() {
		// The trailing separator lets callers append a file name directly, as in root + "a.txt".
		return Environment.getExternalStorageDirectory().getPath() + File.separator;
	}

	public static boolean isFileExist(String fileName) {
		return new File(fileName).exists();
	}

	/**
	 * 创建一层目录（上级目录须已存在）
	 */
	public static File createSDDir(String dirName) {
		File dir = new File(dirName);
		dir.mkdir();
		return dir;
	}
}
