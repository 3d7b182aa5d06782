/*
 * ListView with a pull-down refresh header and a pull-up or tap load-more footer that grow with
 * the finger. onTouchEvent turns vertical moves into header height or footer bottom-margin
 * changes. On release it starts a refresh or load when the pull passed its threshold, then
 * animates back through mScroller and computeScroll, using mScrollBack to pick the target. The
 * owner receives onRefresh and onLoadMore and must call stopRefresh or stopLoadMore when done, or
 * no further refresh or load can start. The list is its own scroll listener so it can track the
 * item count, and it forwards events to the caller's listener.
 */
package com.android.developerbase.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.android.developbase.common.R;

/**
 * 下拉刷新、上拉（或点击"查看更多"）加载更多的ListView。
 * 下拉刷新头总是第0行，所以列表数据从position 1开始；加载更多脚在setAdapter时加到最后。
 */
public class XListView extends ListView implements OnScrollListener {

	/**
	 * -1 means no gesture is being tracked. The value is reset by every action other than DOWN and
	 * MOVE.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	private OnScrollListener mScrollListener;

	/**
	 * May be null. Pulls then still move the header and footer, but nothing is notified.
	 */
	private IXListViewListener mListViewListener;

	// 下拉刷新头
	private XListViewHeader mHeaderView;
	private RelativeLayout mHeaderViewContent;
	/**
	 * Full height of the header content, read once after the first layout and 0 before it. Pulling
	 * beyond it arms a refresh, and a running refresh settles at this height.
	 */
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 加载更多脚
	private XListViewFooter mFooterView;
	/**
	 * Starts false, so the footer ignores pulls and clicks until setPullLoadEnable(true).
	 */
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	/**
	 * Keeps a second setAdapter call from adding the footer again.
	 */
	private boolean mIsFooterReady = false;

	/**
	 * Total row count reported by onScroll, including header and footer rows. It is compared with
	 * the last visible position to detect that the list is at its end.
	 */
	private int mTotalItemCount;

	// 回弹的是头还是脚
	private int mScrollBack;
	/**
	 * Tells computeScroll whether the running animation drives the header height or the footer
	 * margin.
	 */
	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;

	/**
	 * Length in milliseconds of the snap-back animation in both resets.
	 */
	private final static int SCROLL_DURATION = 400;
	// 上拉超过50px时松开加载更多
	private final static int PULL_LOAD_MORE_DELTA = 50;
	// 拉动阻尼
	private final static float OFFSET_RADIO = 1.8f;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// Calls the superclass setter because the override below only stores the caller's
		// listener. This keeps this class receiving scroll events.
		super.setOnScrollListener(this);

		mHeaderView = new XListViewHeader(context);
		mHeaderViewContent = mHeaderView
				.findViewById(R.id.xlistview_header_content);
		addHeaderView(mHeaderView);

		mFooterView = new XListViewFooter(context);

		// 取得刷新头内容的高度
		mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The content has no height until it is laid out, so the height is read on
						// the first global layout.
						mHeaderViewHeight = mHeaderViewContent.getHeight();
						// Removes the listener so the height is read only once; later layouts
						// while the header is collapsed would report 0.
						getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
				});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 加载更多脚放在最后，只加一次
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// The footer is added before super.setAdapter so the list wraps the adapter with it.
			// false makes the footer row unselectable.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 是否允许下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!mEnablePullRefresh) {
			// Only the content is hidden. onTouchEvent also checks mEnablePullRefresh, so the
			// header can no longer be pulled.
			mHeaderViewContent.setVisibility(View.INVISIBLE);
		} else {
			mHeaderViewContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 是否允许加载更多（上拉或点击"查看更多"）
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			// Collapses the footer and drops the click listener, so neither a tap nor a pull can
			// load.
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			// Clears any unfinished load so that enabling again always starts from an idle,
			// tappable footer.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
			// 上拉和点击都会加载更多
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap during a running load is ignored, so onLoadMore is not called twice.
					if (!mPullLoading) {
						startLoadMore();
					}
				}
			});
		}
	}

	/**
	 * 结束刷新，收起刷新头
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			// With the flag already cleared, resetHeaderHeight animates the header all the way to
			// 0.
			resetHeaderHeight();
		}
	}

	/**
	 * 结束加载更多，恢复"查看更多"
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	private void updateHeaderHeight(float delta) {
		// The delta is added to the current height, so a negative delta shrinks the header; the
		// header clamps any result below 0 to 0.
		mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
		// During a refresh the state is not touched, so the refreshing label stays while the user
		// drags.
		if (!mPullRefreshing) {
			if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
				mHeaderView.setState(XListViewHeader.STATE_READY);
			} else {
				mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		// Keeps the list pinned to the first row so the list content does not scroll while the
		// header grows.
		setSelection(0); // 始终滚到顶部
	}

	// 收起刷新头：刷新中时停在刷新头的完整高度
	private void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		// Nothing to animate when the header is already collapsed.
		if (height == 0) {
			return;
		}
		// While refreshing, a header at or below full height is left where it is.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = 0;
		// The target is full height while refreshing and 0 otherwise. For example, when refreshing
		// with a height of 150 and a full height of 100, the header scrolls from 150 by -50 down
		// to 100.
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// The redraw makes the framework call computeScroll, which applies each animation step.
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// The delta is positive when the finger moves up, so an upward pull enlarges the bottom
		// margin.
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (!mPullLoading) {
			// For example, a margin of 40 plus a delta of 15 gives 55, which is above 50, so the
			// footer shows READY. A running load keeps its state.
			if (height > PULL_LOAD_MORE_DELTA) {
				mFooterView.setState(XListViewFooter.STATE_READY);
			} else {
				mFooterView.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		// setBottomMargin ignores negative values, so pushing back below zero keeps the last
		// non-negative margin.
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			// The margin animates back to 0 whether or not a load started.
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// The flag is set before the callback, so a tap or pull during onLoadMore cannot start a
		// second load.
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If DOWN was not seen here, the first move measures its delta from its own position
		// (zero) instead of from -1.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header branch runs at the first row when the header already shows or the finger
			// moves down; otherwise the footer branch runs at the last row when the footer is
			// already pulled or the finger moves up. Movement is divided by OFFSET_RADIO, so a
			// 90px drag changes the size by 50px.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉：拉出刷新头
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// 在底部上拉：拉出加载更多
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// UP, CANCEL and any other non-move action end the gesture.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// The refresh starts only when the header was pulled beyond its full height and no
				// refresh is running. The reset below then settles the header at full height
				// because the flag is now set.
				if (mEnablePullRefresh && !mPullRefreshing
						&& mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				// The header is reset at the first row even without a refresh, so a short pull
				// collapses again.
				resetHeaderHeight();
			}
			// The footer is checked independently, so on a list short enough to show both ends,
			// both resets can run on one release.
			if (getLastVisiblePosition() == mTotalItemCount - 1) {
				if (mEnablePullLoad && !mPullLoading
						&& mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The event always reaches ListView as well, so normal scrolling, flinging and clicks keep
		// working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Each frame writes the scroller's current Y into the header height or footer margin, and
		// postInvalidate asks for the next frame until the scroll finishes.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Only stored. The view stays registered with the superclass so it can track
		// mTotalItemCount and forward events.
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The count is recorded before forwarding, for the end-of-list checks in onTouchEvent.
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
