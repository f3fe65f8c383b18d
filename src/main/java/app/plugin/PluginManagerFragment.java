/*
 * Shows cards for the ffmpeg plugin and for a pending app update, each with a progress bar and a
 * button that asks for confirmation before sending a download command. The fragment owns a
 * PluginRowViews built from the inflated layout in onCreateView. onResume refreshes it and
 * registers a local receiver for "rubbit.action.plugin.update", and onPause unregisters it, so
 * broadcasts from PluginInstaller reach it only while the fragment is resumed. Each broadcast
 * refreshes the cards, redraws the host's tab adapter and, when the update-complete extra is set,
 * asks ActivityMain to show its update prompt.
 */
package app.plugin;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.activities.ActivityMain;
import com.dalmera.rubbit.appinit.config.models.AppConfig;

import app.resources.InputDialog;
import app.resources.DialogAction;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.main.contract.MainView;

import plugin.PluginInfo;

import ffmpeg.install.FfmpegHelper;

import app.plugin2.PluginUpdater;


import theming.ThemeUtils;

import theming.TintUtils;
import app.util2.AppUtils;

public class PluginManagerFragment extends Fragment implements View.OnClickListener {
	private PluginRowViews rowViews;

	private MainView host;
	private View rootView;

	private enum PluginType {ffmpeg, update}

	private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Returns early when the fragment has no activity or rowViews has not been built.
			if (getActivity() == null || rowViews == null) {
				return;
			}

			rowViews.refresh();

			if (host.getTabHolder() != null) {
				host.getTabHolder().getAdapter().notifyDataSetChanged();
			}

