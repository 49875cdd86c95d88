/*
 * text is static: all instances share one value, and each constructor call replaces it.
 */
package com.braredor.scan.scanningking.bean;

public class WidgetItem {

    public static String text;

    public WidgetItem(String text) {
        this.text = text;
    }

    public static String getText() {
        return text;
    }

    public static void setText(String text) {
        WidgetItem.text = text;
    }
}
