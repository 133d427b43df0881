/*
 * Shows two phone numbers passed in the launching intent under "mPhone" and "mmPhone". Tapping
 * either number opens the dialer with it and closes this screen. The intent must carry extras,
 * because getExtras() is dereferenced directly.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;

public class OrderDialogActivity extends Activity {
	private TextView mPhone;
	private TextView mmPhone;
	private String mphone;
	private String mmphone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		mphone = bundle.getString("mPhone");
		mmphone = bundle.getString("mmPhone");
		setContentView(R.layout.phone_pupowindow);

		initView();
	}

	private void initView() {

		mPhone = (TextView) findViewById(R.id.mphone);
		mmPhone = (TextView) findViewById(R.id.mmphone);

		mPhone.setText(mphone);
		mmPhone.setText(mmphone);

		mPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + mphone));
				startActivity(intent);
				// Finishing right after starting the dialer drops this picker from the back stack.
				finish();
			}
		});

		mmPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + mmphone));
				startActivity(intent);
				finish();
			}
		});

	}
}
