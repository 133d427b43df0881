// 替身: 极光推送 SDK (JPush) 的 TagAliasCallback, 设置别名和标签后的回调.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	/** code 为 0 表示设置成功 */
	void gotResult(int code, String alias, Set<String> tags);
}
