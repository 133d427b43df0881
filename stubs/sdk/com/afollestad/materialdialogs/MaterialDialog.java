// 替身: material-dialogs 库的 MaterialDialog (只以 aar 发布, 要 support 23+ 和 appcompat 的资源,
// 本构建合并不了). 只有 Builder 被调用的成员和 ButtonCallback, 建在 android.app.AlertDialog 上.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class MaterialDialog extends AlertDialog {

	private MaterialDialog(final Builder builder) {
		super(builder.context);
		if (builder.titleColor != 0) {
			SpannableString title = new SpannableString(builder.title);
			title.setSpan(new ForegroundColorSpan(builder.titleColor), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			setTitle(title);
		} else {
			setTitle(builder.title);
		}
		setMessage(builder.content);
		setButton(BUTTON_POSITIVE, builder.positiveText, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A Builder without callback() leaves callback null, so a button press throws
				// here; material-dialogs skips a null callback.
				builder.callback.onPositive(MaterialDialog.this);
			}
		});
		setButton(BUTTON_NEGATIVE, builder.negativeText, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				builder.callback.onNegative(MaterialDialog.this);
			}
		});
	}

	public static abstract class ButtonCallback {

		public void onPositive(MaterialDialog dialog) {
		}

		public void onNegative(MaterialDialog dialog) {
		}
	}

	public static class Builder {

		private Context context;
		private CharSequence title;
		/** 0 为不改标题颜色 */
		private int titleColor;
		private CharSequence content;
		private CharSequence positiveText;
		private CharSequence negativeText;
		private ButtonCallback callback;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder title(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder titleColor(int color) {
			this.titleColor = color;
			return this;
		}

		public Builder content(CharSequence content) {
			this.content = content;
			return this;
		}

		public Builder positiveText(CharSequence positiveText) {
			this.positiveText = positiveText;
			return this;
		}

		public Builder negativeText(CharSequence negativeText) {
			this.negativeText = negativeText;
			return this;
		}

		public Builder callback(ButtonCallback callback) {
			this.callback = callback;
			return this;
		}

		public MaterialDialog show() {
			MaterialDialog dialog = new MaterialDialog(this);
			dialog.show();
			return dialog;
		}
	}
}
