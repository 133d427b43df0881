// 替身: 极光推送 SDK (JPush) 的 JPushInterface. 这里没有推送服务: 稍后在主线程上以 code 0
// 回调, 带回别名和标签.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

	/** 日志开关: 替身不写日志 */
	public static void setDebugMode(boolean debug) {
	}

	/** 没有推送服务可连 */
	public static void init(Context context) {
	}

	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}
}
