/*
 * Records which note each home-screen widget shows, in table widget of widget.db, keyed by widget
 * ID. getInstance shares one helper bound to MyApp's context. add writes a row, and searchAll
 * reads every row back for AppWidget2x2.
 */
package com.cyvidor.todomark.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvidor.todomark.AD.MyApp;

import java.util.ArrayList;
import java.util.List;

public class MyWidgetBeanSqlUtil {
    private static MyWidgetBeanSqlUtil sMyWidgetBeanSqlUtil;
    private final Context mContext;
    private final SQLiteDatabase mDatabase;

    private MyWidgetBeanSqlUtil(Context context) {
        mContext = context;
        mDatabase = context.openOrCreateDatabase("widget.db", Context.MODE_PRIVATE, null);
        mDatabase.execSQL("CREATE TABLE IF NOT EXISTS widget (widgetID INTEGER PRIMARY KEY, widgetType TEXT, widgetTypeID TEXT)");
    }

    //换了Application就重新打开数据库
    public static synchronized MyWidgetBeanSqlUtil getInstance() {
        // MyApp.onCreate must have run first. Before that, getContext is null and the constructor
        // fails when it opens the database.
        if (sMyWidgetBeanSqlUtil == null || sMyWidgetBeanSqlUtil.mContext != MyApp.getContext()) {
            sMyWidgetBeanSqlUtil = new MyWidgetBeanSqlUtil(MyApp.getContext());
        }
        return sMyWidgetBeanSqlUtil;
    }

    public void add(MyWidgetBean myWidgetBean) {
        ContentValues values = new ContentValues();
        values.put("widgetID", myWidgetBean.getWidgetID());
        values.put("widgetType", myWidgetBean.getWidgetType());
        values.put("widgetTypeID", myWidgetBean.getWidgetTypeID());
        // CONFLICT_REPLACE makes adding the same widgetID again overwrite the earlier row, so each
        // widget maps to at most one note.
        mDatabase.insertWithOnConflict("widget", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<MyWidgetBean> searchAll() {
        List<MyWidgetBean> list = new ArrayList<>();
        Cursor cursor = mDatabase.query("widget", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // With a null projection, columns come in CREATE TABLE order, so positions 0 to 2 are
            // ID, type and note ID. Row order is not specified.
            list.add(new MyWidgetBean(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return list;
    }
}
