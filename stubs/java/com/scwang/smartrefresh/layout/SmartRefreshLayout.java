// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a layout
// around one content view that runs the refresh and load-more listeners (autoRefresh, a pull down at
// the top, a pull up or a scroll to the end of the content) and keeps the state until the matching
// finish call.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ProgressBar mHeader;
    private final ProgressBar mFooter;
    private final int mTouchSlop;
    /** Distance a pull must cover before it starts a refresh or a load-more. */
    private final int mTriggerDistance;

    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private float mDownY;
    private boolean mPulling;
    private boolean mWasAtEnd;

    private final Runnable mStartRefresh = new Runnable() {
        @Override
        public void run() {
            startRefresh();
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = getContentView();
            boolean atEnd = content != null && content.isShown()
                    && content.canScrollVertically(-1) && !content.canScrollVertically(1);
            // The content has just been scrolled to its end: ask for the next page.
            if (atEnd && !mWasAtEnd) {
                startLoadMore();
            }
            mWasAtEnd = atEnd;
        }
    };

    /**
     * Only the attributes FrameLayout knows are read here; the srl attributes set in XML, such as
     * srlEnableRefresh, are ignored, unlike SmartRefreshLayout, which reads them.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        // The indicators are plain spinners of a fixed size, and no header or footer can be set,
        // unlike SmartRefreshLayout, which takes a RefreshHeader and a RefreshFooter through
        // setRefreshHeader and setRefreshFooter.
        mHeader = new ProgressBar(context);
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mFooter = new ProgressBar(context);
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The indicators were added first; keep them above the inflated content.
        mHeader.bringToFront();
        mFooter.bringToFront();
    }

    /** The first child that is not one of the two indicators. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshState getState() {
        return mState;
    }

    /** Starts a refresh, as if the user had pulled. */
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** Starts a refresh after the given delay in milliseconds; false if one cannot start now. */
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        // Like a pull, the refresh starts from the message loop, once the caller's setup is done.
        mHandler.removeCallbacks(mStartRefresh);
        mHandler.postDelayed(mStartRefresh, Math.max(0, delayed));
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        finishState(RefreshState.Refreshing, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        finishState(RefreshState.Loading, delayed);
        return this;
    }

    private void finishState(final RefreshState running, int delayed) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (mState == running) {
                    setState(RefreshState.None);
                }
            }
        };
        if (delayed > 0) {
            mHandler.postDelayed(finish, delayed);
        } else {
            finish.run();
        }
    }

    private void startRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return;
        }
        setState(RefreshState.Refreshing);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            setState(RefreshState.None);
        }
    }

    private void startLoadMore() {
        if (mState != RefreshState.None || mLoadMoreListener == null) {
            return;
        }
        setState(RefreshState.Loading);
        mLoadMoreListener.onLoadMore(this);
    }

    /**
     * Only None, Refreshing and Loading are ever set; SmartRefreshLayout also passes through
     * states such as PullDownToRefresh, ReleaseToRefresh and RefreshFinish.
     */
    private void setState(RefreshState state) {
        mState = state;
        mHeader.setVisibility(state == RefreshState.Refreshing ? VISIBLE : GONE);
        mFooter.setVisibility(state == RefreshState.Loading ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == RefreshState.None && canPull(ev.getY() - mDownY)) {
                    mPulling = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A pull is only measured: the content and the indicators never follow the finger and nothing
     * animates back, unlike SmartRefreshLayout, which drags them with the pull.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mPulling = mPulling || canPull(ev.getY() - mDownY);
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (mPulling && mState == RefreshState.None) {
                    if (dy >= mTriggerDistance && canPull(dy)) {
                        startRefresh();
                    } else if (dy <= -mTriggerDistance && canPull(dy)) {
                        startLoadMore();
                    }
                }
                mPulling = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** A pull down at the top of the content refreshes; a pull up at its end loads more. */
    private boolean canPull(float dy) {
        View content = getContentView();
        if (dy > mTouchSlop) {
            return mEnableRefresh && (content == null || !content.canScrollVertically(-1));
        }
        if (dy < -mTouchSlop) {
            return mLoadMoreListener != null && (content == null || !content.canScrollVertically(1));
        }
        return false;
    }
}
