package com.bradatro.eforp.photoUtils;

/**
 * The photo helpers' name for com.bradatro.eforp.utils.BitmapUtils, which holds all its members.
 */
public class BitmapUtils extends com.bradatro.eforp.utils.BitmapUtils {
}
