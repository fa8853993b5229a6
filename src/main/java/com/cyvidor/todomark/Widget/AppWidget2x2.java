/*
 * Fills each home-screen widget of this provider with the first entry of a note. For each widget
 * ID it looks up the note ID stored for it in MyWidgetBeanSqlUtil. A widget with no stored row
 * takes the pending note ID from DataUtil and is recorded, so later updates keep showing that
 * note.
 */
package com.cyvidor.todomark.Widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.cyvidor.todomark.Bean.SQL.MyWidgetBean;
import com.cyvidor.todomark.Bean.SQL.MyWidgetBeanSqlUtil;
import com.cyvidor.todomark.Bean.SQL.NoteBean;
import com.cyvidor.todomark.Bean.SQL.NoteBeanSqlUtil;
import com.cyvidor.todomark.R;
import com.cyvidor.todomark.Util.DataUtil;

public class AppWidget2x2 extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            String noteID = DataUtil.widgetTypeID;
            boolean isNew = true;
            // Every stored row is scanned, and a matching widget ID overrides the DataUtil value
            // and marks the widget as known.
            for (MyWidgetBean bean : MyWidgetBeanSqlUtil.getInstance().searchAll()) {
                if (bean.getWidgetID() == appWidgetId) {
                    noteID = bean.getWidgetTypeID();
                    isNew = false;
                }
            }
            // A widget added from the launcher's own list, with no note sent, is not recorded.
            if (noteID == null) {
                continue;
            }
            //新添加的组件：记下发送时选的便签
            if (isNew) {
                MyWidgetBeanSqlUtil.getInstance().add(new MyWidgetBean(appWidgetId, DataUtil.widgetType, noteID));
            }
            NoteBean noteBean = NoteBeanSqlUtil.getInstance().searchByID(noteID);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_2x2);
            // If the note has been deleted, the layout's default text stays.
            if (noteBean != null) {
                remoteViews.setTextViewText(R.id.id_widget_text, noteBean.getMEditDataBeanList().get(0).getInputStr());
            }
            // The views are pushed even when the note is gone, so the widget gets a fresh copy of
            // the layout.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
