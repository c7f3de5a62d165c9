/*
 * Marker interface that adds no members beyond those it inherits from AdContent.
 */
package ad.mediation.base;

public interface AdAgent extends AdContent {
}
