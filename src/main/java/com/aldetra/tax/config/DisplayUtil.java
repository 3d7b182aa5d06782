/*
 * Scales pixel sizes designed for a 768×1184, 320 dpi reference screen to the current device. init
 * must be called first with the device's metrics; until then every ratio is 0 and resize returns
 * 0. resize multiplies by the chosen ratio and truncates the product toward zero.
 */
package com.aldetra.tax.config;

import android.util.DisplayMetrics;

public class DisplayUtil {
    public static double widthRatio; 
    public static double heightRatio;
    public static double densityRatio;
    public static final double BASE_WIDTH = 768;
    public static final double BASE_HEIGHT = 1184;
    public static final double BASE_DENSITYDPI = 320;
    
    public static void init(DisplayMetrics dm){
        widthRatio = dm.widthPixels / BASE_WIDTH;
        heightRatio = dm.heightPixels / BASE_HEIGHT;
        densityRatio = dm.densityDpi / BASE_DENSITYDPI;
    }
    
    public enum ScaleType {
        WIDTH,HEIGHT,DENSITY
    }
    
    /**
     * Example: on a 1080-pixel-wide screen widthRatio is 1080/768 = 1.40625, so resize(100, WIDTH)
     * gives 140. On a 480 dpi screen densityRatio is 1.5, so resizeDensity(100) gives 150.
     */
    public static int resize(int px ,ScaleType type) {
        int result = 0;
        switch(type) {
        case WIDTH:
            result = (int)(px * widthRatio);
            break;
        case HEIGHT:
            result = (int)(px * heightRatio);
            break;
        case DENSITY:
            result = (int)(px * densityRatio);
        }
        return result;
    }
    
    public static int resizeDensity(int px) {
        return (int)(px * densityRatio);
    }
}
