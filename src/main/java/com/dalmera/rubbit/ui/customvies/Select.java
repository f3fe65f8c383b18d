/*
 * Draws a pill-shaped outlined field that shows a title, a chosen value and an arrow, and opens a
 * list popup of the options on click. Setting the title, options, selection or callback rebuilds
 * the child constraints through refreshLayout. That method picks one of two layouts: an empty one,
 * where the title sits inside the field, and a selected one, where the value fills the field and
 * the title rides on its top edge. onDraw tracks the measured height, reruns the layout when the
 * height changes, and strokes the outline in the colour for the pressed or focused state. Picking
 * a popup row only reports its position to the SelectListener.
 */
package com.dalmera.rubbit.ui.customvies;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import androidx.core.view.ViewCompat;

import com.dalmera.rubbit.R;

import java.util.List;

import theming.ColorUtils;
import theming.ThemeUtils;
import theming.TintUtils;
import app.util2.AppUtils;

public class Select extends ConstraintLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
  /**
   * The three child IDs are generated once per class and reused by every Select; ConstraintSet
   * resolves them among this layout's own children.
   */
  private static final int arrowViewId = ViewCompat.generateViewId();
  private static final int valueViewId = ViewCompat.generateViewId();
  private static final int titleViewId = ViewCompat.generateViewId();
  private AppCompatTextView valueView;
  private int accentColor;
  private int focusedStrokeColor;
  private int pressedStrokeColor;
  private int pressedFillColor;
  private int strokeColor;
  private SelectListener listener;
  private List<?> options;
  private AppCompatImageView arrowView;
  private Paint paint;
  private ListPopupWindow popup;
  private Drawable background;
  private int titleTextColor;
  private int valueTextColor;
  private AppCompatTextView titleView;
  private int contentInset = AppUtils.DisplayUtils
          .dpToPx(12f);
  private int strokeWidth = AppUtils.DisplayUtils
          .dpToPx(1f);
  private int smallPadding = AppUtils.DisplayUtils
          .dpToPx(3f);
  private int verticalInset = AppUtils.DisplayUtils
          .dpToPx(5f);
  /**
   * -1 means nothing is selected; refreshLayout treats any index outside 0..options.size()-1 the
   * same way.
   */
  private int currentSelection = -1;
  private int iconSize = AppUtils.DisplayUtils
          .dpToPx(8f);
  /**
   * Height seen by the last onDraw; starting at -1 makes the first draw with a real measured
   * height rerun refreshLayout, so the margins derived from the height get recomputed.
   */
  private int lastHeight = -1;
  private Path outlinePath = new Path();
  private RectF bounds = new RectF();
  /**
   * Both sizes are applied in dip units.
   */
  private int titleTextSize = 12;
  private int valueTextSize = 9;
  
  public Select(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }
  
  private void initViews() {
    // ViewGroups skip onDraw by default; clearing this flag lets the outline be painted.
    setWillNotDraw(false);
    setClickable(true);
    setFocusable(true);
    setOnClickListener(Select.this);
    paint = new Paint();
    paint.setAntiAlias(true);

    // Fill placed behind the title label when it sits on the outline, so it covers the stroke
    // under the label text.
    background = new ColorDrawable(ThemeUtils.
            resolveColor(getContext(), R.attr.e9));

    accentColor =  theming.
            ThemeUtils.getAccentColor(getContext());
    titleTextColor = ThemeUtils.
            resolveColor(getContext(), android.R.attr.textColorPrimary);
    valueTextColor = ThemeUtils.
            resolveColor(getContext(), android.R.attr.textColorSecondary);
    focusedStrokeColor = accentColor;
    // Outline and arrow tint depend on night mode; the pressed variant replaces the stroke colour
    // while the view is pressed.
    strokeColor = theming.ThemeUtils.isNightMode(getContext())
            ? 704643071
            : 687865856;
    pressedStrokeColor = theming.ThemeUtils.isNightMode(getContext())
            ? 1157627903
            : 1140850688;
    pressedFillColor = ColorUtils
            .withAlpha(accentColor, 0.15f);

    titleView = new AppCompatTextView(getContext());
    valueView = new AppCompatTextView(getContext());
    arrowView = new AppCompatImageView(getContext());

    // IDs must be set before refreshLayout clones the layout, or the ConstraintSet could not
    // address these children.
    titleView.setId(titleViewId);
    arrowView.setId(arrowViewId);
    valueView.setId(valueViewId);

    titleView.setLayoutParams(new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    arrowView.setLayoutParams(new LayoutParams(
            iconSize, iconSize));
    valueView.setLayoutParams(new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    TintUtils.setTint(
            arrowView,  strokeColor);
    arrowView.setImageResource(R.drawable.d3);

    addView(titleView);
    addView(valueView);
    addView(arrowView);

    // The value text uses titleTextSize, while the title shrinks to valueTextSize
    // once a value is shown.
    valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
    valueView.setTextColor(accentColor);
    valueView.setTypeface(Typeface.DEFAULT_BOLD);

    // Builds the constraints right away; lastHeight is still -1 here, so the height-based margins
    // are recomputed on the first draw.
    refreshLayout();
    setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
  }
  
  /**
   * Swallows any exception from dismissing, so callers such as onClick and onDetachedFromWindow
   * can call it unconditionally.
   */
  private void dismissPopup() {
    try {
      if (popup != null) {
        if (popup.isShowing()) {
          popup.dismiss();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Copies the children's current constraints, rewrites them for the state chosen from options and
   * currentSelection, applies them and requests a redraw.
   */
  private void refreshLayout() {
    ConstraintSet constraints = new ConstraintSet();
    constraints.clone(this);
    constraints.constrainHeight(titleViewId, LayoutParams.WRAP_CONTENT);
    constraints.constrainHeight(valueViewId, LayoutParams.WRAP_CONTENT);
    constraints.constrainWidth(valueViewId, LayoutParams.WRAP_CONTENT);
    constraints.constrainHeight(arrowViewId, iconSize);
    constraints.constrainWidth(arrowViewId, iconSize);
    // Half the outline's height. With lastHeight 45 px and verticalInset 5 px it is 20, so the
    // text starts 20 px in and the arrow sits 10 px from the end.
    int arrowMargin = (int) ((lastHeight - verticalInset) / 2f);
    constraints.setHorizontalBias(valueViewId, 0f);
    constraints.setHorizontalBias(titleViewId, 0f);
    constraints.constrainWidth(titleViewId, LayoutParams.WRAP_CONTENT);
    constraints.constrainWidth(valueViewId, LayoutParams.WRAP_CONTENT);
    // Null or empty options and out-of-range selections all fall into the title-only state.
    if (options == null || options.size() == 0 || currentSelection <= -1 || currentSelection >= options.size()) {
      // Nothing selected: the title takes the place of the value
      titleView.setTextColor(titleTextColor);
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
      titleView.setPadding(0, 0, 0, 0);
      constraints.connect(titleViewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, arrowMargin);
      constraints.connect(arrowViewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, (int) (arrowMargin / 2f));
      constraints.connect(titleViewId, ConstraintSet.END, arrowViewId, ConstraintSet.START, smallPadding * 2);
      // The extra verticalInset on top matches the band above the outline in onDraw, so the text
      // is centred inside the pill rather than in the whole view.
      constraints.connect(titleViewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, contentInset + (verticalInset - strokeWidth));
      constraints.connect(titleViewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, contentInset + strokeWidth);
      constraints.connect(arrowViewId, ConstraintSet.TOP, titleViewId, ConstraintSet.TOP);
      constraints.connect(arrowViewId, ConstraintSet.BOTTOM, titleViewId, ConstraintSet.BOTTOM);
      // The hidden value view is pinned to a zero-size area at the top-start corner as well as
      // being GONE.
      constraints.connect(valueViewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
      constraints.connect(valueViewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
      constraints.connect(valueViewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
      constraints.connect(valueViewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
      constraints.setVisibility(valueViewId, View.GONE);
      constraints.setVisibility(titleViewId, View.VISIBLE);
      constraints.setVisibility(arrowViewId, View.VISIBLE);
  
      AppUtils.setBackgroundKeepPadding(titleView, null);
    } else {
      // Value shown in the field, title as a small label on the top edge
      titleView.setTextColor(valueTextColor);
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, valueTextSize);
      titleView.setPadding(smallPadding, 0, smallPadding, 0);
      // The option's toString() is also what ArrayAdapter shows in the popup rows, so the field
      // and the list display the same text.
      String displayValue = options.get(currentSelection).toString();
      valueView.setText(displayValue);
      constraints.connect(valueViewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, arrowMargin);
      constraints.connect(arrowViewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, (int) (arrowMargin / 2f));
      constraints.connect(valueViewId, ConstraintSet.END, arrowViewId, ConstraintSet.START, smallPadding * 2);
      constraints.connect(valueViewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, contentInset + (verticalInset - strokeWidth));
      constraints.connect(valueViewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, contentInset + strokeWidth);
      constraints.connect(arrowViewId, ConstraintSet.TOP, valueViewId, ConstraintSet.TOP);
      constraints.connect(arrowViewId, ConstraintSet.BOTTOM, valueViewId, ConstraintSet.BOTTOM);
      // Starting smallPadding before arrowMargin cancels the label's own start padding, so the
      // title text lines up with the value's start.
      constraints.connect(titleViewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, arrowMargin - smallPadding);
      constraints.connect(titleViewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, arrowMargin - smallPadding);
      // Clearing the bottom and biasing to 0 pins the label to the very top, over the outline's
      // top stroke; children draw after onDraw, so its background hides the stroke behind the
      // text.
      constraints.clear(titleViewId, ConstraintSet.BOTTOM);
      constraints.connect(titleViewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
      constraints.setVerticalBias(titleViewId, 0f);
      constraints.setVisibility(valueViewId, View.VISIBLE);
      constraints.setVisibility(titleViewId, View.VISIBLE);
      constraints.setVisibility(arrowViewId, View.VISIBLE);
  
      AppUtils.setBackgroundKeepPadding(titleView, background);
    }
    constraints.applyTo(this);
    invalidate();
  }
  
  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    invalidate();
  }
  
  public int getCurrentSelection() {
    return currentSelection;
  }
  
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    refreshLayout();
  }
  
  @Override
  public void onClick(View v) {
    dismissPopup();
    if (!AppUtils.isEmpty(options)) {
      popup = new ListPopupWindow(getContext());
  
      popup.setAdapter(new ArrayAdapter<>(getContext(),
              R.layout.eo, R.id.a0f, options));
      popup.setWidth(
              (int) getResources().getDimension(R.dimen.hu));
      popup.setAnchorView(Select.this);
      popup.setModal(true);
      popup.setOnItemClickListener(Select.this);
  
      popup.setHorizontalOffset(
              AppUtils.DisplayUtils.dpToPx(0f));
      popup.show();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Dismisses the popup before detaching, so it is not left showing for a view that is no longer
    // attached.
    dismissPopup();
    super.onDetachedFromWindow();
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    // The outline geometry and arrowMargin depend on the height, so a new measured height reruns
    // refreshLayout before anything is drawn.
    if (lastHeight != getMeasuredHeight()) {
      lastHeight = getMeasuredHeight();
      refreshLayout();
    }
    if (lastHeight > 0) {
      outlinePath.reset();
      // With height 45 px, verticalInset 5 px and stroke 1 px, the rect spans y 6 to 44 (38 px
      // tall) and the radius is 19, giving fully round ends. The band above y 6 is left for the
      // title label.
      float radius = ((lastHeight - verticalInset) - (strokeWidth * 2)) / 2f;
      outlinePath.moveTo(strokeWidth, lastHeight - (lastHeight - verticalInset - strokeWidth));
      bounds.set(strokeWidth, lastHeight - (lastHeight - verticalInset) + strokeWidth, getMeasuredWidth() - strokeWidth, lastHeight - strokeWidth);
      outlinePath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
      outlinePath.close();
      // The fill is drawn first so the stroke stays on top of it.
      if (isPressed()) {
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pressedFillColor);
        canvas.drawPath(outlinePath, paint);
      }
      paint.setStrokeWidth(strokeWidth);
      paint.setStyle(Paint.Style.STROKE);
      // Pressed takes priority over focused, which takes priority over the normal stroke colour.
      paint.setColor(isPressed()
              ? pressedStrokeColor
              : (isFocused()
              ? focusedStrokeColor
              : strokeColor));
      canvas.drawPath(outlinePath, paint);
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Only reports the picked position; currentSelection stays unchanged until setCurrentSelection
    // is called.
    dismissPopup();
    if (listener != null) {
      listener.onSelect(position);
    }
  }
  
  public void setCallback(SelectListener listener) {
    this.listener = listener;
    refreshLayout();
  }
  
  /**
   * Any index outside the options list, including -1, shows the empty state rather than failing.
   */
  public void setCurrentSelection(int currentSelection) {
    this.currentSelection = currentSelection;
    refreshLayout();
  }
  
  /**
   * Only the list reference is kept; it is read again on each refreshLayout and each click.
   */
  public void setOptions(List<?> options) {
    this.options = options;
    refreshLayout();
  }
  
  public void setTitle(String title) {
    titleView.setText(title);
    refreshLayout();
  }
  
  public interface SelectListener {
    void onSelect(int position);
  }
}
