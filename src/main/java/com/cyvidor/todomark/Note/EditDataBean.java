/*
 * One entry of a note, its text and an image path, written and read as a pair by NoteBeanSqlUtil.
 */
package com.cyvidor.todomark.Note;

public class EditDataBean {
    private String inputStr;
    private String imgPath;

    public EditDataBean(String inputStr, String imgPath) {
        this.inputStr = inputStr;
        this.imgPath = imgPath;
    }

    public String getInputStr() {
        return inputStr;
    }

    public String getImgPath() {
        return imgPath;
    }
}
