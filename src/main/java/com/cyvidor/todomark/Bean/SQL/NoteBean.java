/*
 * One note as stored in the note table: its primary-key ID, a name, the save time as text, the
 * colour index used for the pin and radio buttons, and its entries. The entry list is kept as
 * passed, not copied.
 */
package com.cyvidor.todomark.Bean.SQL;

import com.cyvidor.todomark.Note.EditDataBean;

import java.util.List;

public class NoteBean {
    private String noteID;
    private String noteName;
    private String time;
    private int colorType;
    private List<EditDataBean> mEditDataBeanList;

    public NoteBean(String noteID, String noteName, String time, int colorType, List<EditDataBean> mEditDataBeanList) {
        this.noteID = noteID;
        this.noteName = noteName;
        this.time = time;
        this.colorType = colorType;
        this.mEditDataBeanList = mEditDataBeanList;
    }

    public String getNoteID() {
        return noteID;
    }

    public String getNoteName() {
        return noteName;
    }

    public String getTime() {
        return time;
    }

    public int getColorType() {
        return colorType;
    }

    public List<EditDataBean> getMEditDataBeanList() {
        return mEditDataBeanList;
    }
}
