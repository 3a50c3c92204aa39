/*
 * Lets picker pages report a chosen font name or color string.
 */
package com.fenvibex.quotesmaker.callback;

public interface TextCallback {
    void setFont(String font);
    void setColor(String color);
}
