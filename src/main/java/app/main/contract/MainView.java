/*
 * Defines what a presenter may ask of the main screen. It covers dialogs and notices, progress and
 * error states, the task list and its selection, title and theming, and navigation and dismissal.
 * Some getters return helper objects instead of acting directly, such as the toolbar, adapter,
 * navigator, file sorter and tab holder. ViewState is taken both by setPresenter and by
 * bindPresenter.
 */
package app.main.contract;

import android.view.View;

import java.util.List;

import app.lanvolix.LanvoLixRequest;

import app.media3.MediaList;
import app.media3.Media;
import app.media3.Channel;

import app.model4.ViewState;

import app.download.selection.SelectionManager;

import app.download.task.RubbitTask;

import app.captions.StatusBarColorAnimator;

import app.adapter5.KeyboardResizer;

import app.swipe2.TooltipController;

public interface MainView {
    /**
     * Takes the message plus three flags: dismissibility, waiting for user input, and cancel.
     */
    void showDialog(String message, boolean allowDismiss, boolean waitForUserInput, boolean cancel);

    void setPresenter(ViewState presenter);

    void showItem(RubbitTask task);

    void hideDialog();

    void setEnabled(boolean b);

    void bindPresenter(ViewState fileObjectSource);

    void refreshView();

    void updateTitle();

    void setDarkMode(boolean darkMode);

    void showTitle(String title);

    void setSubtitle(String subtitle);

    void showResult(boolean b, boolean showPath, String message);

    void showPathIfNotFound(LanvoLixRequest fetchRequest, String path);

    void clearItems();

    void showProgress();

    void addActionItem(String tag, int icon, String title, View.OnClickListener listener);

    void hideProgress();

    void hideError();

    KeyboardResizer getToolbar();

    void clearSelection();

    void goBack();

    void refreshList();

    void showPickerOption(Media media);

    StatusBarColorAnimator getAdapter();

    int getThemeColor();

    void refreshTheme();

    void showFolder(Channel folder);

    void setItems(List<RubbitTask> items);

    void setAdapterListener(MediaList adapterListener);

    void openSettings();

    void showMessage(boolean b, String onComplete);

    TooltipController getNavigator();

    void showEmptyView();

    void setVisible(boolean b);

    void applyTabStyle(Media b1, boolean b2, float b3, float b4, int b5, int b6, int b7);

    void showError();

    /**
     * Several selected positions can be reported at once, while setSelectedIndex sets a single
     * one.
     */
    int[] getSelectedIndexes();

    void setSelectedIndex(int i);

    void showNotice(String message, boolean b);

    boolean containsName(String s);

    boolean isEmpty();

    void setStatusBarColor(int color);

    void dismiss();

    SelectionManager getFileSorter();

    void finish2();

    /**
     * The fully qualified name is needed because the return type shares its simple name with this
     * interface.
     */
    app.ui4.MainView getTabHolder();

    /**
     * True while the mini detail shows content over the page.
     */
    boolean isOverlayShown();

    void hideBrowser();

    boolean isTrackingDisabled();

    boolean isHintSuppressed();

}
