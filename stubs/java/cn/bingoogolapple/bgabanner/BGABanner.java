// Stand-in for BGABanner (cn.bingoogolapple.bgabanner.BGABanner): a view that pages through the
// models it is given, one ImageView a model, filled by the Adapter, with item clicks reported to the
// Delegate and a row of dots showing the current page.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {

    /** Fills the view of one page with its model. */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    /** Told when the user taps a page. */
    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout pointRow;
    private final List<Object> models = new ArrayList<>();
    private final List<ImageView> views = new ArrayList<>();
    private Adapter adapter;
    private Delegate delegate;

    /**
     * Unlike BGABanner, which reads its own banner attributes from attrs, this stub hands attrs
     * only to FrameLayout, so indicator and paging settings in a layout have no effect.
     */
    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pointRow = new LinearLayout(context);
        pointRow.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(6);
        pointRow.setPadding(padding, padding, padding, padding);
        addView(pointRow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoint(position);
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        fillAll();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Shows one page a model; tips (page captions) are not shown by this stand-in. */
    public void setData(List<?> models, List<String> tips) {
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        views.clear();
        for (int i = 0; i < this.models.size(); i++) {
            final int position = i;
            final ImageView itemView = new ImageView(getContext());
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                @SuppressWarnings("unchecked")
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onBannerItemClick(BGABanner.this, itemView, BGABanner.this.models.get(position), position);
                    }
                }
            });
            views.add(itemView);
        }
        // BGABanner by default turns pages by itself and wraps from the last page to the first;
        // this adapter counts each page once and nothing advances it, so pages change only when
        // swiped.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        fillAll();
        pointRow.removeAllViews();
        if (views.size() > 1) {
            for (int i = 0; i < views.size(); i++) {
                View point = new View(getContext());
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                point.setBackground(dot);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                pointRow.addView(point, params);
            }
        }
        showPoint(viewPager.getCurrentItem());
    }

    @SuppressWarnings("unchecked")
    private void fillAll() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            adapter.fillBannerItem(this, views.get(i), models.get(i), i);
        }
    }

    private void showPoint(int current) {
        for (int i = 0; i < pointRow.getChildCount(); i++) {
            ((GradientDrawable) pointRow.getChildAt(i).getBackground())
                    .setColor(i == current ? Color.WHITE : 0x88FFFFFF);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
