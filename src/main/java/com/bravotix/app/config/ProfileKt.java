/*
 * Publishes one AppProfile instance as a public static final constant.
 */
package com.bravotix.app.config;

public abstract class ProfileKt {
    public static final AppProfile PROFILE = new AppProfile();
}
