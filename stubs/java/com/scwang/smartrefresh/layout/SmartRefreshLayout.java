// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout, not served here):
// only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A container of one content view (usually a list). Pulling the content down while it is at its
 * top reveals a header line; released far enough, the content stays moved down and
 * onRefresh is called until finishRefresh(). Pulling up while the content is at its end does the
 * same with a footer line, onLoadMore and finishLoadMore(), when load-more is enabled (the
 * default) and a load-more listener is set.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int PULLING_DOWN = 1;
    private static final int PULLING_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private static final long SETTLE_DURATION = 250;

    private final int mTouchSlop;
    private final float mTriggerDistance;
    private final float mMaxDistance;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mEnableLoadMore = true;

    private int mState = IDLE;
    private float mOffset;
    private String mSettleText = "";
    private float mDownX;
    private float mDownY;
    private boolean mBeingDragged;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Reads none of the layout's XML attributes, unlike SmartRefreshLayout, which takes
        // settings such as enabling load-more from its own attributes in the layout file.
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = dp(60);
        mMaxDistance = dp(160);
        mTextPaint.setColor(Color.rgb(0x66, 0x66, 0x66));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    /**
     * Returns nothing in this stub, unlike SmartRefreshLayout, whose finishRefresh and
     * finishLoadMore return the layout so that calls can be chained.
     */
    @Override
    public void finishRefresh() {
        if (mState == REFRESHING) {
            mState = IDLE;
            settle(0, "刷新完成");
        }
    }

    @Override
    public void finishLoadMore() {
        if (mState == LOADING) {
            mState = IDLE;
            settle(0, "加载完成");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || !isIdle()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isIdle()) {
                    return false;
                }
                mDownX = ev.getX();
                mDownY = ev.getY();
                mBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    if (!isIdle()) {
                        return false;
                    }
                    startDragIfPulled(ev);
                }
                if (mBeingDragged) {
                    float offset = damp(ev.getY() - mDownY);
                    setOffset(mState == PULLING_DOWN ? Math.max(0, offset) : Math.min(0, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    release();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    mState = IDLE;
                    settle(0, "");
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Draws only one centred line of text in the uncovered gap, unlike SmartRefreshLayout, which
     * shows header and footer views there.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mOffset == 0) {
            return;
        }
        String text = indicatorText();
        float baseline = -(mTextPaint.ascent() + mTextPaint.descent()) / 2;
        if (mOffset > 0) {
            canvas.drawText(text, getWidth() / 2f, mOffset / 2 + baseline, mTextPaint);
        } else {
            canvas.drawText(text, getWidth() / 2f, getHeight() + mOffset / 2 + baseline, mTextPaint);
        }
    }

    private boolean isIdle() {
        return mState == IDLE && (mAnimator == null || !mAnimator.isRunning());
    }

    /** Starts a pull once the finger moved mostly vertically past the slop toward a free end. */
    private void startDragIfPulled(MotionEvent ev) {
        if (mBeingDragged) {
            return;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mOnRefreshListener != null && !canScroll(this, -1, mDownX, mDownY)) {
            mState = PULLING_DOWN;
        } else if (dy < 0 && mEnableLoadMore && mOnLoadMoreListener != null && !canScroll(this, 1, mDownX, mDownY)) {
            mState = PULLING_UP;
        } else {
            return;
        }
        mBeingDragged = true;
        mDownY += dy > 0 ? mTouchSlop : -mTouchSlop;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void release() {
        if (mState == PULLING_DOWN && mOffset >= mTriggerDistance) {
            mState = REFRESHING;
            settle(mTriggerDistance, "");
            mOnRefreshListener.onRefresh(this);
        } else if (mState == PULLING_UP && -mOffset >= mTriggerDistance) {
            mState = LOADING;
            settle(-mTriggerDistance, "");
            mOnLoadMoreListener.onLoadMore(this);
        } else {
            mState = IDLE;
            settle(0, "");
        }
    }

    /** The content follows the finger at half speed, up to the maximum distance. */
    private float damp(float pulled) {
        float offset = pulled / 2;
        return Math.max(-mMaxDistance, Math.min(mMaxDistance, offset));
    }

    private void settle(float target, String settleText) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mSettleText = settleText;
        if (mOffset == target) {
            mAnimator = null;
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(SETTLE_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        invalidate();
    }

    private String indicatorText() {
        switch (mState) {
            case PULLING_DOWN:
                return mOffset >= mTriggerDistance ? "释放立即刷新" : "下拉可以刷新";
            case PULLING_UP:
                return -mOffset >= mTriggerDistance ? "释放立即加载" : "上拉加载更多";
            case REFRESHING:
                return "正在刷新...";
            case LOADING:
                return "正在加载...";
            default:
                if (!mSettleText.isEmpty()) {
                    return mSettleText;
                }
                return mOffset > 0 ? "下拉可以刷新" : "上拉加载更多";
        }
    }

    /**
     * Whether the view, or the innermost view under (x, y) in its coordinates, can scroll
     * vertically in the direction (negative = toward the top).
     */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    return canScroll(child, direction, cx, cy);
                }
            }
        }
        return false;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
