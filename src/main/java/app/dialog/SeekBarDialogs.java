/*
 * Shows a dialog with a discrete seek bar whose label is rebuilt by a ValueFormatter as the value
 * moves, and reports the chosen value through the same formatter when the button is pressed.
 * Callers fill a SeekBarConfig through its Builder, which takes the formatter, context, start
 * value and maximum, plus optional texts. showSeekDialog reads that config, inflates the layout,
 * looks up the bar, value and subtitle views by id, and applies theme colors before showing.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.discreteseekbar.DiscreteSeekBar;

import app.clip.CrashReporter;

import app.resources.DialogAction;
import app.resources.InputDialog;

import theming.ThemeUtils;

import app.util2.AppUtils.StringUtils;

import theming.ColorUtils;
import theming.TextColors;

public class SeekBarDialogs {

  private static void onSeekConfirmed(SeekBarDialogs.SeekBarConfig config,
                                      InputDialog dialog, DialogAction action) {
    // Reads the bar's progress at the moment of the click; any exception from the view lookup or
    // the formatter is reported and not rethrown.
    try {
      config.formatter.onChanged(((DiscreteSeekBar)dialog
          .findViewById(R.id.wq)).getProgress());

    } catch (Exception e) {
      CrashReporter.reportError(e);
    }
  }

  public void showSeekDialog
      (final SeekBarDialogs.SeekBarConfig config) {
    InputDialog.DialogBuilder builder =
        (new InputDialog.DialogBuilder(config.context))
            .setLayout(R.layout.bd, false);
    // An empty title, button text or footer is simply not set on the builder.
    if (!StringUtils.isEmpty(config.title)) {
      builder.setTitle(config.title);
    }

    if (!StringUtils.isEmpty(config.buttonText)) {
      builder.setButtonText(config.buttonText);
    }

    if (!StringUtils.isEmpty(config.footer)) {
      builder.setFooter(config.footer);
    }

    builder.setPositiveListener((source, action) -> {
      onSeekConfirmed(config, source, action);
    });
    final InputDialog dialog = builder.build();
    final DiscreteSeekBar seekBar = dialog
        .findViewById(R.id.wq);
    final TextView valueView = dialog.findViewById(R.id.a0r);
    TextView subtitleView = dialog.findViewById(R.id.uw);
    if (StringUtils.isEmpty(config.subtitle)) {
      subtitleView.setVisibility(View.GONE);

    } else {
      subtitleView.setVisibility(View.VISIBLE);
      subtitleView.setText(config.subtitle);
    }

    // The range starts at 1, so with max 10 the bar offers 1 to 10.
    seekBar.setMin(1);
    seekBar.setMax(config.max);
    // The label is written here, before setProgress, because the change listener is only attached
    // afterwards; with progress 5 it shows formatValue(5) at once.
    valueView.setText(config.formatter
        .formatValue(config.progress));
    seekBar.setProgress(config.progress);
    seekBar
        .setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
          @Override
          public void onProgressChanged(DiscreteSeekBar bar, int value, boolean fromUser) {
            valueView.setText(config.formatter.formatValue(value));
          }

          @Override
          public void onStartTrackingTouch(DiscreteSeekBar bar) {
          }

          @Override
          public void onStopTrackingTouch(DiscreteSeekBar bar) {
            // Writes the label again from the bar's final progress when a drag ends.
            valueView.setText(config.formatter
                .formatValue(bar.getProgress()));
          }
        });
    int accent = ThemeUtils.getAccentColor(config.context);
    boolean darkAccent = !ColorUtils.isLightColor(accent);
    seekBar.setScrubberColor(accent);
    seekBar.setThumbColor(accent, accent);
    // The track uses one of two fixed colors, depending on whether the theme is dark.
    seekBar.setTrackColor(ThemeUtils
        .isDarkTheme(config.context) ? 301989887 : 285212672);
    // Whether the accent is light picks the text color of the popup marker.
    seekBar
        .getPopupIndicator().getFloater()
        .getMarker().getTextView()
        .setTextColor(TextColors
        .getTextColor(config.context, !darkAccent));
    dialog.show();
  }

  public interface ValueFormatter {

    /**
     * Receives the bar's progress when the button is pressed.
     */
    void onChanged(int value);

    /**
     * Builds the label for a progress value; called for the start value and on each change.
     */
    String formatValue(int value);
  }

  public static class SeekBarConfig {
    private String subtitle;
    private String title;
    private int progress;
    private int max;
    private String buttonText;
    private String footer;
    private Context context;
    private SeekBarDialogs.ValueFormatter formatter;

    public static class Builder {
      /**
       * build returns this same instance, so setter calls made after build still change the
       * returned config.
       */
      private SeekBarDialogs.SeekBarConfig config = new SeekBarDialogs.SeekBarConfig();

      public Builder(SeekBarDialogs.ValueFormatter formatter, Context context, int progress, int max) {
        this.config.formatter = formatter;
        this.config.context = context;
        this.config.progress = progress;
        this.config.max = max;
      }

      public SeekBarDialogs.SeekBarConfig build() {
        return this.config;
      }

      public SeekBarDialogs.SeekBarConfig.Builder setFooter(String footer) {
        this.config.footer = footer;
        return this;
      }

      public SeekBarDialogs.SeekBarConfig.Builder setButtonText(String buttonText) {
        this.config.buttonText = buttonText;
        return this;
      }

      public SeekBarDialogs.SeekBarConfig.Builder setSubtitle(String subtitle) {
        this.config.subtitle = subtitle;
        return this;
      }

      public SeekBarDialogs.SeekBarConfig.Builder setTitle(String title) {
        this.config.title = title;
        return this;
      }
    }
  }
}
