package com.fenvibex.quotesmaker.utils;

/**
 * Fixed choices of the text and background pickers.
 */
public class Constant {

    /**
     * Font files in assets/fonts.
     */
    public static final String[] FONTS = {
            "DejaVuSans.ttf",
            "DejaVuSerif-Bold.ttf",
            "DejaVuSansMono.ttf",
            "DejaVuSans-Oblique.ttf",
            "DejaVuSerifCondensed-Italic.ttf"
    };

    /**
     * Colors in the "#RRGGBB" form that Color.parseColor reads.
     */
    public static final String[] COLORS = {
            "#000000", "#FFFFFF", "#F44336", "#E91E63", "#9C27B0", "#3F51B5",
            "#2196F3", "#00BCD4", "#4CAF50", "#CDDC39", "#FFEB3B", "#FF9800",
            "#795548", "#9E9E9E", "#607D8B"
    };
}
