/*
 * Builds a row of text tabs inside a horizontally scrolling view and keeps it in step with a
 * ViewPager. setViewPager installs a PageListener on the pager, then fills the tab row from the
 * pager's adapter; notifyDataSetChanged uses the pager, so it can only run after setViewPager.
 * While the pager scrolls, the listener records the page and fraction scrolled, scrolls the strip
 * and redraws it, then passes each callback on to the delegate listener. onDraw paints a
 * full-width underline, an indicator blended between the current and next tab, and dividers
 * between tabs. Style setters either restyle the tab views or only repaint.
 */
package com.brivanor.www.jlph_shd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable row of tabs for a ViewPager. The titles come from the adapter's getPageTitle, a tap
 * selects that page, and an indicator line follows the selected page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's only child; child i is the tab for adapter page i.
     */
    private LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * Because setViewPager takes the pager's single listener slot, other code receives page events
     * through this delegate, called after the strip has updated itself.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;

    /**
     * Set only by notifyDataSetChanged; onDraw, scrollToChild and onPageScrolled stay below it
     * when they index tabsContainer.
     */
    private int tabCount;
    /**
     * Page the pager is scrolling away from, taken from onPageScrolled; currentPositionOffset is
     * the fraction (0 to below 1) moved toward the next page.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    /**
     * Page last reported by onPageSelected; only this tab gets selectedTextColor.
     */
    private int selectedPosition = 0;

    private Paint rectPaint = new Paint();
    private Paint dividerPaint = new Paint();

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    /**
     * True gives each tab weight 1 and width 0, so tabs share the strip's width equally; false
     * sizes each tab to its text.
     */
    private boolean shouldExpand = false;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private int scrollOffset;
    private int textSize;
    private int tabBackgroundResId = 0;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to at least the width of the view, so expanded tabs fill it when
        // they fit.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the underline, indicator and dividers
        // would never be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Sizes are given in dp and turned into pixels; at density 2 the indicator is 6 px and
        // scrollOffset is 104 px.
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) (1 * density);
        dividerPadding = (int) (12 * density);
        tabPadding = (int) (12 * density);
        scrollOffset = (int) (52 * density);
        // Stored in pixels, so updateTabStyles applies it with COMPLEX_UNIT_PX and it is not
        // scaled a second time.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setStrokeWidth(1 * density);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Replaces any listener set earlier through the pager's setOnPageChangeListener.
        pager.setOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Clears the old tabs so repeated calls do not pile up duplicates.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            // Each click listener keeps its own copy of the index, so tab i always selects page i.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        // Resyncs to the pager with no scroll fraction, so the indicator sits fully under the
        // current tab.
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        // New tabs only have text and click handling; size, padding, background and colors come
        // from here.
        updateTabStyles();
    }

    /**
     * Re-applies every tab style field to every tab. notifyDataSetChanged, onPageSelected and the
     * setters that change tab views call it; it then repaints the indicator.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setBackgroundResource(tabBackgroundResId);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
        }
        invalidate();
    }

    /**
     * Scrolls so the tab at position, moved right by offset pixels, sits scrollOffset from the
     * left edge. Example: tab left 300, offset 40, scrollOffset 104 gives scrollX 236.
     */
    private void scrollToChild(int position, int offset) {
        // Guards against a pager position that has no tab yet, such as when the adapter grew and
        // notifyDataSetChanged has not run.
        if (position >= tabCount) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at rest has no margin subtracted, so the strip rests at its start.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs there is no child to read positions from.
        if (tabCount == 0) {
            return;
        }
        int height = getHeight();
        // 整条底线
        rectPaint.setColor(underlineColor);
        // The underline spans the whole tab row, including any part scrolled out of view.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        // 选中页下的指示线，滑动时移向下一页
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Blends linearly toward the next tab. Current tab 0..100, next 100..260, offset 0.25
        // gives left 25 and right 140. The last tab has no next tab, so it is skipped.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        // 标签间的分隔线
        dividerPaint.setColor(dividerColor);
        // One divider on the right edge of each tab except the last, inset by dividerPadding at
        // the top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position < tabCount) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                // The pixel offset is the scroll fraction times the current tab's width, so the
                // strip moves smoothly with a swipe.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When a swipe or fling settles, the strip snaps to the current item with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    /**
     * Setters that change tab views call updateTabStyles; those that only affect painted lines
     * just invalidate.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    /**
     * Text size in pixels.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    /**
     * Background drawable resource of every tab; 0 means none.
     */
    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }
}
