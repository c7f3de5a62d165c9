/*
 * Rate-limits callers with a token bucket that refills linearly at capacity tokens per minute,
 * timed with elapsedRealtime so wall-clock changes do not affect it. tryConsume returns true when
 * the caller should be held back, because fewer than one token is available. It returns false when
 * a token was taken. The first call only records the time and returns false without spending a
 * token.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class TokenBucket {
  public final int capacity;
  public double tokens;
  public long lastTimestamp = -1L;

  public TokenBucket(int i) {
    this.capacity = i;
    this.tokens = i;
  }

  public int getCapacity() {
    return this.capacity;
  }

  public boolean tryConsume() {
    long j = this.lastTimestamp;
    long elapsedRealtime = SystemClock.elapsedRealtime();

    if (j == -1) {
      this.lastTimestamp = elapsedRealtime;
    } else {
      long timestamp = this.lastTimestamp;
      this.lastTimestamp = elapsedRealtime;
      long elapsedTime = elapsedRealtime - timestamp;
      // Example: capacity 60 refills 0.001 tokens per ms, so 5000 ms adds 5 tokens, capped at 60.
      double tokensPerMs = (double) this.capacity / 60000.0;
      double numTokens = tokensPerMs * elapsedTime;
      Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 173) + this.tokens + HexDecryptUtils.decrypt(new byte[]{}, 64) + numTokens, new Object[0]);
      this.tokens = this.tokens + numTokens;
      if (this.tokens > this.capacity) {
        this.tokens = this.capacity;
      }

      // True here means limited. The fractional count is kept and no token is taken.
      if (this.tokens < 1) {
        return true;
      }

      this.tokens--;
    }

    return false;
  }
}
