/*
 * Joins long values into a comma-terminated string using a StringBuffer.
 */
package com.braredor.scan.scanningking.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static Gson gson = new Gson();

    /**
     * An instance method: {5, 6} gives "5,6,", an empty array gives "", and a null array throws
     * NullPointerException.
     */
    public  String arrayToJsonString(long array[]) {
        String arrayStr ="";
        if(array.length>0) {
            StringBuffer sb=new StringBuffer();
            for (int i = 0; i < array.length; i++) {
                sb.append(array[i] + ",");
            }
            arrayStr =sb.toString();
        }
        return arrayStr;
    }

}
