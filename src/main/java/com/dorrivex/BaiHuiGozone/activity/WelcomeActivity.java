/*
 * Shows a splash layout for 3000 ms, then saves the current app version under "version" in the
 * application's preferences and opens LoginActivity. The splash finishes either way, so if
 * HTApplication or its preferences are null it closes without opening login.
 */
package com.dorrivex.BaiHuiGozone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.utils.Utils;

public class WelcomeActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (HTApplication.getInstance() != null && HTApplication.getInstance().sp != null) {
					// 保存当前版本号后进入登录页
					int myVersion = Utils.getVersion(getApplicationContext());
					// commit writes synchronously, so the version is stored before LoginActivity
					// starts.
					HTApplication.getInstance().sp.edit().putInt("version", myVersion).commit();
					startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
				}
				finish();
			}
		}, 3000);

	}

}
