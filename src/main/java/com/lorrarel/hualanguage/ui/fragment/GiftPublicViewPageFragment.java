/*
 * Lays out the gifts held in GiftDialog.giftList as swipeable pages of eight, two rows of four,
 * inside a CustomViewPager, with one indicator dot per page beneath it. loadData rebuilds the page
 * list mList through initViews, which also creates the dots through initPosition, and then hands
 * mList to the pager adapter; it relies on the views found in initView. The page listener swaps
 * the dot images as pages change. Tapping a gift highlights it, clears the previous highlight kept
 * in clickList, and reports the gift's 1-based index through the callback set by initInterfaces.
 */
package com.lorrarel.hualanguage.ui.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorrarel.hualanguage.base.BaseFragment;
import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.bean.SystemConfigBean;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.ui.adapter.ViewPagerDefaultAdapter;
import com.lorrarel.hualanguage.ui.dialog.GiftDialog;
import com.lorrarel.hualanguage.ui.widget.CustomViewPager;
import com.lorrarel.hualanguage.utils.GlideUtils;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public class GiftPublicViewPageFragment extends BaseFragment {
    private CustomViewPager viewPager;
    private LinearLayout llt_position;
    /**
     * Indicator dots, one per page in page order, so a page index doubles as an index into this
     * list.
     */
    private List<ImageView> mImageList = new ArrayList<>();
    private GiftOnClickInterfaces onClickInterfaces;
    private int width;
    GestureDetector mGestureDetector;
    /**
     * Only onPageSelected acts; the other callbacks have empty bodies.
     */
    private CustomViewPager.PageStateChangeListener pageChangeListener = new CustomViewPager.PageStateChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Index i walks the dots alongside position, so exactly the dot for the selected page
            // shows the filled image.
            int i = 0;
            for (ImageView mImage : mImageList) {
                if (position == i) {
                    mImage.setImageResource(R.mipmap.icon_probe_banner_show);
                } else {
                    mImage.setImageResource(R.mipmap.icon_probe_banner_hide);
                }
                i++;
            }

        }

        @Override
        public void onTouchState(int state) {

        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onSlideDirection(int direction) {

        }
    };
    /**
     * Two horizontal offsets set by initData: zero, and half the screen width less a padding
     * dimension.
     */
    int[] start_position;
    /**
     * Holds the currently highlighted gift view, at most one at a time, so the next tap can
     * restore its colours.
     */
    List<View> clickList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewPager = (CustomViewPager) view.findViewById(R.id.viewPager);
        llt_position = (LinearLayout) view.findViewById(R.id.llt_position);
    }


    @Override
    protected void initListener() {
        viewPager.setPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(0);
    }

    public void initInterfaces(GiftOnClickInterfaces clickInterfaces) {
        onClickInterfaces = clickInterfaces;
    }

    @Override
    protected void initData() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int size = getResources().getDimensionPixelOffset(R.dimen.rankings_fragment_label_padding_width);
        width = displayMetrics.widthPixels;
        // For example, a 1080 px wide screen and a 40 px padding give {0, 500}.
        start_position = new int[]{0, width / 2 - size};
    }

    @Override
    protected BasePresenter loadPresenter() {
        return null;
    }

    @Override
    protected void otherViewClick(View view) {
        // The tag is the 1-based index s set in initViews; the child views were tagged with that
        // index plus a suffix, which findViewWithTag matches.
        int position = (int) view.getTag();
        TextView tv_gift_price = (TextView) view.findViewWithTag(position + ":tv_gift_price");
        TextView tv_describe = (TextView) view.findViewWithTag(position + ":tv_describe");
        View v_selected = view.findViewWithTag(position + ":v_selected");
        // Highlight colours and selection marker for the tapped gift.
        tv_gift_price.setTextColor(0xffff5451);
        tv_describe.setTextColor(0xffff5451);
        v_selected.setVisibility(View.VISIBLE);
        // An earlier selection exists: if it is the same gift, only the callback fires and
        // clickList keeps it; otherwise its texts go back to the unselected colours and its marker
        // hides.
        if (clickList.size() != 0) {
            View view_clicked = clickList.get(0);
            int position_before = (int) view_clicked.getTag();
            TextView tv_gift_price_clicked = (TextView) view_clicked.findViewWithTag(position_before + ":tv_gift_price");
            TextView tv_describe_clicked = (TextView) view_clicked.findViewWithTag(position_before + ":tv_describe");
            View v_selected_clicked = view_clicked.findViewWithTag(position_before + ":v_selected");
            if (position == position_before) {
                // onClickInterfaces must have been set through initInterfaces before any tap, as
                // it is called without a check.
                onClickInterfaces.onClickGift(String.valueOf(position));
                return;
            } else {
                clickList.clear();
                tv_gift_price_clicked.setTextColor(0xffc0c2c7);
                tv_describe_clicked.setTextColor(0xffbbbbbb);
                v_selected_clicked.setVisibility(View.GONE);
            }
        }
        // The tapped view becomes the sole remembered selection.
        clickList.add(view);
        onClickInterfaces.onClickGift(String.valueOf(position));
    }

    @Override
    protected void loadData() {
        // Clearing first keeps a repeated load from appending a second set of pages after the
        // first.
        if (!mList.isEmpty())
            mList.clear();
        initViews();
        setAdapters();

    }

    private void initPosition(int size) {
        //清除旧的指示点，避免重复累加
        llt_position.removeAllViews();
        // The list is reset together with the layout so dot indices keep matching page indices.
        mImageList.clear();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getActivity());
            int page_sum = getResources().getDimensionPixelOffset(R.dimen.gift_page_sum);
            int page_size = getResources().getDimensionPixelOffset(R.dimen.gift_page_size);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(page_size, page_size);
            // Each dot is a page_size square spaced by a left margin of page_sum; only the first
            // starts filled, matching the pager's initial page 0.
            params.leftMargin = page_sum;
            imageView.setLayoutParams(params);
            if (i == 0) {
                imageView.setImageResource(R.mipmap.icon_probe_banner_show);
            } else {
                imageView.setImageResource(R.mipmap.icon_probe_banner_hide);
            }
            mImageList.add(imageView);
            llt_position.addView(imageView);
        }
    }

    private void initViews() {
        //判断礼物每页礼物数是否有剩余
        int page_size = GiftDialog.giftList.size() % 8 > 0 ? (GiftDialog.giftList.size()) / 8 + 1 : GiftDialog.giftList.size() / 8;
        // Page count is the gift count divided by eight, rounded up: 10 gifts give 10 / 8 + 1 = 2
        // pages, 16 give 2, none give 0.
        initPosition(page_size);
        //一级布局（每行）
        LinearLayout linearLayout = null;
        //二级布局（每页）
        LinearLayout layout = null;
        // s counts gifts from 1 across all pages, so every tag built from it is unique within the
        // fragment.
        int s = 1;
        for (SystemConfigBean.GiftBean.ListBean bean : GiftDialog.giftList) {
            // Inflating with no parent leaves the item without layout params, hence the explicit
            // weight-1 params set next.
            View giftView = LayoutInflater.from(getActivity()).inflate(R.layout.item_gift, null);
            //礼物项在行内平分宽度
            giftView.setLayoutParams(new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
            View v_selected = giftView.findViewById(R.id.v_selected);
            ImageView iv_gift = giftView.findViewById(R.id.iv_gift);
            TextView tv_describe = giftView.findViewById(R.id.tv_describe);
            TextView tv_gift_price = giftView.findViewById(R.id.tv_gift_price);
            v_selected.setVisibility(View.GONE);
            // These suffixed tags let otherViewClick find this gift's marker and texts from the
            // clicked item view.
            v_selected.setTag(s + ":v_selected");
            GlideUtils.getInstance().load(getActivity(),bean.getImage(), iv_gift);
            tv_describe.setText(bean.getName());
            tv_describe.setTag(s + ":tv_describe");
            // A URL type of "1" hides the price; any other value shows it formatted through
            // im_gift_price.
            if (!"1".equals(Preferences.getUrlType())) {
                tv_gift_price.setVisibility(View.VISIBLE);
                tv_gift_price.setText(getActivity().getString(R.string.im_gift_price, bean.getPrice()));
            } else {
                tv_gift_price.setVisibility(View.GONE);
            }
            tv_gift_price.setTag(s + ":tv_gift_price");
            // The first gift starts the first row and page; each row takes half the page height
            // through weight 1 of the page's weight sum 2, and holds four weight-1 items.
            if (s == 1) {
                linearLayout = new LinearLayout(getActivity());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                linearLayout.setWeightSum(4);
                layout = new LinearLayout(getActivity());
                layout.setLayoutParams(new ViewPager.LayoutParams());
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setWeightSum(2);
            }
            giftView.setTag(s);
            giftView.setOnClickListener(this);
            linearLayout.addView(giftView);
            // Every fourth gift closes a row, adds it to the current page and opens a fresh row.
            if (s % 4 == 0) {
                layout.addView(linearLayout);
                linearLayout = new LinearLayout(getActivity());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                linearLayout.setWeightSum(4);
                // With a multiple of eight gifts every page is full, so a page is stored exactly
                // when s reaches a multiple of eight.
                if (GiftDialog.giftList.size() % 8 == 0) {
                    if (s % 8 == 0) {
                        mList.add(layout);
                        layout = new LinearLayout(getActivity());
                        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layout.setWeightSum(2);
                    }
                } else {
                    // Otherwise a page is stored when the last gift completes its row, at each
                    // eighth gift once there are eight or more, or after the first row when there
                    // are five to seven gifts.
                    if (GiftDialog.giftList.size() == s) {
                        mList.add(layout);
                    } else if (GiftDialog.giftList.size() >= 8) {
                        if (s % 8 == 0) {
                            mList.add(layout);
                            layout = new LinearLayout(getActivity());
                            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            layout.setOrientation(LinearLayout.VERTICAL);
                            layout.setWeightSum(2);
                        }
                    } else if (GiftDialog.giftList.size() < 8) {
                        mList.add(layout);
                    }
                }
            }
            s++;

        }
        // A last row of fewer than 4 gifts goes on the last page too.
        if (linearLayout != null && linearLayout.getChildCount() > 0) {
            // For 10 gifts, gifts 9 and 10 sit in this row and form the second page, added here;
            // for 6 gifts the row joins the page already stored at s == 4, so the contains check
            // keeps it from being listed twice. A short row keeps its weight sum of 4, so its
            // items stay a quarter wide.
            layout.addView(linearLayout);
            if (!mList.contains(layout)) {
                mList.add(layout);
            }
        }


    }


    /**
     * Pages for the pager, one vertical layout per eight gifts, rebuilt on each loadData.
     */
    private List<View> mList = new ArrayList<>();

    private void setAdapters() {
        // With no gifts no page exists and the pager gets no adapter.
        if (mList != null && mList.size() != 0 && !mList.isEmpty()) {
            mGestureDetector = new GestureDetector(getActivity(), new LearnGestureListener());
            ViewPagerDefaultAdapter adapter = new ViewPagerDefaultAdapter(mList);
            viewPager.setAdapter(adapter);

        }
    }

    /**
     * Minimum horizontal travel in pixels, and minimum horizontal speed, for onFling to count a
     * swipe.
     */
    private int verticalMinistance = 100;
    private int minVelocity = 10;

    private class LearnGestureListener extends GestureDetector.SimpleOnGestureListener implements GestureDetector.OnDoubleTapListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Start minus end x above 100 means a leftward swipe, reported as state 1; the reverse
            // gives state 2. For example, from x 500 to 350 the difference of 150 gives state 1.
            // Returning false leaves the fling unconsumed.
            if (e1.getX() - e2.getX() > verticalMinistance && Math.abs(velocityX) > minVelocity) {
                pageChangeListener.onTouchState(1);
            } else if (e2.getX() - e1.getX() > verticalMinistance && Math.abs(velocityX) > minVelocity) {
                pageChangeListener.onTouchState(2);

            }

            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Claims the down event, which a touch handler must do to be given the rest of the
            // gesture.
            return true;
        }


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap, one not followed by a second tap, is reported as state 3.
            pageChangeListener.onTouchState(3);
            return super.onSingleTapConfirmed(e);
        }
    }


    public interface GiftOnClickInterfaces {
        /**
         * Receives the tapped gift's 1-based position in giftList as a string.
         */
        void onClickGift(String id);
    }
}
