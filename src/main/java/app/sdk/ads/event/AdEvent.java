/*
 * Three constants only; ordinal() gives SHOW 0, CLICK 1 and CLOSE 2.
 */
package app.sdk.ads.event;

/** What happened to a shown ad, as reported to the game. */
public enum AdEvent {
    SHOW, CLICK, CLOSE
}
