/*
 * Runs a payment on a new background thread by loading a class through reflection, building it
 * with the host activity and calling one of its methods with the pay info and true. The returned
 * string is parsed into a PayResult whose status picks one of three outcomes: update the dialog
 * and query after a delay, query at once, or report error code 169. Each outcome is switched back
 * to the UI thread, where dialog, queryResult and callbackErrorcode are used. onQuery reports and
 * returns code 169 when the queried type matches one value.
 */
package com.xiaomi.hy.dj.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.hy.dj.model.PayResult;

import java.lang.reflect.Method;

public class HyAlipayFragment extends BaseFragment {
	public static final String TAG = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPay(final String payType, final String payInfo,
			final String extra) {
		Logger.e(Logger.DEF_TAG,Base64DecryptUtils.decrypt(new byte[]{}, 0x99) + payInfo+HexDecryptUtils.decrypt(new byte[]{}, 0xf8)+extra);
		// The reflective pay call blocks until it returns, so it runs here instead of on the
		// caller's thread, with one new thread per onPay call.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					Class<?> clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 0x66));// 反射加载类
					Object object = clazz.getConstructor(Activity.class).newInstance(
							getActivity());
					Method method = clazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 0xda), String.class, boolean.class);
					Object objRet = method.invoke(object, payInfo, true);

					// The Object result is cast to String, so any other result type throws
					// ClassCastException, which the catch below turns into code 169.
					PayResult payResult = new PayResult((String) objRet);

					String resultStatus = payResult.getResultStatus();

					Logger.d(Logger.DEF_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 0xff)
							+ payResult.toString());

					// A null status makes equals throw NullPointerException, which also ends in
					// the catch and code 169.
					if (resultStatus.equals(HexDecryptUtils.decrypt(new byte[]{}, 0x38))) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{}, 0xe1));
								dialog.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 0x1d));
								queryResult(payType, 4000L, 1000L);// 延时查询支付结果
							}
						});

					} else if (resultStatus.equals(HexDecryptUtils.decrypt(new byte[]{}, 0x49))) {
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								queryResult(payType);
							}
						});

					} else {// 其他均为支付失败
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								callbackErrorcode(169);
							}
						});

					}
				} catch (Exception e) {
					// Any exception lands here, including a missing class, constructor or method
					// and exceptions thrown inside the invoked method, and is reported with the
					// same code as an unmatched status.
					e.printStackTrace();
					Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 0xd5), Base64DecryptUtils.decrypt(new byte[]{}, 0xef));
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							callbackErrorcode(169);
						}
					});
				}
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	public void onQuery(String type) {
		Logger.d(Logger.DEF_TAG,HexDecryptUtils.decrypt(new byte[]{}, 0x50) + type);
		// A null type throws NullPointerException here, since equals is called on type.
		if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 0x48))) {
			Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{}, 0xca));
			ReporterUtils.getInstance().report(169);
			callbackErrorcode(169);
		}
	}

}
