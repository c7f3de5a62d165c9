/*
 * Empty implementation of AdModuleManager.AdModuleMarker that adds no members.
 */
package app.ad.service;

public class AdModuleMarkerImpl implements AdModuleManager.AdModuleMarker {
}
