// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper, not served here):
// only the members this app calls, plus what the crop screen of this stand-in needs.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted in the view with a square crop frame over it; outside the frame the
 * picture is dimmed. A finger inside the frame moves it, a finger on a corner resizes it (it
 * stays square and inside the picture).
 */
public class CropImageView extends View {

    /** The grid drawn inside the crop frame. */
    public enum Guidelines {
        ON
    }

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int RESIZE = 2;

    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mShadePaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGuidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mImageRect = new RectF();
    private final RectF mFrame = new RectF();
    private final float mMargin;
    private final float mTouchRadius;
    private final float mMinFrame;

    private Bitmap mBitmap;
    private boolean mGuidelines;
    private int mMode = NONE;
    private float mAnchorX;
    private float mAnchorY;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        super(context);
        mMargin = dp(16);
        mTouchRadius = dp(24);
        mMinFrame = dp(48);
        mShadePaint.setColor(Color.argb(0x99, 0, 0, 0));
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(dp(2));
        mGuidePaint.setColor(Color.argb(0xAA, 0xFF, 0xFF, 0xFF));
        mGuidePaint.setStrokeWidth(dp(1));
    }

    void setGuidelinesShown(boolean shown) {
        mGuidelines = shown;
        invalidate();
    }

    void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        layoutImage();
        invalidate();
    }

    boolean hasImage() {
        return mBitmap != null;
    }

    /** The part of the picture inside the frame, at the picture's own resolution. */
    Bitmap getCroppedBitmap() {
        if (mBitmap == null || mImageRect.width() <= 0) {
            return null;
        }
        float scale = mBitmap.getWidth() / mImageRect.width();
        int x = clamp(Math.round((mFrame.left - mImageRect.left) * scale), 0, mBitmap.getWidth() - 1);
        int y = clamp(Math.round((mFrame.top - mImageRect.top) * scale), 0, mBitmap.getHeight() - 1);
        int size = Math.round(mFrame.width() * scale);
        size = clamp(size, 1, Math.min(mBitmap.getWidth() - x, mBitmap.getHeight() - y));
        return Bitmap.createBitmap(mBitmap, x, y, size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Fits the picture in the view and puts the largest centred square frame on it. */
    private void layoutImage() {
        if (mBitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float availableWidth = getWidth() - 2 * mMargin;
        float availableHeight = getHeight() - 2 * mMargin;
        float scale = Math.min(availableWidth / mBitmap.getWidth(), availableHeight / mBitmap.getHeight());
        float width = mBitmap.getWidth() * scale;
        float height = mBitmap.getHeight() * scale;
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        mImageRect.set(left, top, left + width, top + height);
        float size = Math.min(width, height);
        float cx = mImageRect.centerX();
        float cy = mImageRect.centerY();
        mFrame.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, mImageRect, mBitmapPaint);
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mFrame.top, mShadePaint);
        canvas.drawRect(mImageRect.left, mFrame.bottom, mImageRect.right, mImageRect.bottom, mShadePaint);
        canvas.drawRect(mImageRect.left, mFrame.top, mFrame.left, mFrame.bottom, mShadePaint);
        canvas.drawRect(mFrame.right, mFrame.top, mImageRect.right, mFrame.bottom, mShadePaint);
        if (mGuidelines) {
            float third = mFrame.width() / 3;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(mFrame.left + third * i, mFrame.top, mFrame.left + third * i, mFrame.bottom, mGuidePaint);
                canvas.drawLine(mFrame.left, mFrame.top + third * i, mFrame.right, mFrame.top + third * i, mGuidePaint);
            }
        }
        canvas.drawRect(mFrame, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = NONE;
                float[][] corners = {
                        {mFrame.left, mFrame.top, mFrame.right, mFrame.bottom},
                        {mFrame.right, mFrame.top, mFrame.left, mFrame.bottom},
                        {mFrame.left, mFrame.bottom, mFrame.right, mFrame.top},
                        {mFrame.right, mFrame.bottom, mFrame.left, mFrame.top}};
                for (float[] corner : corners) {
                    if (Math.hypot(x - corner[0], y - corner[1]) <= mTouchRadius) {
                        mMode = RESIZE;
                        mAnchorX = corner[2];
                        mAnchorY = corner[3];
                        break;
                    }
                }
                if (mMode == NONE && mFrame.contains(x, y)) {
                    mMode = MOVE;
                }
                mLastX = x;
                mLastY = y;
                return mMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MOVE) {
                    float dx = clamp(x - mLastX, mImageRect.left - mFrame.left, mImageRect.right - mFrame.right);
                    float dy = clamp(y - mLastY, mImageRect.top - mFrame.top, mImageRect.bottom - mFrame.bottom);
                    mFrame.offset(dx, dy);
                } else if (mMode == RESIZE) {
                    resizeTo(x, y);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMode = NONE;
                return true;
            default:
                return true;
        }
    }

    /** A square from the fixed (anchor) corner toward the finger, kept inside the picture. */
    private void resizeTo(float x, float y) {
        float signX = x >= mAnchorX ? 1 : -1;
        float signY = y >= mAnchorY ? 1 : -1;
        float roomX = signX > 0 ? mImageRect.right - mAnchorX : mAnchorX - mImageRect.left;
        float roomY = signY > 0 ? mImageRect.bottom - mAnchorY : mAnchorY - mImageRect.top;
        float size = Math.max(Math.abs(x - mAnchorX), Math.abs(y - mAnchorY));
        size = Math.min(size, Math.min(roomX, roomY));
        size = Math.max(size, Math.min(mMinFrame, Math.min(roomX, roomY)));
        float otherX = mAnchorX + signX * size;
        float otherY = mAnchorY + signY * size;
        mFrame.set(Math.min(mAnchorX, otherX), Math.min(mAnchorY, otherY),
                Math.max(mAnchorX, otherX), Math.max(mAnchorY, otherY));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
