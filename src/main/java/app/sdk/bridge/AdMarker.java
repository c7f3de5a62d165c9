/*
 * Declares no members, so implementing it adds only the type and no behaviour.
 */
package app.sdk.bridge;

public interface AdMarker {
}
