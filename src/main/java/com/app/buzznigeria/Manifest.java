/*
 * Holds the app's C2D_MESSAGE permission name as a constant for code references.
 */
package com.app.buzznigeria;

public final class Manifest { 
    public static final class permission { 
        public static final String C2D_MESSAGE="com.app.buzznigeria.permission.C2D_MESSAGE"; 
    } 
}
