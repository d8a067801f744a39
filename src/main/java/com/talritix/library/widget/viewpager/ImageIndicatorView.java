/*
 * Stacks a ViewPager under a row of dots in a frame and feeds the pager from one shared list of
 * page views. setImageViews or setupLayoutByDrawable replaces that list and calls refresh. refresh
 * makes the adapter rebuild every page and recreates one dot per page. Page changes, by swipe or
 * through setCurrentItem, reach updateDots through the page change listener, which recolours the
 * dots. getCount, getCurrentIndex and setCurrentItem are what an outside timer needs to step
 * through the pages.
 */
package com.talritix.library.widget.viewpager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of banner images the user can swipe through, with a dot for each image under them;
 * {@link BannerPlayer} turns the pages on a timer.
 */
public class ImageIndicatorView extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    /**
     * The adapter reads this list directly, so it must change only together with a refresh that
     * notifies the adapter.
     */
    private final List<View> pages = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public ImageIndicatorView(Context context) {
        this(context, null);
    }

    public ImageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        dotsParams.bottomMargin = dp(6);
        addView(dots, dotsParams);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                View page = pages.get(position);
                // A view can have only one parent, so a page still attached elsewhere is detached
                // first; otherwise addView would throw.
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                // The listener field is read at click time, so a listener set after the pages were
                // built still applies. The index is the page's position when it was instantiated.
                page.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so a
                // replaced list is always shown.
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates the result: 6 at density 2.75 gives 16.5, so 16.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setImageViews(List<? extends View> views) {
        pages.clear();
        // Copies the references, so later changes to the caller's list do not affect the pager.
        pages.addAll(views);
        refresh();
    }

    /** Pages built from drawable resources. */
    public void setupLayoutByDrawable(Integer[] drawableIds) {
        List<View> views = new ArrayList<>();
        for (Integer id : drawableIds) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageResource(id);
            views.add(image);
        }
        setImageViews(views);
    }

    /** 1 shows the page dots; 0 hides them. */
    public void setIndicateStyle(int style) {
        // Any non-zero style shows the dots.
        dots.setVisibility(style == 0 ? GONE : VISIBLE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Shows the first page. */
    public void startPlay() {
        refresh();
        if (!pages.isEmpty()) {
            // Jumps without the slide animation, unlike setCurrentItem.
            pager.setCurrentItem(0, false);
        }
    }

    public int getCount() {
        return pages.size();
    }

    public int getCurrentIndex() {
        return pager.getCurrentItem();
    }

    public void setCurrentItem(int index) {
        // Uses the slide animation; the page change listener then updates the dots.
        pager.setCurrentItem(index, true);
    }

    private void refresh() {
        pager.getAdapter().notifyDataSetChanged();
        dots.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            dots.addView(dot, lp);
        }
        // The new dots start without a background, so they are coloured here for the current page.
        updateDots(pager.getCurrentItem());
    }

    private void updateDots(int current) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The current dot gets an opaque fill and the rest a more transparent one; every call
            // gives each dot a new drawable.
            shape.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            dots.getChildAt(i).setBackground(shape);
        }
    }
}