			// The extra defaults to false when the sender leaves it out.
			if (intent.getBooleanExtra("rubbit.extra.PluginDownloadService.updatedownloadcomplete", false)) {
				((ActivityMain) getActivity()).showUpdatePromptIfNeeded(true);
			}
		}
	};

	public static PluginManagerFragment newInstance() {
		PluginManagerFragment f = new PluginManagerFragment();

		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	private void createRowViews() {
		rowViews = new PluginRowViews();
	}

	@Override
	public void onAttach(Context appContext) {
		super.onAttach(appContext);
		// The hosting activity must implement MainView; otherwise this cast throws
		// ClassCastException at attach time.
		host = (MainView) appContext;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.cl, container, false);

		// Must run after rootView is set, because the PluginRowViews constructor finds its views
		// in rootView. onResume then relies on rowViews being non-null.
		createRowViews();

		return rootView;
	}

	@Override
	public void onDetach() {
		host = null;
		super.onDetach();
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onPause() {
		// Paired with the registration in onResume, so no broadcast is handled while the fragment
		// is paused.
		LocalBroadcastManager.getInstance(getContext())
				.unregisterReceiver(downloadReceiver);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		rowViews.refresh();

		LocalBroadcastManager.getInstance(getContext())
				.registerReceiver(downloadReceiver, new IntentFilter("rubbit.action.plugin.update"));
	}

	private class PluginRowViews implements View.OnClickListener {
		private ProgressBar updateProgress;
		private ProgressBar ffmpegProgress;
		private View ffmpegCard;
		private View updateCard;
		private View ffmpegRow;
		private View ffmpegButton;
		private View updateButton;

		private ObjectAnimator ffmpegAnimator;
		private ObjectAnimator updateAnimator;

		public PluginRowViews() {
			ffmpegRow = rootView.findViewById(R.id.tg);
			ffmpegCard = rootView.findViewById(R.id.cp);
			updateCard = rootView.findViewById(R.id.a30);

			// Both cards use the same child ids (R.id.ty, R.id.ef, R.id.a11), so each lookup is
			// scoped to its own card rather than to rootView.
			TextView ffmpegTitle = ffmpegCard.findViewById(R.id.a11);
			ffmpegTitle.setText(R.string.fu);

			updateProgress = updateCard.findViewById(R.id.ty);
			ffmpegProgress = ffmpegCard.findViewById(R.id.ty);

			ffmpegButton = ffmpegCard.findViewById(R.id.ef);
			ffmpegButton.setOnClickListener(view -> onFfmpegClick(view));

			updateButton = updateCard.findViewById(R.id.ef);
			updateButton.setOnClickListener(view -> onUpdateClick(view));

			updateColors();
		}

		/**
		 * Buttons take the theme's primary text color and both bars take the accent color. The
		 * buttons are cast to ImageView, so the views with id R.id.ef must be image views.
		 */
		private void updateColors() {
			int color = ThemeUtils.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
			int sc = ThemeUtils.getAccentColor(getContext());

			TintUtils.tintImage((ImageView) ffmpegButton, color);
			TintUtils.tintImage((ImageView) updateButton, color);

			AppUtils.setHorizontalProgressColor(ffmpegProgress, sc);
			AppUtils.setHorizontalProgressColor(updateProgress, sc);
		}

		private void onUpdateClick(View v) {
			showConfirmDialog(PluginType.update);
		}

		private void onFfmpegClick(View v) {
			showConfirmDialog(PluginType.ffmpeg);
		}

		/**
		 * Sends nothing unless the chosen item exists: ffmpeg needs AppUtils.hasFfmpegPlugin, and
		 * update needs PluginUpdater.hasUpdate plus an AppConfig whose update config reports an
		 * available update. Both cases send command key 0 with a PluginInfo under
		 * "rubbit.extra.data.plugin.packet".
		 */
		private void onConfirmed(PluginType type, InputDialog dialog, DialogAction action) {
			if (getActivity() == null) {
				return;
			}

			switch (type) {
				case ffmpeg:
					if (AppUtils.hasFfmpegPlugin()) {
						Intent install = new Intent();
						install.setAction("rubbit.action.PluginDownloadService.command");
						install.putExtra("rubbit.extra.PluginDownloadService.command.key", 0);
						install.putExtra("rubbit.extra.data.plugin.packet",
								FfmpegHelper.createPluginInfo());
						LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(install);
					}
					break;
				case update:
					if (PluginUpdater.hasUpdate()) {
						AppConfig _config = AppConfig.getInstance();

						if (_config != null && _config.getUpdateConfig() != null
								&& _config.getUpdateConfig().isUpdateAvailable()) {
							Intent install = new Intent();
							install.setAction("rubbit.action.PluginDownloadService.command");
							install.putExtra("rubbit.extra.PluginDownloadService.command.key", 0);
							install.putExtra("rubbit.extra.data.plugin.packet",
									AppUtils.buildUpdateParams(
											AppConfig.getInstance().getUpdateConfig(), false));
							LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(install);
						}
					}
					break;
			}
		}

		/**
		 * The title is chosen by type, and the callback carries the type, so one builder path
		 * serves both cards.
		 */
		private void showConfirmDialog(PluginType type) {
			InputDialog.DialogBuilder builder = new InputDialog.DialogBuilder(getContext());

			int titleRes = type.equals(PluginType.ffmpeg)
					? R.string.rm
					: R.string.rr;

			builder.setTitle(titleRes)
					.setPositiveText(R.string.rj)
					.setCallback((dlg, act) -> onConfirmed(type, dlg, act))
					.show();
		}

		/**
		 * Recomputes visibility from the current plugin state on each call. The ffmpeg row is
		 * hidden only when there is neither an ffmpeg plugin nor an update, and the update card
		 * also stays hidden for a forced update.
		 */
		public void refresh() {
			boolean hide = !AppUtils.hasFfmpegPlugin() && !PluginUpdater.hasUpdate();

			ffmpegRow.setVisibility(hide ? View.GONE : View.VISIBLE);

			if (PluginUpdater.hasUpdate() && !PluginUpdater.isForceUpdate()) {
				updateCard.setVisibility(View.VISIBLE);

				int size = (int) PluginUpdater.getUpdateSize();

				// A value of zero or less switches the bar to indeterminate mode. Otherwise the
				// bar animates from its current progress to the value over 200 ms, for example
				// from 10 to 40.
				if (size <= 0) {
					updateProgress.setIndeterminate(true);
				} else {
					// Cancels any running animation first, so two animators never write to the
					// same bar.
					if (updateAnimator != null) {
						updateAnimator.cancel();
					}

					updateAnimator = ObjectAnimator.ofInt(updateProgress, "progress", size);
					updateAnimator.setDuration(200L);
					updateAnimator.setInterpolator(new DecelerateInterpolator());
					updateAnimator.start();

					updateProgress.setIndeterminate(false);
				}

				PluginInfo _packet = PluginUpdater.getUpdatePlugin();

				if (_packet != null) {
					TextView title = updateCard.findViewById(R.id.a11);
					title.setText(_packet.targetVersionCode);
				}
			} else {
				updateCard.setVisibility(View.GONE);
			}

			if (AppUtils.hasFfmpegPlugin()) {
				ffmpegCard.setVisibility(View.VISIBLE);

				// The bar value comes from AppUtils.getFfmpegVersion, narrowed to int, and follows
				// the same zero-or-less rule as the update bar.
				int size = (int) AppUtils.getFfmpegVersion();

				if (size <= 0) {
					ffmpegProgress.setIndeterminate(true);
				} else {
					if (ffmpegAnimator != null) {
						ffmpegAnimator.cancel();
					}

					ffmpegAnimator = ObjectAnimator.ofInt(ffmpegProgress, "progress", size);
					ffmpegAnimator.setDuration(200L);
					ffmpegAnimator.setInterpolator(new DecelerateInterpolator());
					ffmpegAnimator.start();

					ffmpegProgress.setIndeterminate(false);
				}

			} else {
				ffmpegCard.setVisibility(View.GONE);
			}
		}

		@Override
		public void onClick(View view) {

		}
	}
}
