package com.torteren.hack.prank;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside the contact list. It draws the sections of R.string.alphabet from top to
 * bottom and, while a finger touches or drags on it, reports the letter under the finger each time
 * that letter changes. Touches above or below the letters report nothing.
 */
public class SideBar extends View {
    private String letters;
    private OnTouchingLetterChangedListener listener;
    // The letter last reported, -1 when no finger is down.
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        letters = context.getString(R.string.alphabet);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal band: 27 letters in 540 px give 20 px each.
        float height = (float) getHeight() / letters.length();
        // Taking 80% of the smaller of band height and width keeps a letter inside its band on
        // narrow or short bars.
        paint.setTextSize(Math.min(height, getWidth()) * 0.8f);
        for (int i = 0; i < letters.length(); i++) {
            // The baseline sits 0.8 of a band down, which is 16 px for letter 0 in the example
            // above.
            canvas.drawText(letters.substring(i, i + 1), getWidth() / 2f, height * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In that bar, y = 250 gives floor(250 × 27 / 540) = 12. A y above the top is negative and
        // y at the bottom edge gives 27, both out of range.
        int c = (int) Math.floor(event.getY() * letters.length() / getHeight());
        // Resetting on up or cancel lets the next touch report the same letter again.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
        } else if (c != choose && c >= 0 && c < letters.length()) {
            choose = c;
            if (listener != null)
                listener.onTouchingLetterChanged(letters.substring(c, c + 1));
        }
        // Returning true claims the gesture, so the moves and the up that follow also come here.
        return true;
    }
}
