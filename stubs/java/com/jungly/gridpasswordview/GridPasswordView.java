// Stand-in for com.jungly.gridpasswordview.GridPasswordView (GridPasswordView, not served here): only the
// members this app calls.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * A row of six cells for a numeric password, typed on the soft keyboard (or a hardware keyboard)
 * once the view has focus; a tap focuses it and opens the keyboard. Each typed digit fills the
 * next cell with a dot, delete empties the last one. The listener hears every change and, when
 * the sixth digit is typed, the whole password.
 */
public class GridPasswordView extends View {

    /**
     * Draws six cells, fills them from the soft or hardware keyboard with digits kept in one
     * StringBuilder, and tells the listener of each change and of the sixth digit. The length is
     * fixed at six and any XML attributes are ignored in this stub, unlike the library's view,
     * which reads its password length, colours and line width from attributes.
     */
    private static final int LENGTH = 6;

    public interface OnPasswordChangedListener {

        /** The password changed; psw is what has been typed so far. */
        void onTextChanged(String psw);

        /** All six digits have been typed. */
        void onInputFinish(String psw);
    }

    private final StringBuilder mPassword = new StringBuilder();
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setFocusableInTouchMode(true);
        mBackgroundPaint.setColor(Color.WHITE);
        mLinePaint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(1));
        mDotPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    /** Empties all cells. */
    public void clearPassword() {
        if (mPassword.length() == 0) {
            return;
        }
        mPassword.setLength(0);
        invalidate();
        if (mListener != null) {
            mListener.onTextChanged("");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int cell = (int) dp(48);
        int width = resolveSize(cell * LENGTH + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int height = resolveSize(contentWidth / LENGTH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float half = mLinePaint.getStrokeWidth() / 2;
        mRect.set(left + half, top + half, right - half, bottom - half);
        canvas.drawRect(mRect, mBackgroundPaint);
        canvas.drawRect(mRect, mLinePaint);
        float cellWidth = (right - left) / LENGTH;
        for (int i = 1; i < LENGTH; i++) {
            float x = left + cellWidth * i;
            canvas.drawLine(x, top, x, bottom, mLinePaint);
        }
        float radius = Math.min(cellWidth, bottom - top) / 8;
        float cy = (top + bottom) / 2;
        for (int i = 0; i < mPassword.length(); i++) {
            canvas.drawCircle(left + cellWidth * (i + 0.5f), cy, radius, mDotPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                for (int i = 0; i < text.length(); i++) {
                    typeDigit(text.charAt(i));
                }
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                for (int i = 0; i < beforeLength; i++) {
                    deleteLast();
                }
                return true;
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteLast();
            return true;
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            typeDigit((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9) {
            typeDigit((char) ('0' + keyCode - KeyEvent.KEYCODE_NUMPAD_0));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void typeDigit(char c) {
        if (c < '0' || c > '9' || mPassword.length() >= LENGTH) {
            return;
        }
        mPassword.append(c);
        invalidate();
        String psw = mPassword.toString();
        if (mListener != null) {
            mListener.onTextChanged(psw);
            if (psw.length() == LENGTH) {
                mListener.onInputFinish(psw);
            }
        }
    }

    private void deleteLast() {
        if (mPassword.length() == 0) {
            return;
        }
        mPassword.setLength(mPassword.length() - 1);
        invalidate();
        if (mListener != null) {
            mListener.onTextChanged(mPassword.toString());
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
