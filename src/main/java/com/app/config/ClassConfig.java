package com.app.config;

public class ClassConfig {
    public Class[] clzz = new Class[]{};
}
