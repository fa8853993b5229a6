/*
 * Keeps notes in table note of note.db, with each note's EditDataBean list serialised into the
 * editData column as a JSON array of objects holding inputStr and imgPath. add turns a NoteBean
 * into a row, and search turns rows back into NoteBeans; searchByID, searchAll and delByID work by
 * noteID or on every row. getInstance shares one helper bound to MyApp's context, so
 * MyApp.onCreate must have run first.
 */
package com.cyvidor.todomark.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvidor.todomark.AD.MyApp;
import com.cyvidor.todomark.Note.EditDataBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NoteBeanSqlUtil {
    private static NoteBeanSqlUtil sNoteBeanSqlUtil;
    private final Context mContext;
    private final SQLiteDatabase mDatabase;

    private NoteBeanSqlUtil(Context context) {
        mContext = context;
        mDatabase = context.openOrCreateDatabase("note.db", Context.MODE_PRIVATE, null);
        mDatabase.execSQL("CREATE TABLE IF NOT EXISTS note (noteID TEXT PRIMARY KEY, noteName TEXT, time TEXT, colorType INTEGER, editData TEXT)");
    }

    //换了Application就重新打开数据库
    public static synchronized NoteBeanSqlUtil getInstance() {
        if (sNoteBeanSqlUtil == null || sNoteBeanSqlUtil.mContext != MyApp.getContext()) {
            sNoteBeanSqlUtil = new NoteBeanSqlUtil(MyApp.getContext());
        }
        return sNoteBeanSqlUtil;
    }

    /**
     * Stores a new note, or changes the one of that noteID in place.
     */
    public void add(NoteBean noteBean) {
        JSONArray editData = new JSONArray();
        try {
            for (EditDataBean bean : noteBean.getMEditDataBeanList()) {
                // JSONObject.put with a null value drops the key, so a null inputStr or imgPath is
                // left out and comes back from search as an empty string through optString.
                editData.put(new JSONObject().put("inputStr", bean.getInputStr()).put("imgPath", bean.getImgPath()));
            }
        } catch (JSONException e) {
            // Rewrapped as an unchecked exception so that callers of add need not handle
            // JSONException.
            throw new IllegalArgumentException(e);
        }
        ContentValues values = new ContentValues();
        values.put("noteID", noteBean.getNoteID());
        values.put("noteName", noteBean.getNoteName());
        values.put("time", noteBean.getTime());
        values.put("colorType", noteBean.getColorType());
        values.put("editData", editData.toString());
        // The code updates first and inserts only when no row matched. This keeps the note's
        // rowid, so an edited note keeps its place in the rowid order. A REPLACE would delete and
        // reinsert it at the end.
        if (mDatabase.update("note", values, "noteID = ?", new String[]{noteBean.getNoteID()}) == 0) {
            mDatabase.insert("note", null, values);
        }
    }

    public NoteBean searchByID(String noteID) {
        List<NoteBean> list = search("noteID = ?", new String[]{noteID});
        // Gives null when no row has the ID; there is at most one row, since noteID is the primary
        // key.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * All notes, in the order first added.
     */
    public List<NoteBean> searchAll() {
        return search(null, null);
    }

    public void delByID(String noteID) {
        // Deleting an ID that is not stored changes nothing.
        mDatabase.delete("note", "noteID = ?", new String[]{noteID});
    }

    private List<NoteBean> search(String selection, String[] selectionArgs) {
        List<NoteBean> list = new ArrayList<>();
        // Sorting by rowid gives searchAll its order. With every column selected, positions 0 to 4
        // follow the CREATE TABLE order.
        Cursor cursor = mDatabase.query("note", null, selection, selectionArgs, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                // One row whose editData is not a JSON array fails the whole search with
                // IllegalStateException. The finally block still closes the cursor.
                JSONArray editData = new JSONArray(cursor.getString(4));
                List<EditDataBean> editDataBeanList = new ArrayList<>();
                for (int i = 0; i < editData.length(); i++) {
                    JSONObject object = editData.getJSONObject(i);
                    editDataBeanList.add(new EditDataBean(object.optString("inputStr"), object.optString("imgPath")));
                }
                list.add(new NoteBean(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3), editDataBeanList));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }
}
