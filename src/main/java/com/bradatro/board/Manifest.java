/*
 * Exposes one permission name as a string constant in a nested class.
 */
package com.bradatro.board;

public final class Manifest { 
    public static final class permission {
        public static final String board="getui.permission.GetuiService.com.bradatro.board";
    }
}
