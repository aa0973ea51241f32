/*
 * Small working replacement for the gift animation library (gift bar module): only what the
 * project's callers use, written from them.
 *
 * A vertical list of gift bars. showNewGift inflates a bar through the callback's getGiftLayout,
 * finds the bar's views by tag (TAG_FACE, TAG_NAME, TAG_GIFT, TAG_COUNT), shows the sender's name,
 * lets the callback bind the pictures (onBindPic) and the count (onRequestShowGiftCount, shown as
 * "x1"), and hides the bar after showDuration ms with the hide animation, then calls
 * onGiftAnimOver. The same gift (same sender id and gift id) while its bar shows raises that bar's
 * count and restarts its timer. At most maxShowCount bars show: a new gift while full removes the
 * oldest bar at once (no animation; its onGiftAnimOver is called) to make room. There is no queue
 * and no view cache, so the queue/cache/animation-bug switches are accepted and have no effect.
 */
package cn.qssq666.giftmodule.periscope;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.qssq666.giftmodule.interfacei.GiftModelI;
import cn.qssq666.giftmodule.interfacei.UserInfoI;
import cn.qssq666.giftmodule.ui.StrokeTextView;

public class GiftAnimLayout extends LinearLayout {

    /** android:tag values of the views in a bar layout. */
    public static final String TAG_FACE = "gift_bar_face";
    public static final String TAG_NAME = "gift_bar_name";
    public static final String TAG_GIFT = "gift_bar_gift";
    public static final String TAG_COUNT = "gift_bar_count";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // Bars on screen, oldest first. A bar leaves this list when it starts hiding.
    private final List<GiftHolder> mShowing = new ArrayList<>();
    private GiftCallBack mCallBack;
    private OnGiftBarFaceClick mFaceClick;
    private int mMaxShowCount = 3;
    private long mShowDuration = 3000;
    private int mHidenAnim;
    private boolean mMustAnimHide = true;

    public GiftAnimLayout(Context context) {
        this(context, null);
    }

