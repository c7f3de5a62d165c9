package com.xiaomi.hy.dj.fragment;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.hy.dj.model.PayResult;

import java.lang.reflect.Method;

public class HyAlipayFragment$1 implements Runnable {

	public final HyAlipayFragment fragment;
	public final String payInfo;
	public final String payType;

	public HyAlipayFragment$1(HyAlipayFragment fragment, String payInfo,
			String payType) {
		super();
		this.fragment = fragment;
		this.payInfo = payInfo;
		this.payType = payType;
	}

	@Override
	public void run() {
		try {
			Class<?> clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 0x66));// 反射加载类
			Object object = clazz.getConstructor(Activity.class).newInstance(
					fragment.getActivity());
			Method method = clazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 0xda), String.class, boolean.class);
			Object objRet = method.invoke(object, payInfo, true);

			PayResult payResult = new PayResult((String) objRet);

			String resultStatus = payResult.getResultStatus();

			Logger.d(Logger.DEF_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 0xff)
					+ payResult.toString());

			if (resultStatus.equals(HexDecryptUtils.decrypt(new byte[]{}, 0x38))) {
				fragment.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{}, 0xe1));
						fragment.dialog.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 0x1d));
						fragment.queryResult(payType, 4000L, 1000L);// 延时查询支付结果
					}
				});

			} else if (resultStatus.equals(HexDecryptUtils.decrypt(new byte[]{}, 0x49))) {
				fragment.getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						fragment.queryResult(payType);
					}
				});

			} else {// 其他均为支付失败
				fragment.getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						fragment.callbackErrorcode(169);
					}
				});

			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 0xd5), Base64DecryptUtils.decrypt(new byte[]{}, 0xef));
		}
	}
}
