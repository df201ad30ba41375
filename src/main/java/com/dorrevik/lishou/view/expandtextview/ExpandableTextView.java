package com.dorrevik.lishou.view.expandtextview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A text that shows folded to its first line until expanded. The 全文/收起 toggle belongs to the
 * users: they show it when getLineCount() is above one, and call expand() or collapse() on a tap.
 */
public class ExpandableTextView extends AppCompatTextView {

    /**
     * Lines shown while folded. Users show the toggle only when the text has more lines than this.
     */
    private static final int COLLAPSED_LINES = 1;

    private boolean mExpanded = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void expand() {
        mExpanded = true;
        setMaxLines(Integer.MAX_VALUE);
    }

    public void collapse() {
        mExpanded = false;
        setMaxLines(COLLAPSED_LINES);
    }

    /**
     * The number of lines of the whole text at the current width, folded or not. Like a
     * TextView's, it is 0 until the view has been laid out.
     */
    @Override
    public int getLineCount() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0) {
            return 0;
        }
        StaticLayout layout = new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        return layout.getLineCount();
    }
}
