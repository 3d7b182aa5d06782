/*
 * Square ViewGroup that spaces its menu children evenly around a circle and puts an optional
 * center child, found by the id id_circle_menu_item_center, in the middle. onMeasure picks the
 * square's side from the size constraints, stores it in mRadius and sizes the children as
 * fractions of it. onLayout reads mRadius, so it depends on that measure pass coming first. Menu
 * items are built by setMenuItemIconsAndTexts, which replaces every non-center child and wires
 * each one's clicks to the listener with its index. The center child is wired once, in
 * onFinishInflate.
 */
package com.aldetra.tax.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetra.tax.R;

/**
 * 圆形菜单：菜单项均匀排在圆周上，id 为 id_circle_menu_item_center 的子View放在圆心
 */
public class CircleMenuLayout extends ViewGroup {
	/** 菜单项的边长占直径的比例 */
	private static final float RADIO_DEFAULT_CHILD_DIMENSION = 1 / 4f;
	/** 中心项的边长占直径的比例 */
	private static final float RADIO_DEFAULT_CENTERITEM_DIMENSION = 1 / 3f;
	/** 内边距占直径的比例 */
	private static final float RADIO_PADDING_LAYOUT = 1 / 24f;

	/**
	 * Holds the full side length (the diameter) set in onMeasure, not half of it; every layout
	 * fraction is taken of this value.
	 */
	private int mRadius;
	/** 第一个菜单项的角度（0 右、90 下、180 左、270 上） */
	private double mStartAngle = 270;
	/**
	 * May be null; each click path checks it first, so clicks before a listener is set do nothing.
	 */
	private OnMenuItemClickListener mOnMenuItemClickListener;

	public CircleMenuLayout(Context context) {
		this(context, null);
	}

	public CircleMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			// Reads the Circle styleable: an optional background resource (0 means none) and the
			// start angle, which defaults to 270 so the first item sits at the top.
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Circle);
			int background = a.getResourceId(R.styleable.Circle_circleBackground, 0);
			if (background != 0) {
				setBackgroundResource(background);
			}
			mStartAngle = a.getInt(R.styleable.Circle_firstChildPosition, 270);
			a.recycle();
		}
	}

	public interface OnMenuItemClickListener {
		void itemClick(View view, int pos);

		void itemCenterClick(View view);
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only a center child present once inflation finishes gets this listener; one added later
		// is not wired here.
		View center = findViewById(R.id.id_circle_menu_item_center);
		if (center != null) {
			center.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnMenuItemClickListener != null) {
						mOnMenuItemClickListener.itemCenterClick(v);
					}
				}
			});
		}
	}

	/**
	 * 设置菜单项的图标和文字（替换原有菜单项），两个数组按下标一一对应
	 */
	public void setMenuItemIconsAndTexts(int[] resIds, String[] texts) {
		// Walks backwards so that removing a child does not shift the indices still to be visited;
		// the center child is kept.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			if (getChildAt(i).getId() != R.id.id_circle_menu_item_center) {
				removeViewAt(i);
			}
		}
		// Builds as many items as the longer array, with null counting as empty; e.g. 5 icons and
		// 3 texts give 5 items, and the last two have no text.
		int count = Math.max(resIds == null ? 0 : resIds.length, texts == null ? 0 : texts.length);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < count; i++) {
			// A final copy of i, so each listener reports its own position among the menu items,
			// starting at 0.
			final int index = i;
			// Inflated with this as the parent but not attached, so it gets this ViewGroup's
			// layout params; addView attaches it below.
			View view = inflater.inflate(R.layout.circle_menu_item, this, false);
			ImageView iv = view.findViewById(R.id.id_circle_menu_item_image);
			TextView tv = view.findViewById(R.id.id_circle_menu_item_text);
			if (resIds != null && i < resIds.length) {
				iv.setImageResource(resIds[i]);
			}
			if (texts != null && i < texts.length) {
				tv.setText(texts[i]);
			}
			OnClickListener itemListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnMenuItemClickListener != null) {
						mOnMenuItemClickListener.itemClick(v, index);
					}
				}
			};
			// 点图标、文字或整项都算点击该菜单项
			view.setOnClickListener(itemListener);
			iv.setOnClickListener(itemListener);
			tv.setOnClickListener(itemListener);
			addView(view);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int diameter;
		// An unspecified or zero height uses the width, an unspecified or zero width uses the
		// height, and otherwise the smaller side wins; e.g. 1080 by 1500 gives 1080.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0) {
			diameter = width;
		} else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
			diameter = height;
		} else {
			diameter = Math.min(width, height);
		}
		// Falls back to the screen width when neither side gives a positive size.
		if (diameter <= 0) {
			diameter = getResources().getDisplayMetrics().widthPixels;
		}
		setMeasuredDimension(diameter, diameter);
		mRadius = diameter;

		// Menu items get a quarter of the side and the center a third; e.g. 1080 gives 270 and 360
		// px, each measured as an exact square.
		int childSize = (int) (mRadius * RADIO_DEFAULT_CHILD_DIMENSION);
		int centerSize = (int) (mRadius * RADIO_DEFAULT_CENTERITEM_DIMENSION);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int size = child.getId() == R.id.id_circle_menu_item_center ? centerSize : childSize;
			int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
			child.measure(spec, spec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int layoutRadius = mRadius;
		int childSize = (int) (layoutRadius * RADIO_DEFAULT_CHILD_DIMENSION);
		int padding = (int) (layoutRadius * RADIO_PADDING_LAYOUT);
		// Counts every non-center child, GONE ones included, and the angular step is set by that
		// count.
		int menuCount = 0;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getId() != R.id.id_circle_menu_item_center) {
				menuCount++;
			}
		}
		// Step between items; e.g. 6 items give 60 degrees. With no menu items the step is 0 and
		// only the center is placed.
		float angleDelay = menuCount == 0 ? 0 : 360f / menuCount;
		double angle = mStartAngle;
		// 菜单项中心到圆心的距离
		float tmp = layoutRadius / 2f - childSize / 2f - padding;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			if (child.getId() == R.id.id_circle_menu_item_center) {
				// Centers this child in the square, using the size it was given in onMeasure.
				int cl = layoutRadius / 2 - child.getMeasuredWidth() / 2;
				int ct = layoutRadius / 2 - child.getMeasuredHeight() / 2;
				child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
				continue;
			}
			// Wraps the angle back below 360 as it grows by the step.
			angle %= 360;
			// Angles follow screen axes with y pointing down, so 270 is straight up; e.g. at 270
			// with the numbers above, left = 540 + round(0 - 135) = 405 and top = 540 + round(-360
			// - 135) = 45.
			int left = layoutRadius / 2 + (int) Math.round(tmp * Math.cos(Math.toRadians(angle)) - childSize / 2f);
			int top = layoutRadius / 2 + (int) Math.round(tmp * Math.sin(Math.toRadians(angle)) - childSize / 2f);
			child.layout(left, top, left + childSize, top + childSize);
			// Only menu items that are laid out advance the angle.
			angle += angleDelay;
		}
	}
}
