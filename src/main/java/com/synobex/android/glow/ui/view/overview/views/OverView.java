/*
 * Stacks card views from an OverViewAdapter inside a FrameLayout. Each card is full width and
 * three fifths of the height, and later cards sit lower so each covers part of the one before.
 * setTaskStack rebuilds all children, each with a click listener and a swipe listener. A tap
 * reports the card's current child index. A swipe past a third of the card's width animates it
 * away, removes it from both the view and the adapter, then notifies Callbacks. setCallbacks must
 * be called before any tap or swipe, because the listeners use it without a null check.
 */
package com.synobex.android.glow.ui.view.overview.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.synobex.android.glow.ui.view.overview.model.OverViewAdapter;

/**
 * 卡片堆叠视图：卡片自上而下错开叠放，后一张盖住前一张；点一张卡或把它左右滑走时通知 Callbacks。
 */
public class OverView extends FrameLayout {

    public interface Callbacks {

        void onCardClicked(int position);

        /**
         * 卡已从视图和 adapter 中移除后调用，card 是被移除的数据
         */
        void onCardDismissed(int position, Object card);
    }

    /**
     * dismiss removes from the adapter at the same index as the view, which keeps child indexes
     * equal to adapter positions.
     */
    private OverViewAdapter adapter;

    private Callbacks callbacks;

    /**
     * How far a finger must travel before a drag counts as a swipe, scaled for the screen density.
     */
    private final int touchSlop;

    public OverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setTaskStack(OverViewAdapter adapter) {
        this.adapter = adapter;
        // Clearing first means a second call replaces the cards instead of adding to them.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View card = adapter.getView(i, this);
            card.setOnTouchListener(new CardTouchListener());
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is read at click time, so it stays correct after earlier cards are
                    // dismissed.
                    callbacks.onCardClicked(indexOfChild(v));
                }
            });
            addView(card);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // 每张卡占可用高度的五分之三
        int cardWidth = width - getPaddingLeft() - getPaddingRight();
        // E.g. 1000 px of height and no padding give 600 px cards.
        int cardHeight = (height - getPaddingTop() - getPaddingBottom()) * 3 / 5;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int cardHeight = getChildAt(0).getMeasuredHeight();
        int free = bottom - top - getPaddingTop() - getPaddingBottom() - cardHeight;
        // 卡间距最多为卡高的三分之一，卡多时压缩到全部放得下
        int step = count > 1 ? Math.min(cardHeight / 3, free / (count - 1)) : 0;
        for (int i = 0; i < count; i++) {
            View card = getChildAt(i);
            int cardTop = getPaddingTop() + i * step;
            card.layout(getPaddingLeft(), cardTop, getPaddingLeft() + card.getMeasuredWidth(), cardTop + cardHeight);
        }
    }

    private void dismiss(final View card) {
        // A disabled view skips its touch listener and clicks, so the card cannot be tapped or
        // dragged while it flies out.
        card.setEnabled(false);
        // The card leaves in the direction it was dragged: left for negative translation,
        // otherwise right, by the container's width.
        float direction = card.getTranslationX() < 0 ? -1 : 1;
        card.animate().translationX(direction * getWidth()).alpha(0f).setDuration(150).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The index is taken after the animation, since other cards may have been removed
                // meanwhile. View and adapter are both removed at that index before the callback.
                int position = indexOfChild(card);
                removeView(card);
                Object removed = adapter.remove(position);
                callbacks.onCardDismissed(position, removed);
            }
        });
    }

    /**
     * 横向拖动超过卡宽三分之一即滑走，否则弹回；没有拖动的按下抬起算作点击。
     */
    private class CardTouchListener implements OnTouchListener {

        private float downX;

        private boolean swiping;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen X is used because the card's own translation would shift
                    // view-relative coordinates during the drag.
                    downX = event.getRawX();
                    swiping = false;
                    // Returning true on down is what makes the later move and up events arrive
                    // here.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    if (!swiping && Math.abs(dx) > touchSlop) {
                        swiping = true;
                        // Once a swipe starts, ancestors are told not to intercept, so a scrolling
                        // parent cannot take over the gesture.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (swiping) {
                        v.setTranslationX(dx);
                        // Fades with distance: a drag of half the width gives alpha 0.5, and a
                        // full width or more gives 0.
                        v.setAlpha(1f - Math.min(1f, Math.abs(dx) / v.getWidth()));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!swiping) {
                        v.performClick();
                    } else if (Math.abs(v.getTranslationX()) > v.getWidth() / 3f) {
                        dismiss(v);
                    } else {
                        // setListener(null) clears any listener left on the view's reused
                        // animator, so the snap-back runs no removal.
                        v.animate().translationX(0f).alpha(1f).setListener(null);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture, e.g. one taken by a parent, snaps back the same way.
                    v.animate().translationX(0f).alpha(1f).setListener(null);
                    return true;
                default:
                    // Other actions, such as a second pointer, are not consumed.
                    return false;
            }
        }
    }
}
