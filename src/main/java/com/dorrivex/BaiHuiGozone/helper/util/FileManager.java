/*
 * Builds the app's file-save directory under CommonUtil's root path; the path ends with a slash
 * only when an SD card is present.
 */
package com.dorrivex.BaiHuiGozone.helper.util;

/**
 * 文件管理
 */
public class FileManager {

    /**
     * 获取储存文件的目录
     */
    public static String getSaveFilePath() {
	if (CommonUtil.hasSDCard()) {
	    return CommonUtil.getRootFilePath() + "joke/files/";
	} else {
	    return CommonUtil.getRootFilePath() + "joke/files";
	}
    }
}
