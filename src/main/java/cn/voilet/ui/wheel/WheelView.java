/*
 * Draws a vertical picker with the current item in a tinted band in the middle, up to half of
 * visibleItems rows of neighbours above and below it, and an optional label at the right of the
 * band. Both callers and onTouchEvent change the selection through setCurrentItem, so wrapping or
 * clamping and the listener call happen in one place. The adapter, label and cyclic flag are read
 * when drawing, and the view's height is visibleItems rows.
 */
package cn.voilet.ui.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel that shows a few rows of its adapter's items around the current one, marks the current
 * one and writes its label beside it. A vertical drag turns it one item per row height.
 */
public class WheelView extends View {

	/**
	 * Row height in density-independent pixels. The constructor turns it into pixels: at density 2
	 * a row is 72 px.
	 */
	private static final int ITEM_HEIGHT_DP = 36;

	private ArrayWheelAdapter<?> adapter;
	/**
	 * Number of rows the view is measured for. onDraw draws rows -count/2 to count/2 around the
	 * current one, so 5 gives rows -2 to 2.
	 */
	private int visibleItems = 5;
	/**
	 * Index into the adapter. setCurrentItem keeps it inside 0 to count-1 when it changes it.
	 */
	private int currentItem = 0;
	private String label;
	private boolean cyclic = false;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markPaint = new Paint();
	private final float itemHeight;
	/**
	 * Y of the touch point last turned into steps. It advances only by whole rows, so a partial
	 * drag carries over to the next move.
	 */
	private float lastY;
	private OnWheelChangedListener changedListener;

	/** Told each time the current item changes. */
	public interface OnWheelChangedListener {
		void onChanged(WheelView wheel);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemHeight = ITEM_HEIGHT_DP * density;
		textPaint.setTextSize(18 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// ARGB colour with an alpha of 0x55, so the band over the current row is translucent.
		markPaint.setColor(0x553F7FBF);
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		// Only a new layout picks up the new count, because onMeasure derives the height from it.
		requestLayout();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		// Does not redraw; the new mode shows on the next draw or the next setCurrentItem.
		this.cyclic = cyclic;
	}

	public void setOnChangedListener(OnWheelChangedListener listener) {
		changedListener = listener;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Does nothing with no adapter or no items. Cyclic wraps: with 5 items, -1 becomes 4 and 7
	 * becomes 2. Otherwise the index clamps, so 7 becomes 4. The view always redraws, but the
	 * listener hears only a real change.
	 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		boolean changed = index != currentItem;
		currentItem = index;
		invalidate();
		if (changed && changedListener != null) {
			changedListener.onChanged(this);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With 5 rows of 72 px this asks for 360 px. resolveSize lets an exact or at-most spec
		// from the parent override that.
		int height = (int) (itemHeight * visibleItems);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		// Top of the middle row, which holds the current item and the band.
		float centerTop = (getHeight() - itemHeight) / 2;
		canvas.drawRect(0, centerTop, getWidth(), centerTop + itemHeight, markPaint);
		// ascent is negative, so this puts the text's vertical middle on the row's middle,
		// measured from the row's top.
		float baseline = (itemHeight - textPaint.ascent() - textPaint.descent()) / 2;
		for (int row = -visibleItems / 2; row <= visibleItems / 2; row++) {
			int index = currentItem + row;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			// Only the current row is black; the neighbours are grey.
			textPaint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItem(index), getWidth() / 2f, centerTop + row * itemHeight + baseline, textPaint);
		}
		if (label != null) {
			textPaint.setColor(Color.BLACK);
			// textPaint is shared with the rows, so the label is right-aligned 2 px from the edge,
			// and the alignment is then set back to CENTER for the next draw.
			textPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(label, getWidth() - 2, centerTop + baseline, textPaint);
			textPaint.setTextAlign(Paint.Align.CENTER);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Claiming the down event is what makes the MOVE and UP events of the same gesture
			// arrive here.
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// Each row height dragged turns the wheel by one item: down shows earlier items.
			int steps = (int) ((lastY - event.getY()) / itemHeight);
			if (steps != 0) {
				setCurrentItem(currentItem + steps);
				// With 72 px rows and a 150 px upward drag, steps is 2, and lastY moves on by 144
				// px, leaving 6 px toward the next step.
				lastY -= steps * itemHeight;
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
