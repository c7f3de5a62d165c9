// Stand-in for the ad SDK's IStart marker interface (com.qq.e.base); the game activity only declares it.
package com.qq.e.base;

public interface IStart {
}
