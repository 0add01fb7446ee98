/*
 * SQLite store of notes, kept in the single table notes of notes.db at schema version 1. add
 * inserts one row, and load reads every row back as Note objects sorted by the autoincrementing
 * _id, so the list comes back in insertion order.
 */
package model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes, kept in SQLite: a title and a description each, in the order they were saved.
 */
public class NoteStore extends SQLiteOpenHelper {

    public NoteStore(Context context) {
        super(context, "notes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the database file is first opened and has no schema yet.
        db.execSQL("CREATE TABLE notes (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, description TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(String title, String description) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("description", description);
        getWritableDatabase().insert("notes", null, values);
    }

    public List<Note> load() {
        List<Note> notes = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws; an empty table yields
        // an empty list.
        try (Cursor cursor = getReadableDatabase().query("notes", new String[]{"title", "description"},
                null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                notes.add(new Note(cursor.getString(0), cursor.getString(1)));
            }
        }
        return notes;
    }
}
