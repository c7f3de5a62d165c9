// Stand-in for the analytics vendor SDK's game module com.umeng.analytics.game.UMGameAgent: takes the events and logs them (tag "UMGameAgent").
package com.umeng.analytics.game;

import android.util.Log;

/**
 * Every call only logs; the Umeng game SDK instead records these payment, item and level events
 * for its analytics reports.
 */
public class UMGameAgent {

    static final String TAG = "UMGameAgent";

    public static void pay(double cash, double coin, int source) {
        Log.i(TAG, "pay " + cash + " " + coin + " " + source);
    }

    public static void pay(double cash, String item, int amount, double price, int source) {
        Log.i(TAG, "pay " + cash + " " + item + " " + amount + " " + price + " " + source);
    }

    public static void bonus(double coin, int source) {
        Log.i(TAG, "bonus " + coin + " " + source);
    }

    public static void bonus(String item, int amount, double price, int source) {
        Log.i(TAG, "bonus " + item + " " + amount + " " + price + " " + source);
    }

    public static void buy(String item, int amount, double price) {
        Log.i(TAG, "buy " + item + " " + amount + " " + price);
    }

    public static void use(String item, int amount, double price) {
        Log.i(TAG, "use " + item + " " + amount + " " + price);
    }

    public static void startLevel(String level) {
        Log.i(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i(TAG, "failLevel " + level);
    }

    public static void setPlayerLevel(int level) {
        Log.i(TAG, "setPlayerLevel " + level);
    }
}
