/*
 * Builds the notes page's containers and runs the add-note flow: either add button opens the
 * dialog over the page, and save writes the note through NoteStore, reloads Constants.notes and
 * redraws the list. The dialog's title and description come from the edit texts of the
 * LauncherPanel in Launcher.currentPanel, so that panel must be set before any button is clicked.
 * The constructor itself only lists the notes, which needs Constants.notes to be loaded first.
 * Launcher.onBackPressed uses isDialogOpen and closeDialog to shut the dialog on back.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lw.fancylauncher3.Launcher;

import app.launcher.ui.LauncherPanel;
import model.Note;
import model.NoteStore;
import util.Constants;

/**
 * The notes page's containers, which the page fills. The add buttons open the add-note dialog;
 * save stores the note, closes the dialog and lists the notes.
 */
public class NotesViews {

    private final Context context;
    private final RelativeLayout fullScreen;
    private final RelativeLayout addNoteStartButton;
    private final RelativeLayout showNotes;
    private final RelativeLayout addNoteHeadingButton;
    private final LinearLayout noteList;
    private final RelativeLayout addNotesDialog;
    private final RelativeLayout titleBox;
    private final RelativeLayout descriptionBox;
    private final RelativeLayout saveNoteButton;

    public NotesViews(Context context) {
        this.context = context;
        fullScreen = new RelativeLayout(context);
        addNoteStartButton = new RelativeLayout(context);
        // Hidden at start; nothing here ever shows it, and save hides it again once a note exists.
        addNoteStartButton.setVisibility(View.GONE);
        fullScreen.addView(addNoteStartButton);

        showNotes = new RelativeLayout(context);
        showNotes.setVisibility(View.GONE);
        addNoteHeadingButton = new RelativeLayout(context);
        // The id lets the scroll view's BELOW rule refer to this button, so the list starts under
        // the heading instead of behind it.
        addNoteHeadingButton.setId(View.generateViewId());
        showNotes.addView(addNoteHeadingButton);
        ScrollView scroll = new ScrollView(context);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        scrollParams.addRule(RelativeLayout.BELOW, addNoteHeadingButton.getId());
        scroll.setLayoutParams(scrollParams);
        noteList = new LinearLayout(context);
        noteList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(noteList);
        showNotes.addView(scroll);
        fullScreen.addView(showNotes);

        addNotesDialog = new RelativeLayout(context);
        // Added last, so when shown it draws over the start button and the list.
        addNotesDialog.setVisibility(View.GONE);
        titleBox = new RelativeLayout(context);
        descriptionBox = new RelativeLayout(context);
        saveNoteButton = new RelativeLayout(context);
        addNotesDialog.addView(titleBox);
        addNotesDialog.addView(descriptionBox);
        addNotesDialog.addView(saveNoteButton);
        fullScreen.addView(addNotesDialog);

        addNoteStartButton.setOnClickListener(v -> openDialog());
        addNoteHeadingButton.setOnClickListener(v -> openDialog());
        saveNoteButton.setOnClickListener(v -> save());
        listNotes();
    }

    /**
     * The cast holds only while Launcher.currentPanel is a LauncherPanel; it is read on every
     * call, so a replaced panel is picked up.
     */
    private static LauncherPanel panel() {
        return (LauncherPanel) Launcher.currentPanel;
    }

    public void openDialog() {
        // Clears both fields so the dialog never shows the text of the last note.
        panel().titleEditText.setText("");
        panel().descriptionEditText.setText("");
        addNotesDialog.setVisibility(View.VISIBLE);
    }

    public boolean isDialogOpen() {
        return addNotesDialog.getVisibility() == View.VISIBLE;
    }

    public void closeDialog() {
        addNotesDialog.setVisibility(View.GONE);
    }

    private void save() {
        // Each save opens a fresh store and closes it after the reload; the reload comes before
        // listNotes so the new note is among those listed.
        NoteStore store = new NoteStore(context);
        store.add(panel().titleEditText.getText().toString(), panel().descriptionEditText.getText().toString());
        Constants.notes = store.load();
        store.close();
        listNotes();
        closeDialog();
        addNoteStartButton.setVisibility(View.GONE);
        showNotes.setVisibility(View.VISIBLE);
    }

    /** Fills the list with Constants.notes: each note's title over its description. */
    private void listNotes() {
        // Cleared first so repeated calls replace the rows instead of adding them again; with null
        // notes the list stays empty.
        noteList.removeAllViews();
        if (Constants.notes == null) return;
        for (Note note : Constants.notes) {
            noteList.addView(noteText(note.title, 20));
            noteList.addView(noteText(note.description, 14));
        }
    }

    private TextView noteText(String text, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.WHITE);
        // The text size in sp doubles as the padding in pixels: a 20 sp title gets 20 px left and
        // right and 10 px above and below, and a 14 sp description gets 14 and 7.
        view.setPadding(sizeSp, sizeSp / 2, sizeSp, sizeSp / 2);
        return view;
    }

    public RelativeLayout getNotesFullScreenBV() {
        return fullScreen;
    }

    public RelativeLayout getAddNoteStartButtonBV() {
        return addNoteStartButton;
    }

    public RelativeLayout getShowNotesBV() {
        return showNotes;
    }

    public RelativeLayout getAddNoteHeadingButtonBV() {
        return addNoteHeadingButton;
    }

    public RelativeLayout getAddNotesDialogBV() {
        return addNotesDialog;
    }

    public RelativeLayout getTitleEditTextBV() {
        return titleBox;
    }

    public RelativeLayout getDescriptionEditTextBV() {
        return descriptionBox;
    }

    public RelativeLayout getSaveNoteButtonBV() {
        return saveNoteButton;
    }
}
