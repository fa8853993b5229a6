/*
 * Shows the saved notes in a grid, newest first, reloading them from the note table on every
 * onResume and after each delete. A click on the title bar's back button opens AddNoteActivity for
 * a new note, sometimes after an ad, while tapping an item or its edit icon opens the editor with
 * that note's ID. The send button asks the launcher to pin an AppWidget2x2 widget, passing the
 * note to it only through static DataUtil fields. Whether a widget for the note exists is judged
 * by matching the widget table against the AppWidgetManager, once before the request and again 500
 * ms after it.
 */
package com.cyvidor.todomark.MenuMark;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.cyvidor.todomark.AD.ADSDK;
import com.cyvidor.todomark.AD.MyApp;
import com.cyvidor.todomark.Activity.AddNoteActivity;
import com.cyvidor.todomark.Bean.SQL.MyWidgetBean;
import com.cyvidor.todomark.Bean.SQL.MyWidgetBeanSqlUtil;
import com.cyvidor.todomark.Bean.SQL.NoteBean;
import com.cyvidor.todomark.Bean.SQL.NoteBeanSqlUtil;
import com.cyvidor.todomark.Note.EditDataBean;
import com.cyvidor.todomark.R;
import com.cyvidor.todomark.Util.DataUtil;
import com.cyvidor.todomark.Util.LayoutDialogUtil;
import com.cyvidor.todomark.Util.RandomUtil;
import com.cyvidor.todomark.Widget.AppWidget2x2;
import com.cyvidor.todomark.wxapi.YYPaySDK;

import java.util.Collections;
import java.util.List;

/**
 * mContext is set by the one-argument constructor. An instance that the system recreates with the
 * empty constructor takes its host activity in onCreateView.
 */
@SuppressLint("ValidFragment")
public class MarkFragment extends Fragment {
    private static final String TAG = "MarkFragment";
    TitleBarView mIdTitleBar;
    LinearLayout mIdEmptyLayout;
    GridView mIdListview;
    private Context mContext;

    public MarkFragment() {
    }

