/*
 * An immutable title and description pair, as NoteStore saves and loads them.
 */
package model;

public class Note {

    public final String title;
    public final String description;

    public Note(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
