/*
 * Subclass that adds nothing to CustomKeyboardView1: it draws the same keys in the same shared
 * static key colour.
 */
package com.lw.fancylauncher3.customkeyboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The second keyboard view; it shares the key colour of CustomKeyboardView1.
 */
public class CustomKeyboardView2 extends CustomKeyboardView1 {

    public CustomKeyboardView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
