/*
 * Holds a public array of six registry and component classes, built anew for each ClassConfig
 * instance.
 */
package com.app.config;

public class ClassConfig {
    public Class[] clzz = new Class[]{com.belderel.ServiceRegistry.class, com.lanmero.ServiceRegistry.class, com.sylero.SplashRegistry.class, com.welnofen.ServiceRegistry.class, com.fennemex.ComponentRegistry.class, com.norrelio.ModuleRegistry.class};
}
