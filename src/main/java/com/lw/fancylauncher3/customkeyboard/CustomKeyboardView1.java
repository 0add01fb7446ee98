/*
 * Draws the keyboard in place of the default keys, using one key colour shared by every instance.
 */
package com.lw.fancylauncher3.customkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The on-screen keyboard's view: each key a rounded box in the key colour with its label in white.
 */
public class CustomKeyboardView1 extends KeyboardView {

    /**
     * Static, so setColor changes the colour for every keyboard view, and the change shows at each
     * view's next draw.
     */
    private static String keyColor = "00E5FF";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public CustomKeyboardView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The key colour of every keyboard view, six hex digits. */
    public static void setColor(String hex) {
        keyColor = hex;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            // Each box is inset 2 px on every side, which leaves 4 px between neighbours: a 100 by
            // 80 key at 0,0 gets a box from 2,2 to 98,78.
            box.set(key.x + 2, key.y + 2, key.x + key.width - 2, key.y + key.height - 2);
            // Set again for every key because drawing the label replaces it with white.
            paint.setColor(Color.parseColor("#" + keyColor));
            canvas.drawRoundRect(box, 8, 8, paint);
            if (key.label != null) {
                paint.setColor(Color.WHITE);
                paint.setTextSize(key.height / 2f);
                // The text is half the key height and its baseline sits a sixth of the height
                // below centre: an 80 px key gets 40 px text about 13 px down, which centres the
                // letters.
                canvas.drawText(key.label.toString(), box.centerX(), box.centerY() + key.height / 6f, paint);
            }
        }
    }
}
