/*
 * Small working replacement for the frame animation library: only what the project's callers use.
 *
 * An ImageView that plays its frames once: each frame's file is decoded (BitmapFactory.decodeFile)
 * and shown for the frame's duration. When the last frame's time is up, or on stop(), the view
 * clears its picture and hides itself (GONE), since it is a full-screen overlay that the caller
 * makes visible before start(). addFrameDrawable sets the frames of the next start (replacing the
 * earlier ones; the caller hands a fresh list per gift).
 */
package org.limlee.hiframeanimationlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class FrameAnimationView extends ImageView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<FrameDrawable> mFrames = new ArrayList<>();
    private boolean mRunning;
    private int mIndex;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            showFrame(mIndex + 1);
        }
    };

    public FrameAnimationView(Context context) {
        super(context);
    }

    public FrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFrameDrawable(List<FrameDrawable> frames) {
        mFrames.clear();
        if (frames != null) {
            mFrames.addAll(frames);
        }
    }

    /** Plays the frames once from the first; does nothing without frames. */
    public void start() {
        stop();
        if (mFrames.isEmpty()) {
            return;
        }
        mRunning = true;
        showFrame(0);
    }

    public void stop() {
        mHandler.removeCallbacks(mNextFrame);
        if (mRunning) {
            mRunning = false;
            setImageDrawable(null);
            setVisibility(GONE);
        }
    }

    public boolean isRunning() {
        return mRunning;
    }

    private void showFrame(int index) {
        if (index >= mFrames.size()) {
            stop();
            return;
        }
        mIndex = index;
        FrameDrawable frame = mFrames.get(index);
        setImageBitmap(BitmapFactory.decodeFile(frame.path));
        // A main-looper Handler, not View.postDelayed: that one waits while the view is detached.
        mHandler.postDelayed(mNextFrame, frame.duration);
    }
}
