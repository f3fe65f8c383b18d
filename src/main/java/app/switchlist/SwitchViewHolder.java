/*
 * Binds a list row that holds a switch, and passes each user-driven change of its checked state to
 * a CheckedListener. A tap on the switch reports through onCheckedChanged. A tap on the row
 * toggles the switch silently and then reports once. bindData sets the state without any report.
 */
package app.switchlist;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.subtitle.model.Flag;

import app.adapter5.ScreenInfo;

import theming.TintUtils;

public class SwitchViewHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

  private SwitchCompat switchView;
  private View rowView;
  private CheckedListener listener;

  public SwitchViewHolder(
      View itemView, ScreenInfo screenInfo, CheckedListener listener) {
    super(itemView);
    this.listener = listener;

    switchView = itemView.findViewById(R.id.zt);
    rowView = itemView.findViewById(R.id.a0f);
    rowView.setOnClickListener(this);
    switchView.setOnCheckedChangeListener(this);

    // Tint is applied once when the holder is created, not on each bind.
    applyState(screenInfo);
  }

  private void applyState(ScreenInfo screenInfo) {
    TintUtils.applyTint(switchView, screenInfo.rows, screenInfo.enabled);
  }

  public void bindData(Flag item) {
    // Detach the listener so that setting the bound state is not reported back.
    switchView.setOnCheckedChangeListener(null);
    switchView.setChecked(item.isEnabled());
    switchView.setOnCheckedChangeListener(this);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // A null listener is allowed; changes are then dropped.
    if (listener != null) listener.onStateChanged(isChecked);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.a0f:
        // Detaching first keeps toggle from firing onCheckedChanged, so a row click reports the
        // new state only once, on the line below.
        switchView.setOnCheckedChangeListener(null);
        switchView.toggle();
        switchView.setOnCheckedChangeListener(this);

        if (listener != null) listener.onStateChanged(switchView.isChecked());
        break;
    }
  }

  public interface CheckedListener {
    void onStateChanged(boolean isChecked);
  }
}
