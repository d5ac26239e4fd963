package com.jaltevia.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The editors' fonts, one getter each, loaded from assets/fonts.
 */
public class Utility {

    public static Typeface GetBLACKJAR(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/BLACKJAR.otf");
    }

    public static Typeface GetBLKCHCRY(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/BLKCHCRY.otf");
    }

    public static Typeface Getconstanb(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/constanb.otf");
    }

    public static Typeface Gethemi_head(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/themi_head.otf");
    }

    public static Typeface Gethotpizza(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/hotpizza.otf");
    }

    public static Typeface GetRINGM(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/RINGM.otf");
    }

    public static Typeface GetSFSportsNightNS(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/SFSportsNightNS.otf");
    }

    public static Typeface GetShindlerFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/ShindlerFont.otf");
    }

    public static Typeface GetFont3(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font3.otf");
    }

    public static Typeface GetFont5(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font5.otf");
    }

    public static Typeface GetFont6(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font6.otf");
    }

    public static Typeface GetFont8(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font8.otf");
    }

    public static Typeface GetFont16(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font16.otf");
    }

    public static Typeface GetFont17(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font17.otf");
    }

    public static Typeface GetFont20(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font20.otf");
    }

    public static Typeface GetFont29(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font29.ttf");
    }

    public static Typeface GetFont30(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font30.ttf");
    }

    public static Typeface GetFont32(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font32.ttf");
    }

    public static Typeface GetFont34(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font34.otf");
    }
}
