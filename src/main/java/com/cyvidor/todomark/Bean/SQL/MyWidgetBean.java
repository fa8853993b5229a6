/*
 * One row of the widget table: the launcher's widget ID, a type string and the ID AppWidget2x2
 * looks up as a note ID.
 */
package com.cyvidor.todomark.Bean.SQL;

public class MyWidgetBean {
    private int widgetID;
    private String widgetType;
    private String widgetTypeID;

    public MyWidgetBean(int widgetID, String widgetType, String widgetTypeID) {
        this.widgetID = widgetID;
        this.widgetType = widgetType;
        this.widgetTypeID = widgetTypeID;
    }

    public int getWidgetID() {
        return widgetID;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public String getWidgetTypeID() {
        return widgetTypeID;
    }
}
