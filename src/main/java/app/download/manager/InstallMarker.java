/*
 * Declares nothing to implement, so any class can adopt it without extra code.
 */
package app.download.manager;

public interface InstallMarker {
    // 无需方法，仅作为类型标记
}