    public GiftAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setGiftAdapterAndCallBack(GiftCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setMaxShowCount(int maxShowCount) {
        this.mMaxShowCount = Math.max(1, maxShowCount);
    }

    public void setHidenAnim(int animRes) {
        this.mHidenAnim = animRes;
    }

    public void setShowDuration(long showDuration) {
        this.mShowDuration = showDuration;
    }

    /** true: a bar leaves with the hide animation; false: it is removed at once. */
    public void setMustAnimHide(boolean mustAnimHide) {
        this.mMustAnimHide = mustAnimHide;
    }

    /** Accepted; no effect here (see the file comment). */
    public void setAllowAcrossAnimBug(boolean allow) {
    }

    /** Accepted; no effect here: there is no queue. */
    public void setThanQueueClearFirstAndNotAddQueue(boolean clearFirst) {
    }

    /** Accepted; no effect here: bars are inflated anew. */
    public void setCacheVewCount(int count) {
    }

    /** Accepted; a full layout always makes room by removing its oldest bar. */
    public void setThanMaxShowClearZero(boolean clear) {
    }

    public void setOnGiftBarFaceClick(OnGiftBarFaceClick faceClick) {
        this.mFaceClick = faceClick;
    }

    /** Shows a gift from a sender; call on the main thread. */
    public void showNewGift(Context context, UserInfoI user, GiftModelI gift) {
        if (mCallBack == null || user == null || gift == null) {
            return;
        }
        for (GiftHolder holder : mShowing) {
            if (TextUtils.equals(holder.user.getUserId(), user.getUserId())
                    && holder.gift.getGiftId() == gift.getGiftId()) {
                holder.gift.setShowcount(holder.gift.getShowcount() + 1);
                mCallBack.onFindExistGiftAnim(holder.gift);
                bindCount(holder);
                startTimer(holder);
                return;
            }
        }
        while (mShowing.size() >= mMaxShowCount) {
            GiftHolder oldest = mShowing.remove(0);
            mHandler.removeCallbacks(oldest.hideTask);
            removeBar(oldest);
        }

        ViewGroup bar = mCallBack.getGiftLayout(this);
        final GiftHolder holder = new GiftHolder(bar, user, gift);
        if (holder.tvName != null) {
            holder.tvName.setText(user.getName());
        }
        if (holder.ivFace != null) {
            holder.ivFace.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFaceClick != null) {
                        mFaceClick.onClick(holder.user);
                    }
                }
            });
        }
        // The return value says whether the callback bound the pictures; nothing else binds them.
        mCallBack.onBindPic(user, gift, holder);
        bindCount(holder);
        addView(bar);
        mShowing.add(holder);
        mCallBack.onAddNewGift(gift);
        startTimer(holder);
    }

    private void bindCount(GiftHolder holder) {
        int count = mCallBack.onRequestShowGiftCount(holder.gift, holder.tvCount);
        if (holder.tvCount != null) {
            holder.tvCount.setText("x" + count);
        }
    }

    private void startTimer(GiftHolder holder) {
        mHandler.removeCallbacks(holder.hideTask);
        mHandler.postDelayed(holder.hideTask, mShowDuration);
    }

    private void hideBar(final GiftHolder holder) {
        if (!mShowing.remove(holder)) {
            return;
        }
        if (mMustAnimHide && mHidenAnim != 0) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), mHidenAnim);
            anim.setFillAfter(true);
            holder.root.startAnimation(anim);
            // Removed on a timer rather than from an AnimationListener: a view animation only
            // advances while the bar is drawn, and the bar must go even when it is not.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeBar(holder);
                }
            }, anim.computeDurationHint());
        } else {
            removeBar(holder);
        }
    }

    private void removeBar(GiftHolder holder) {
        holder.root.clearAnimation();
        removeView(holder.root);
        mCallBack.onGiftAnimOver(holder.gift);
    }

    /** The views of one bar, found by tag, and what the bar shows. */
    public class GiftHolder {
        public ImageView ivFace;
        public ImageView ivGift;
        public TextView tvName;
        public StrokeTextView tvCount;
        final ViewGroup root;
        final UserInfoI user;
        final GiftModelI gift;
        final Runnable hideTask = new Runnable() {
            @Override
            public void run() {
                hideBar(GiftHolder.this);
            }
        };

        GiftHolder(ViewGroup root, UserInfoI user, GiftModelI gift) {
            this.root = root;
            this.user = user;
            this.gift = gift;
            ivFace = (ImageView) root.findViewWithTag(TAG_FACE);
            ivGift = (ImageView) root.findViewWithTag(TAG_GIFT);
            tvName = (TextView) root.findViewWithTag(TAG_NAME);
            tvCount = (StrokeTextView) root.findViewWithTag(TAG_COUNT);
        }
    }

    /** What the layout asks of its user. */
    public interface GiftCallBack {

        /** A bar has gone (hidden after its time, or removed to make room). */
        void onGiftAnimOver(GiftModelI giftModel);

        /** The same gift came again while its bar shows; its count was raised. */
        void onFindExistGiftAnim(GiftModelI giftModel);

        /** A new bar shows this gift. */
        void onAddNewGift(GiftModelI giftModel);

        /** Never called here: there is no wait queue. */
        void onAddWaitUnique(GiftModelI giftModel);

        /** The count to show in the bar's count view. */
        int onRequestShowGiftCount(GiftModelI giftModel, StrokeTextView giftCountView);

        /** A new bar (not attached; the layout adds it). */
        ViewGroup getGiftLayout(GiftAnimLayout giftAnimLayout);

        /** Binds the sender's face and the gift's image; returns whether it did. */
        boolean onBindPic(UserInfoI sendUser, GiftModelI giftModel, GiftHolder holder);
    }

    public interface OnGiftBarFaceClick {
        void onClick(UserInfoI userInfoI);
    }
}
