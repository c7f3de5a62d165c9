package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class SessionPairProvider$WorkerTask implements Runnable {
  @Override
  public void run() {
    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 58), new Object[]{Thread.currentThread().getName()});
    SessionPairProvider.setRunning(true);
    SessionPairProvider.process();
    SessionPairProvider.setRunning(false);
  }
}
