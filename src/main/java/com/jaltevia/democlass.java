/*
 * Static holders for a message and font settings, colour defaulting to black.
 */
package com.jaltevia;

import android.graphics.Color;

public class democlass {
    public static String message;
    public static int fontcolor=Color.BLACK;
    public static String fontstyle;
    public static int fontstyleposition;
}
