/*
 * Shows one AppliedFilter as a row with a title and an icon, colored from the theme and the shared
 * ScreenInfo, and passes taps to an ItemClickListener. The constructor finds the views and
 * resolves colors once through applyTheme. Each bind then sets the text, color, weight, click
 * handling and icon visibility, and remembers the item so onClick can report it.
 */
package app.ui.item2;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;


import app.filter.model.AppliedFilter;

import app.adapter5.ScreenInfo;

import theming.ThemeUtils;
import theming.ColorUtils;
import theming.TintUtils;
import app.util2.AppUtils;

public class MenuItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  private TextView titleView;
  private ImageView iconView;
  private AppliedFilter currentItem;
  private int normalTextColor;
  private int dimmedTextColor;

  private ItemClickListener clickListener;
  private ScreenInfo colors;

  public interface ItemClickListener {
    void onItemClick(AppliedFilter item);
  }

  public MenuItemHolder(View itemView, ScreenInfo colors, ItemClickListener listener) {
    super(itemView);
    this.clickListener = listener;
    this.colors = colors;
    titleView = (TextView) itemView.findViewById(R.id.a11);
    iconView = (ImageView) itemView.findViewById(R.id.v2);

    applyTheme();
  }

  private void applyTheme(){
    TintUtils.tint(iconView, colors.rows);
    normalTextColor = ThemeUtils.resolveThemeColor(itemView.getContext(), android.R.attr.textColorSecondary);
    // Both colors are worked out once per holder, so bind can switch between them for each row
    // without resolving the theme again.
    dimmedTextColor = ColorUtils.dim(normalTextColor, 0.12f);
  }

  public void bind(AppliedFilter item) {
    currentItem = item;

    titleView.setText(item.getName());

    if (item.isSelected()) {
      titleView.setTextColor(colors.rows);
      titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
    } else {
      titleView.setTextColor(normalTextColor);
      titleView.setTypeface(Typeface.DEFAULT);
    }

    // A row whose application info is empty gets no click listener, so tapping it never reaches
    // the ItemClickListener.
    if (AppUtils.StringUtils.isEmpty(item.getApplicationInfo())) {
      itemView.setOnClickListener(null);
    } else {
      itemView.setOnClickListener(this);
    }

    // The icon uses GONE rather than INVISIBLE, so a row without it takes up no space for the
    // icon.
    if (item.isRemovable()) {
      iconView.setVisibility(View.VISIBLE);
    } else {
      iconView.setVisibility(View.GONE);
    }

    // This runs after the selected or normal color has been set, so a disabled item shows the
    // dimmed color even when it is selected.
    if (!item.isEnabled()) {
      titleView.setTextColor(dimmedTextColor);
    }
  }

  @Override public void onClick(View v) {
    // Only itemView is ever given this listener, and currentItem is the item from the latest bind.
    if (v.equals(itemView)) {
      clickListener.onItemClick(currentItem);
    }
  }
}
