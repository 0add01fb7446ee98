/*
 * Shows one keyboard view for any number of registered EditTexts: focus on a registered field
 * makes it the target and shows the keyboard, and key presses edit the target's text. The focus
 * listener is the only place that changes the target, so the keyboard hides when the target loses
 * focus.
 */
package com.lw.fancylauncher3.customkeyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * An on-screen keyboard at the bottom of the activity. It shows while a registered field has the
 * focus and types into that field.
 */
public class CustomKeyboard implements KeyboardView.OnKeyboardActionListener {

    public final CustomKeyboardView1 keyboardView;
    private EditText target;

    public CustomKeyboard(Activity activity, Context context, int layoutId) {
        keyboardView = new CustomKeyboardView1(context, null);
        keyboardView.setKeyboard(new Keyboard(context, layoutId));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setVisibility(View.GONE);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(keyboardView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void registerEditText(final EditText editText) {
        // Keeps the system keyboard from opening, so only this one appears.
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                target = editText;
                keyboardView.setVisibility(View.VISIBLE);
            } else if (target == editText) {
                target = null;
                keyboardView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (target == null) return;
        Editable text = target.getText();
        // getSelectionStart returns -1 when there is no cursor, which is treated as 0.
        int start = Math.max(target.getSelectionStart(), 0);
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (start > 0) text.delete(start - 1, start);
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            // Clearing focus fires the focus listener, which clears the target and hides the
            // keyboard.
            target.clearFocus();
        } else {
            // Any other code is typed as the char of that value; 97, for example, inserts "a" at
            // the cursor.
            text.insert(start, Character.toString((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
