/*
 * Decides whether a value counts as present, treating null, empty and placeholder values as
 * absent.
 */
package com.calrato.autoline.utils;

import java.util.Collection;
import java.util.Map;

public class CheckNull {


    /**
     * False for null, "", the string "null", an empty Collection or Map, and an Integer of -1;
     * true for everything else. So Integer 0 and an empty array give true, and a Long of -1 also
     * gives true since only Integer is checked.
     */
    public static boolean getBody(Object object) {
        boolean fanhui;
        if (object != null && !object.equals("") && !object.equals("null")) {
            if (object instanceof Collection) {
                if (((Collection) object).size() > 0) {
                    fanhui = true;
                } else {
                    fanhui = false;
                }
            } else if (object instanceof Map) {
                if (((Map) object).size() > 0) {
                    fanhui = true;
                } else {
                    fanhui = false;
                }
            } else if (object instanceof String) {
                if (((String) object).length() > 0) {
                    fanhui = true;
                } else {
                    fanhui = false;
                }
            } else if (object instanceof Integer) {
                if (((Integer) object) == -1) {
                    fanhui = false;
                } else {
                    fanhui = true;
                }
            } else {
                fanhui = true;
            }
        } else {
            fanhui = false;
        }
        return fanhui;
    }

}