    public MarkFragment(Context context) {
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied against the container.
        View view = inflater.inflate(R.layout.fragment_mark, null);
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdEmptyLayout = view.findViewById(R.id.id_empty_layout);
        mIdListview = view.findViewById(R.id.id_listview);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // When ADSDK.mIsGDT is true or the user is VIP, the editor opens at once;
                // otherwise a random number from getRandomNum(1, 4) equal to 2 decides whether an
                // ad is shown first.
                if (ADSDK.mIsGDT || YYPaySDK.getVip(MyApp.getContext())) {
                    add();
                } else {
                    //随机显示广告
                    if (RandomUtil.getRandomNum(1, 4) == 2) {
                        ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean which) {
                                // The ad result flag is ignored, so the editor opens whatever the
                                // ad outcome.
                                add();
                            }
                        });
                    } else {
                        add();
                    }
                }
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        return view;
    }

    private void add() {
        // No noteID extra is set, unlike the item and edit clicks, so the editor starts with no
        // existing note.
        Intent intent = new Intent(mContext, AddNoteActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here makes notes added or edited in AddNoteActivity appear when the user
        // returns to this screen.
        showListView();
    }

    private void showListView() {
        List<NoteBean> noteBeanList = NoteBeanSqlUtil.getInstance().searchAll();
        if (noteBeanList.size() > 0) {
            //反序 新添加在前面
            Collections.reverse(noteBeanList);
            mIdEmptyLayout.setVisibility(View.GONE);
            // A new adapter is built on each reload instead of updating the old one, so the grid
            // always reflects the current table.
            NoteAdapter adapter = new NoteAdapter(noteBeanList);
            mIdListview.setAdapter(adapter);
        } else {
            mIdEmptyLayout.setVisibility(View.VISIBLE);
            // Clearing the adapter keeps the grid from showing stale items behind the empty
            // layout.
            mIdListview.setAdapter(null);
        }
    }

    /**
     * getItem returns null and getItemId returns 0, so the grid's item data comes only from
     * getView reading mList by position.
     */
    private class NoteAdapter extends BaseAdapter {
        List<NoteBean> mList;

        public NoteAdapter(List<NoteBean> noteBeanList) {
            this.mList = noteBeanList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A fresh item view is inflated on every call and the recycled view passed in is
            // discarded, so each view's listeners are bound to this position's note only.
            view = View.inflate(mContext, R.layout.item_mark, null);
            TextView idText = view.findViewById(R.id.id_text);
            TextView tvTime = view.findViewById(R.id.id_time);
            TextView btSend = view.findViewById(R.id.bt_send);
            ImageView idDel = view.findViewById(R.id.id_del);
            ImageView idEdit = view.findViewById(R.id.id_edit);
            ImageView idBg = view.findViewById(R.id.id_img_bg);
            final NoteBean noteBean = mList.get(position);
            List<EditDataBean> list = noteBean.getMEditDataBeanList();
            idText.setText(getText(list));
            tvTime.setText(noteBean.getTime());
            //标记颜色
            int colorType = noteBean.getColorType();
            // colorType 0, 1 and 2 give yellow, red and blue; any other value, for example 3 or
            // -1, falls through to green.
            switch (colorType) {
                case 0:
                    idBg.setBackgroundResource(R.drawable.ding_yellow);
                    break;
                case 1:
                    idBg.setBackgroundResource(R.drawable.ding_red);
                    break;
                case 2:
                    idBg.setBackgroundResource(R.drawable.ding_blue);
                    break;
                default:
                    idBg.setBackgroundResource(R.drawable.ding_green);
                    break;
            }
            // The item click uses this ID captured now, while the edit icon reads
            // noteBean.getNoteID() at click time; both open the editor for the same note.
            final String noteID = noteBean.getNoteID();
            //item点击edit
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, AddNoteActivity.class);
                    intent.putExtra("noteID", noteID);
                    mContext.startActivity(intent);
                }
            });
            //编辑edit
            idEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, AddNoteActivity.class);
                    intent.putExtra("noteID", noteBean.getNoteID());
                    mContext.startActivity(intent);
                }
            });
            //删除del
            idDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "删除后将无法恢复，您确定要删除么？", true, true,
                            "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean which) {
                                    // Deletion happens only on a true result, and the full reload
                                    // afterwards updates both the grid and the empty layout, for
                                    // example showing the empty layout after the last note is
                                    // removed.
                                    if (which) {
                                        NoteBeanSqlUtil.getInstance().delByID(noteBean.getNoteID());
                                        showListView();
                                        ToastUtil.success("删除成功！");
                                    }
                                }
                            });
                }
            });
            //发送
            btSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A note whose widget is still live is not pinned twice; otherwise a true
                    // dialog result requests the pin and a false result opens this app's settings
                    // page.
                    if (checkHasSend(noteBean)) {
                        ToastUtil.warning("已存在该组件，请前往桌面查看！");
                    } else {
                        LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "发送到桌面需开启相应权限：\n\n1.打开应用管理>>\n\n2.找到权限管理>>\n\n3.允许桌面快捷方式。\n\n", true, false,
                                "前往开启", "我已开启", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean which) {
                                        if (which) {
                                            addWidget(noteBean);
                                            // The check runs again after 500 ms, so a pin that is
                                            // still pending or was refused at that moment is
                                            // reported as a failure.
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (checkHasSend(noteBean)) {
                                                        ToastUtil.success("已发送到桌面，请前往桌面查看！");
                                                    } else {
                                                        ToastUtil.err("发送失败，请检查是否打开桌面快捷方式权限！");
                                                    }
                                                }
                                            }, 500);
                                        } else {
                                            gotoSelfSetting(MyApp.getContext());
                                        }
                                    }
                                });
                    }
                }
            });
            return view;
        }

    }

    /**
     * Bound to the looper of the thread that creates the fragment; it is used only for the delayed
     * check after a send.
     */
    private Handler mHandler = new Handler();

    /**
     * 检查widget是否已经添加到桌面了
     */
    private boolean checkHasSend(NoteBean noteBean) {
        // Below API 23 the loop is skipped and the result is always false. A record counts only if
        // its widgetTypeID equals the note ID and the AppWidgetManager still returns info for its
        // widget ID, so records of widgets removed from the home screen do not count.
        List<MyWidgetBean> mList = MyWidgetBeanSqlUtil.getInstance().searchAll();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (MyWidgetBean bean : mList) {
                if (bean.getWidgetTypeID().equals(noteBean.getNoteID())) {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AppWidgetManager mAppWidgetManager = mContext.getSystemService(AppWidgetManager.class);
                        AppWidgetProviderInfo info = mAppWidgetManager.getAppWidgetInfo(bean.getWidgetID());
                        if (info != null) {
                            //已存在
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private String getImg(List<EditDataBean> list) {
        // Returns the first non-empty image path in list order, or "" when there is none or the
        // list is empty.
        for (EditDataBean bean : list) {
            String path = bean.getImgPath();
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
        }
        return "";
    }

    private String getText(List<EditDataBean> list) {
        // Each non-empty input string is appended followed by "\r\r"; for inputs "a", "" and "b"
        // the result is "a\r\rb\r\r", and an empty list gives "".
        StringBuffer sb = new StringBuffer();
        for (EditDataBean bean : list) {
            String str = bean.getInputStr();
            if (!TextUtils.isEmpty(str)) {
                sb.append(str);
                sb.append("\r\r");
            }
        }
        return sb.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*添加widget*/
    private void addWidget(NoteBean noteBean) {
        // The pin request below carries no extras (its bundle is null), so these static fields are
        // the only place where this note's ID is recorded for the new widget.
        DataUtil.widgetType = "mark";
        DataUtil.widgetTypeID = noteBean.getNoteID();
        //添加到桌面
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager mAppWidgetManager = mContext.getSystemService(AppWidgetManager.class);
            ComponentName componentName = new ComponentName(mContext, AppWidget2x2.class);
            if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                Intent pinnedWidgetCallbackIntent = new Intent("successCallback");
                pinnedWidgetCallbackIntent.putExtra("flag", "executeAuto");
                // A broadcast PendingIntent with action "successCallback", request code 0 and the
                // extra flag "executeAuto"; FLAG_UPDATE_CURRENT replaces the extras of an existing
                // matching PendingIntent, and FLAG_IMMUTABLE stops the sender from filling in the
                // intent.
                PendingIntent successCallback = PendingIntent.getBroadcast(mContext, 0, pinnedWidgetCallbackIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                mAppWidgetManager.requestPinAppWidget(componentName, null, successCallback);

            }
        }
    }

    private Intent mIntent;

    /**
     * The caller passes the application context, and starting an activity from a non-activity
     * context needs FLAG_ACTIVITY_NEW_TASK. On API 9 and above this opens the app details settings
     * for this package. Exceptions, such as no activity handling the intent, are printed and
     * swallowed.
     */
    public void gotoSelfSetting(Context context) {
        try {
            mIntent = new Intent();
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                mIntent.setData(uri);
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                mIntent.setAction(Intent.ACTION_VIEW);
                mIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                mIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
