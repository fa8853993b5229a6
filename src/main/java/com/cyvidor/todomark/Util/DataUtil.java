/*
 * Static slots AppWidget2x2 reads to label a widget it has not recorded.
 */
package com.cyvidor.todomark.Util;

public class DataUtil {
    public static String widgetType;
    public static String widgetTypeID;
}
