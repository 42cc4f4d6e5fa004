package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the BubbleSeekBar slider library (com.xw.repo:bubbleseekbar, not served by any registry here):
 * a framework SeekBar with the library's listener, as its earlier releases declare it: onProgressChanged
 * (while dragging and on setProgress), getProgressOnActionUp (on release) and getProgressOnFinally (at the end of a drag).
 */
public class BubbleSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress, float progressFloat);

        void getProgressOnActionUp(int progress, float progressFloat);

        void getProgressOnFinally(int progress, float progressFloat);
    }

    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(this);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        if (listener != null) {
            // Both arguments carry the same whole number here, so progressFloat never has a
            // fraction, whereas the library passes a fractional progressFloat when it is set up
            // for float progress.
            listener.onProgressChanged(getProgress(), getProgress());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && listener != null) {
            listener.onProgressChanged(progress, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.getProgressOnActionUp(getProgress(), getProgress());
            listener.getProgressOnFinally(getProgress(), getProgress());
        }
    }
}
