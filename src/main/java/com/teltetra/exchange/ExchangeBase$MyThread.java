/*
 * Runs one network request for an ExchangeBase off the calling thread and stores the response body
 * on the ExchangeBean. It then hands the bean back twice: first to the base's parse listener on
 * this worker thread, then to the base as a Message with what 3. The base's requestType picks the
 * transport, and its requestConfig is passed along when set. Any exception marks the bean's state,
 * yet the listener call and the message still follow.
 */
package com.teltetra.exchange;

import android.os.Message;

import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.utils.LogUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.client.ClientProtocolException;

public class ExchangeBase$MyThread extends Thread {
	private ExchangeBase base;
	private ExchangeBean bean = null;

	public ExchangeBase$MyThread(ExchangeBase base, ExchangeBean bean) {
		this.base = base;
		this.bean = bean;
	}

	@Override
	public void run() {
		// The interrupt flag is checked only once, here; a null bean sends neither the callback
		// nor the message.
		if (!currentThread().isInterrupted() && this.bean != null) {
			try {
				// "1" is GET, "2" is POST with the bean's post content, and "3" is a URLConnection
				// POST that ignores requestConfig; any other value only logs and leaves the
				// callback content unset.
				if (this.base.requestType.equals("1")) {
					if (this.base.requestConfig == null)
						this.bean.setCallBackContent(NetWorkUtils
								.requestByGet(this.bean.getUrl()));
					else
						this.bean.setCallBackContent(NetWorkUtils
								.requestByGet(this.bean.getUrl(), this.base.requestConfig));
				} else {
					if (this.base.requestType.equals("2")) {
						if (this.base.requestConfig == null)
							this.bean
									.setCallBackContent(NetWorkUtils
											.requestByPost(this.bean.getUrl(),
													this.bean.getPostContent()));
						else
							this.bean
									.setCallBackContent(NetWorkUtils
											.requestByPost(this.bean.getUrl(),
													this.bean.getPostContent(),
													this.base.requestConfig));
					} else {
						if (this.base.requestType.equals("3")) {
							this.bean
									.setCallBackContent(NetWorkUtils
											.requestURLConnectionPost(
													this.bean.getUrl(),
													this.bean.getPostContent()));
						} else {
							LogUtil.e("ExchangeBase", "没有设置请求方式");
						}

					}
				}

			} catch (SocketTimeoutException e) {
				// The two narrower catches must come first because both exception types extend
				// IOException, and Java rejects a catch that an earlier, broader catch already
				// covers.
				this.bean.setState("-1");
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				this.bean.setState("-1");
				e.printStackTrace();
			} catch (IOException e) {
				this.bean.setState("-1");
				e.printStackTrace();
			} catch (Exception e) {
				this.bean.setState("-1");
				e.printStackTrace();
			}
			// Runs on this worker thread, so parsing finishes before the message reaches the base.
			this.base.parseListener.onParseDataRun(this.bean);

			Message message = new Message();
			message.what = 3;
			message.obj = this.bean;
			base.sendMessage(message);
		}
	}

}
