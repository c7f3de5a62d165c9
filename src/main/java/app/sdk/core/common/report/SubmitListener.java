/*
 * Single hook that receives a question or survey submission as a JSON string.
 */
package app.sdk.core.common.report;

/**
 * Question / survey page module hook.
 */
public interface SubmitListener {
    void submit(String json);
}
