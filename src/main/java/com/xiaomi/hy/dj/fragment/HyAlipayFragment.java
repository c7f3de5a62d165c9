package com.xiaomi.hy.dj.fragment;

import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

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
		Runnable payRunnable = new HyAlipayFragment$1(this, payInfo, payType);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	public void onQuery(String type) {
		Logger.d(Logger.DEF_TAG,HexDecryptUtils.decrypt(new byte[]{}, 0x50) + type);
		if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 0x48))) {
			Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{}, 0xca));
			ReporterUtils.getInstance().report(169);
			callbackErrorcode(169);
		}
	}

}
