/*
 * Runs a queue of texts through one TextView with a linear ObjectAnimator on translationX, one
 * pass at a time. A non-null mAnimator marks a running pass. Each pass's end listener starts the
 * next one, so the chain keeps itself going with no other driver. Detaching from the window clears
 * the queue and stops the chain.
 */
package com.syvidor.benben.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * A one-line notice bar. Each text given to addOneAds scrolls across the bar once, from the right
 * edge until it has left on the left, one text after another in the order added. With
 * setLoop(true) every text goes back to the end of the line after its pass, so the texts keep
 * scrolling. The bar shows itself (VISIBLE) while a text scrolls and goes INVISIBLE when nothing
 * is left. The text view is its only child.
 */
public class RollAdsLayout extends FrameLayout {
    // Scroll speed in dp per second.
    private static final float SPEED_DP_PER_S = 80f;

    /**
     * Texts waiting their turn; the text on screen has already been polled out.
     */
    private final LinkedList<String> mQueue = new LinkedList<>();
    private final TextView mTextView;
    private boolean mLoop;
    /**
     * Non-null exactly while a pass runs. addOneAds uses it to decide whether to start the chain.
     */
    private ObjectAnimator mAnimator;

    public RollAdsLayout(Context context) {
        this(context, null);
    }

    public RollAdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        // Kept to one line, so the measured width below is the width of the whole text.
        mTextView.setSingleLine(true);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        // WRAP_CONTENT is replaced by an exact width for each text in showNext.
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER_VERTICAL));
    }

    /**
     * Read when each pass ends, so a change also applies to the text now scrolling.
     */
    public void setLoop(boolean loop) {
        this.mLoop = loop;
    }

    /** Adds a text to the line; it scrolls once the texts before it have passed. Main thread. */
    public void addOneAds(String text) {
        if (text == null) {
            return;
        }
        mQueue.add(text);
        // When idle, the text starts at once. Otherwise the running pass's end listener reaches it
        // in turn.
        if (mAnimator == null) {
            showNext();
        }
    }

    private void showNext() {
        final String text = mQueue.poll();
        // Queue empty: clearing mAnimator lets the next addOneAds start a new chain.
        if (text == null) {
            mAnimator = null;
            // INVISIBLE rather than GONE keeps the bar's layout size, so getWidth stays valid for
            // the next text.
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        mTextView.setText(text);
        // The view is as wide as its text, so nothing is cut off while it moves past the bar.
        int textWidth = (int) Math.ceil(mTextView.getPaint().measureText(text))
                + mTextView.getPaddingLeft() + mTextView.getPaddingRight();
        LayoutParams lp = (LayoutParams) mTextView.getLayoutParams();
        lp.width = textWidth;
        mTextView.setLayoutParams(lp);

        // Before the first layout the bar has no width yet; the screen width stands in.
        int barWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        float distance = barWidth + textWidth;
        // Every text moves at the same speed whatever its length. For example, with barWidth 1080
        // px, density 3 and textWidth 300: pxPerMs = 80 × 3 / 1000 = 0.24, distance = 1380, and
        // duration = 1380 / 0.24 = 5750 ms.
        float pxPerMs = SPEED_DP_PER_S * getResources().getDisplayMetrics().density / 1000f;
        // Starts at barWidth, with the text's left edge at the bar's right edge, and ends at
        // -textWidth, with its right edge at the bar's left edge.
        mAnimator = ObjectAnimator.ofFloat(mTextView, View.TRANSLATION_X, barWidth, -textWidth);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration((long) (distance / pxPerMs));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A looping text rejoins the end of the queue before the next text is polled, so a
                // single text simply runs again.
                if (mLoop) {
                    mQueue.add(text);
                }
                showNext();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is going: drop the line, so a looping bar does not run on unseen.
        mQueue.clear();
        if (mAnimator != null) {
            // cancel also fires onAnimationEnd. Removing the listeners first stops it from calling
            // showNext and starting a new pass after detach.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
