/*
 * Lets the user write one note's text and pick a colour, then stores it through NoteBeanSqlUtil.
 * onCreate fixes mNoteID: a fresh random UUID, or the passed ID with that note's text and colour
 * loaded. save stamps the current minute, stores a NoteBean whose entry list holds only the text,
 * and closes. Reusing mNoteID is what makes saving an opened note overwrite it instead of adding a
 * copy.
 */
package com.cyvidor.todomark.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyvidor.todomark.Bean.SQL.NoteBean;
import com.cyvidor.todomark.Bean.SQL.NoteBeanSqlUtil;
import com.cyvidor.todomark.Note.EditDataBean;
import com.cyvidor.todomark.R;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * With the extra "noteID" it edits that note, else it adds one. The colour buttons follow colorType.
 */
public class AddNoteActivity extends Activity {
    private EditText mIdEditText;
    private RadioGroup mIdColorGroup;
    private String mNoteID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);
        mIdEditText = findViewById(R.id.id_edit_text);
        mIdColorGroup = findViewById(R.id.id_color_group);
        mNoteID = getIntent().getStringExtra("noteID");
        int colorType = 0;
        if (mNoteID == null) {
            mNoteID = UUID.randomUUID().toString();
        } else {
            NoteBean noteBean = NoteBeanSqlUtil.getInstance().searchByID(mNoteID);
            // Only the first entry's text is shown, and save writes back a one-entry list.
            mIdEditText.setText(noteBean.getMEditDataBeanList().get(0).getInputStr());
            colorType = noteBean.getColorType();
        }
        ((RadioButton) mIdColorGroup.getChildAt(colorType)).setChecked(true);
        findViewById(R.id.id_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void save() {
        String text = mIdEditText.getText().toString();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
        // The checked button's position is stored, which is the same index onCreate feeds to
        // getChildAt.
        int colorType = mIdColorGroup.indexOfChild(findViewById(mIdColorGroup.getCheckedRadioButtonId()));
        NoteBeanSqlUtil.getInstance().add(new NoteBean(mNoteID, text, time, colorType,
                Collections.singletonList(new EditDataBean(text, ""))));
        finish();
    }
}
