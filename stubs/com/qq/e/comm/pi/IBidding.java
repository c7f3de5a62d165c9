// Stand-in for com.qq.e.comm.pi.IBidding (ad SDK public API, an AAR not on Maven Central): an ad taking part in bidding.
package com.qq.e.comm.pi;

public interface IBidding {
}
