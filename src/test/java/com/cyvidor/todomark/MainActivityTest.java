/*
 * Robolectric tests that drive MainActivity through its list, delete, edit and send-to-desktop
 * flows, with notes seeded straight into NoteBeanSqlUtil. Helpers build a row from the GridView's
 * adapter, answer the latest AlertDialog and idle the main looper, and open the editor from the
 * activity's next started Intent. Each test gets a new Application, so the SqlUtil singletons
 * reopen their databases for it.
 */
package com.cyvidor.todomark;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.appwidget.*;
import android.content.*;
import android.os.Looper;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import com.cyvidor.todomark.Activity.*;
import com.cyvidor.todomark.Bean.SQL.*;
import com.cyvidor.todomark.Lock.LockEnum;
import com.cyvidor.todomark.Note.EditDataBean;
import com.cyvidor.todomark.Util.DataUtil;
import com.cyvidor.todomark.Widget.AppWidget2x2;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> mController;

    /**
     * Seeds one EditDataBean per string with time "time " plus the ID, so row text and time can be
     * checked without the editor.
     */
    private static void addNote(String noteID, int colorType, String... inputStr) {
        List<EditDataBean> list = new ArrayList<>();
        for (String str : inputStr) {
            list.add(new EditDataBean(str, ""));
        }
        NoteBeanSqlUtil.getInstance().add(new NoteBean(noteID, "", "time " + noteID, colorType, list));
    }

    private MainActivity start() {
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        return mController.get();
    }

    /**
     * The row is built fresh from the adapter rather than found on screen, so it does not depend
     * on layout having run. An id of 0 means the whole row.
     */
    private View row(int position, int id) {
        GridView listView = mController.get().findViewById(R.id.id_listview);
        View row = listView.getAdapter().getView(position, null, listView);
        return id == 0 ? row : row.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The pin is identified by the drawable resource the row background was created from.
     */
    private static int pin(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Idling the main looper lets work posted by the button click run before the assertions.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the Intent from the queue, so each call takes the next one.
     */
    private AddNoteActivity open() {
        Intent intent = shadowOf(mController.get()).getNextStartedActivity();
        return Robolectric.buildActivity(AddNoteActivity.class, intent).setup().get();
    }

    private void save(AddNoteActivity editor, String text, int colorType) {
        RadioGroup group = editor.findViewById(R.id.id_color_group);
        group.check(group.getChildAt(colorType).getId());
        ((EditText) editor.findViewById(R.id.id_edit_text)).setText(text);
        editor.findViewById(R.id.id_save).performClick();
        // Pausing and resuming MainActivity after the save comes before any row is read.
        mController.pause().resume();
    }

    @Test
    public void listShowsEmptyLayoutThenNotesNewestFirstWithTextTimeAndPin() {
        // With no notes, the empty layout is visible.
        assertEquals(View.VISIBLE, start().findViewById(R.id.id_empty_layout).getVisibility());
        // Notes go in oldest first and the rows are expected newest first. So row 0 is d with
        // colour -1 and a green pin, then c (2, blue), b (1, red) and a (0, yellow).
        addNote("a", 0, "a", "", "b");
        addNote("b", 1);
        addNote("c", 2);
        addNote("d", -1);
        mController.pause().resume();
        assertEquals(View.GONE, mController.get().findViewById(R.id.id_empty_layout).getVisibility());
        int[] pins = {R.drawable.ding_green, R.drawable.ding_blue, R.drawable.ding_red, R.drawable.ding_yellow};
        for (int i = 0; i < 4; i++) {
            assertEquals(pins[i], pin(row(i, R.id.id_img_bg)));
        }
        // Entries "a", "" and "b" are expected as "a\r\rb\r\r": each non-empty text is followed by
        // two carriage returns, and the empty one is left out.
        assertEquals("a\r\rb\r\r", text(row(3, R.id.id_text)));
        assertEquals("time a", text(row(3, R.id.id_time)));
    }

    @Test
    public void deleteAsksThenCancelKeepsAndConfirmRemovesWithToast() {
        addNote("a", 0, "a");
        start();
        // Cancel comes first and the note must survive. The same row's delete with confirm then
        // removes it, shows the toast and empties the list.
        row(0, R.id.id_del).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, NoteBeanSqlUtil.getInstance().searchAll().size());
        row(0, R.id.id_del).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, NoteBeanSqlUtil.getInstance().searchAll().size());
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) mController.get().findViewById(R.id.id_listview)).getCount());
    }

    @Test
    public void everyLockModeHasAnIconThatResolves() {
        // The count of lock modes is pinned at 8, so adding one means changing this test. Every
        // mode's image must resolve to a drawable.
        assertEquals(8, LockEnum.values().length);
        for (LockEnum lockEnum : LockEnum.values()) {
            assertNotNull(mApp.getDrawable(lockEnum.getImg()));
        }
    }

    @Test
    public void titleBarBackOpensEditorWhoseNewNoteTheListShowsFirst() {
        addNote("old", 0, "old");
        ((ViewGroup) start().findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        Intent intent = shadowOf(mController.get()).peekNextStartedActivity();
        assertEquals(AddNoteActivity.class.getName(), intent.getComponent().getClassName());
        // With no noteID extra, the editor makes a new UUID-keyed note.
        assertFalse(intent.hasExtra("noteID"));
        save(open(), "new", 1);
        // The new note, saved with colour 1, is expected first with the red pin, ahead of "old".
        assertEquals("new\r\r", text(row(0, R.id.id_text)));
        assertEquals(R.drawable.ding_red, pin(row(0, R.id.id_img_bg)));
    }

    @Test
    public void rowAndEditIconOpenTheNoteLoadedAndSavingChangesItInPlace() {
        addNote("a", 2, "first");
        addNote("b", 0, "second");
        start();
        // recreate passes saved state, so a second MarkFragment must not be added, and the content
        // view keeps one child.
        mController.recreate();
        assertEquals(1, ((ViewGroup) mController.get().findViewById(android.R.id.content)).getChildCount());
        // Row 1 is a, because b was added later. The row click's Intent is taken here, so open
        // then gets the one from the edit icon.
        row(1, 0).performClick();
        assertEquals("a", shadowOf(mController.get()).getNextStartedActivity().getStringExtra("noteID"));
        row(1, R.id.id_edit).performClick();
        AddNoteActivity editor = open();
        assertEquals("first", text(editor.findViewById(R.id.id_edit_text)));
        RadioGroup group = editor.findViewById(R.id.id_color_group);
        // Colour 2 from the stored note is restored as the third button.
        assertEquals(group.getChildAt(2).getId(), group.getCheckedRadioButtonId());
        save(editor, "changed", 3);
        // After the edit, a is still first by rowid and the count stays 2, showing an update
        // rather than an insert.
        NoteBean note = NoteBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals("a", note.getNoteID());
        assertEquals("changed", note.getMEditDataBeanList().get(0).getInputStr());
        assertEquals(2, NoteBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void sendPinsAWidgetThatShowsTheNoteAndIsThenKnownAsSent() {
        AppWidgetManager manager = AppWidgetManager.getInstance(mApp);
        ShadowAppWidgetManager launcher = shadowOf(manager);
        // The shadow launcher must accept pin requests and list AppWidget2x2 as installed. Without
        // that, sending fails as in the next test.
        launcher.setRequestPinAppWidgetSupported(true);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(mApp, AppWidget2x2.class);
        launcher.addInstalledProvider(info);
        addNote("a", 0, "hello");
        start();
        row(0, R.id.bt_send).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        // Confirming leaves the note ID in DataUtil for the widget update to pick up.
        assertEquals("a", DataUtil.widgetTypeID);
        int[] ids = manager.getAppWidgetIds(info.provider);
        // This sends the update broadcast a launcher would, so AppWidget2x2.onUpdate records the
        // widget and sets its text.
        mApp.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        // The main looper clock is advanced 500 ms so that posted and delayed work up to then runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("hello", text(launcher.getViewFor(ids[0]).findViewById(R.id.id_widget_text)));
        assertEquals("已发送到桌面，请前往桌面查看！", ShadowToast.getTextOfLatestToast());
        // A second send of the same note, now recorded, expects a different toast without any
        // dialog being answered.
        row(0, R.id.bt_send).performClick();
        assertEquals("已存在该组件，请前往桌面查看！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendWithoutAWidgetToastsErrorAndGoToSettingsOpensAppDetails() {
        // With no provider registered, the confirmed send is expected to end in the error toast.
        // Cancelling the next dialog is expected to open this app's details settings page, whose
        // Intent is read from the Application.
        addNote("a", 0, "hello");
        start();
        row(0, R.id.bt_send).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("发送失败，请检查是否打开桌面快捷方式权限！", ShadowToast.getTextOfLatestToast());
        row(0, R.id.bt_send).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.cyvidor.todomark", intent.getDataString());
    }
}
