/*
 * Opens page 2 and drives the notes UI: the add button, the add-note dialog, the list of saved
 * notes and the optional custom keyboard. openNotesPage refills the notes and panel fields on
 * every launch, so after a restart they point at the new activity's views. Persistence is checked
 * by destroying the activity and clearing the static Constants.notes, which forces the reopened
 * page to read from storage. A NoteStore opened directly confirms that nothing was written when
 * the dialog is dismissed.
 */
package com.lw.fancylauncher3;

import static com.lw.fancylauncher3.LauncherTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.NotesViews;
import app.launcher.ui.LauncherPanel;
import app.widget.CurvedTextView;
import com.lw.fancylauncher3.customkeyboard.CustomKeyboardView1;
import model.NoteStore;
import util.Constants;
import util.DataProvider;

/** Page 2: the notes, kept in SQLite, and the add-note dialog. */
public class NotesPageTest extends LauncherTestBase {

    /**
     * Both fields are valid only after openNotesPage and must be reread after any relaunch.
     */
    private NotesViews notes;
    private LauncherPanel panel;

    private void openNotesPage() {
        addDockApps();
        launch();
        // Jumping without smooth scrolling and then settling leaves page 2 laid out before its
        // views are read.
        launcher.pager.setCurrentItem(2, false);
        settle();
        notes = Constants.styleConfig.notesViews;
        panel = (LauncherPanel) Launcher.currentPanel;
    }

    /**
     * The add-note dialog must already be open, because this fills its two fields and taps save.
     */
    private void addNote(String title, String description) {
        panel.titleEditText.setText(title);
        panel.descriptionEditText.setText(description);
        tapOnScreen(notes.getSaveNoteButtonBV());
    }

    /**
     * Every TextView under the list is collected in view order, so each note adds its title and
     * then its description.
     */
    private List<String> listed() {
        List<String> texts = new ArrayList<>();
        for (TextView text : find(notes.getShowNotesBV(), TextView.class)) texts.add(text.getText().toString());
        return texts;
    }

    @Test
    public void withNoNoteTheAddButtonShowsAndNoCustomKeyboard() {
        openNotesPage();
        assertTrue(notes.getAddNoteStartButtonBV().isShown());
        assertFalse(notes.getShowNotesBV().isShown());
        assertFalse(notes.getAddNotesDialogBV().isShown());
        assertTrue(find(launcher.getWindow().getDecorView(), CustomKeyboardView1.class).isEmpty());
    }

    @Test
    public void savedNotesAreListedAndStillThereAfterARestart() {
        openNotesPage();
        tapOnScreen(notes.getAddNoteStartButtonBV());
        assertTrue(panel.titleEditText.isShown());
        assertTrue(panel.descriptionEditText.isShown());
        assertEquals("Notes", find(notes.getAddNotesDialogBV(), CurvedTextView.class).get(0).text);
        addNote("Don't forget", "milk; eggs");
        assertFalse(notes.getAddNotesDialogBV().isShown());
        assertFalse(notes.getAddNoteStartButtonBV().isShown());
        assertEquals(Arrays.asList("Don't forget", "milk; eggs"), listed());

        tapOnScreen(notes.getAddNoteHeadingButtonBV());
        assertTrue(notes.getAddNotesDialogBV().isShown());
        // A dialog reopened after a save starts with an empty title.
        assertEquals("", panel.titleEditText.getText().toString());
        addNote("Call", "Bob at 5");
        List<String> both = Arrays.asList("Don't forget", "milk; eggs", "Call", "Bob at 5");
        assertEquals(both, listed());

        // Destroying the activity and nulling the cached list means the reopened page can only
        // show notes read from storage.
        controller.pause().stop().destroy();
        Constants.notes = null;
        openNotesPage();
        assertTrue(notes.getShowNotesBV().isShown());
        assertFalse(notes.getAddNoteStartButtonBV().isShown());
        assertEquals(both, listed());
    }

    @Test
    public void backClosesTheDialogWithoutSaving() {
        openNotesPage();
        tapOnScreen(notes.getAddNoteStartButtonBV());
        panel.titleEditText.setText("Draft");
        launcher.onBackPressed();
        settle();
        assertFalse(notes.getAddNotesDialogBV().isShown());
        assertTrue(notes.getAddNoteStartButtonBV().isShown());
        // Both the in-memory list and a fresh read from the store must be empty, so Back saved
        // nothing; the store is closed afterwards.
        assertEquals(0, Constants.notes.size());
        NoteStore store = new NoteStore(launcher);
        assertEquals(0, store.load().size());
        store.close();
    }

    /**
     * Each key whose first code matches gets a down and then an up event at its centre, 50 ms
     * apart. A key at x 0 with width 100 is hit at x 50, and no event is sent if no key matches.
     */
    private static void press(CustomKeyboardView1 keyboard, int code) {
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                long t = SystemClock.uptimeMillis();
                float x = key.x + key.width / 2f;
                float y = key.y + key.height / 2f;
                keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void theCustomKeyboardTypesIntoTheFocusedField() {
        // Enables the custom keyboard and the theme colour in the package's default-named
        // preferences file before launch.
        RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean(DataProvider.CUSTOM_KEYBOARD, true).putString(DataProvider.THEME_COLOR, "FF8800").commit();
        openNotesPage();
        CustomKeyboardView1 keyboard = panel.keyboard.keyboardView;
        // The keyboard stays hidden until a text field in the dialog takes focus.
        assertFalse(keyboard.isShown());
        tapOnScreen(notes.getAddNoteStartButtonBV());
        panel.titleEditText.requestFocus();
        settle();
        assertTrue(keyboard.isShown());
        Keyboard.Key first = keyboard.getKeyboard().getKeys().get(0);
        // The pixel 6 px in from the first key's left edge, at half its height, must be the opaque
        // theme colour.
        assertEquals(0xFFFF8800, draw(keyboard).getPixel(first.x + 6, first.y + first.height / 2));

        press(keyboard, 'h');
        press(keyboard, 'i');
        // Focus moves before "o" and "k", so the delete removes "k" from the description and
        // leaves the title at "hi".
        panel.descriptionEditText.requestFocus();
        press(keyboard, 'o');
        press(keyboard, 'k');
        press(keyboard, Keyboard.KEYCODE_DELETE);
        assertEquals("hi", panel.titleEditText.getText().toString());
        assertEquals("o", panel.descriptionEditText.getText().toString());

        // Saving both hides the keyboard and lists the typed note.
        tapOnScreen(notes.getSaveNoteButtonBV());
        assertFalse(keyboard.isShown());
        assertEquals(Arrays.asList("hi", "o"), listed());
    }
}
