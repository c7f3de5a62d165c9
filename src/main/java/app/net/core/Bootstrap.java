/*
 * Has only an empty constructor, so making one has no side effect.
 */
package app.net.core;

/**
 * Made by the log uploader before its HTTP client: the client used here needs nothing set up first.
 */
public class Bootstrap {
    public Bootstrap() {
    }
}
