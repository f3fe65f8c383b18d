/*
 * Moves an ad web view into a popup window at a requested size and position, and later moves it
 * back. resize reads the size, offset, close position and offscreen options from a string map. It
 * checks them against the scaled content size and vertical bounds. It then puts a bitmap snapshot
 * of the web view in the view's parent and shows the live web view in a popup, with a 50 dp close
 * area placed over it. closePopup reverses this swap and can report the default state. Start
 * coordinates set through setStartPosition or setCurrentPosition are used by the next resize.
 */
package app.ads2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.util.Map;
import java.util.Set;

import ads.search.AdServiceLocator;
import com.google.android.gms.common.util.CollectionUtils;

public final class AdResizer extends JsEventDispatcher {

  // Supported close button positions.
  private static final Set<String> VALID_POSITIONS =
      CollectionUtils.setOf(
          new String[] {
            "top-left",
            "top-right",
            "top-center",
            "center",
            "bottom-left",
            "bottom-right",
            "bottom-center"
          });

  /**
   * Guards the popup, snapshot and option fields, so resize, closePopup and isShowing see them in
   * a consistent state.
   */
  private final Object lock = new Object();
  private final AdWebView webView2;
  private final Activity activity;

  /**
   * Width and height start at -1, so resize reports invalid options until a call supplies both.
   * Like the offsets and flags below, they keep their last value between calls.
   */
  private int height = -1;
  private int offsetX = 0;
  private int offsetY = 0;
  /**
   * Start position in dp. It is added to the offsets to get the popup's top-left corner.
   */
  private int startX = 0;
  private int startY = 0;
  private int width = -1;
  private String closePosition = "top-right";
  private boolean allowOffscreen = true;

  public AdResizer(AdWebView webView2, InstreamPlayerCallbacks listener) {
    super(webView2, "resize");
    this.webView2 = webView2;
    // Captured once. When it is null, every resize call fails with the not-an-activity error.
    this.activity = webView2.getActivity();
    this.listener = listener;
  }

  /**
   * The parent the web view was taken from, and the snapshot shown there in its place. Both are
   * set on the first resize and used to put the web view back.
   */
  private ViewGroup originalParent;
  private ImageView snapshotView;
  /**
   * Web view info saved on the first resize. It is restored when the web view returns to its
   * original parent.
   */
  private AdWebViewInfo adConfig;
  private PopupWindow popupWindow;
  private RelativeLayout popupContainer;
  private LinearLayout closeButton;

  private InstreamPlayerCallbacks listener;

  // Closes an existing resized ad.
  public final void closePopup(boolean triggerEvent) {
    // Does nothing when no popup is showing. Otherwise the web view replaces the snapshot in its
    // original parent and gets its saved info back. When triggerEvent is true, the default state
    // is sent and the listener is paused.
    synchronized (lock) {
      if (popupWindow != null) {
        popupWindow.dismiss();
        // The web view must leave the popup container before it is added to the original parent,
        // because an Android view can have only one parent.
        popupContainer.removeView(webView2.getView());

        if (originalParent != null) {
          originalParent.removeView(snapshotView);
          originalParent.addView(webView2.getView());
          webView2.setWebViewInfo(adConfig);
        }

        if (triggerEvent) {
          sendStateChanged("default");
          if (listener != null) {
            listener.onPause();
          }
        }

        // Clearing these makes isShowing false and makes the next resize take a fresh snapshot.
        popupWindow = null;
        popupContainer = null;
        originalParent = null;
        closeButton = null;
      }
    }
  }

  // Sets the starting position from which the resize request is resolved.
  public final void setStartPosition(int x, int y, boolean dimAdjustBuffer) {
    synchronized (lock) {
      // Stored under the lock and read by the next resize as the base of the popup position.
      startX = x;
      startY = y;
    }
  }

  // Resizes the current webview.
  public final void resize(Map<String, String> options) {
    synchronized (lock) {
      // Each failed precondition reports through sendError and leaves the current layout as it
      // was.
      if (activity == null) {
        sendError("Not an activity context. Cannot resize.");
        return;
      }

      if (webView2.getWebViewInfo() == null) {
        sendError("Webview is not yet available, size is not set.");
        return;
      }

      if (webView2.getWebViewInfo().isInterstitial()) {
        sendError("Is interstitial. Cannot resize an interstitial.");
        return;
      }

      if (webView2.isExpanded()) {
        sendError("Cannot resize an expanded banner.");
        return;
      }
      // Each option is read only when present and non-empty. An omitted option keeps its value
      // from the previous call.
      if (!TextUtils.isEmpty(options.get("width"))) {
        AdServiceLocator.getScreenState();
        width = ScreenState.parseIntSafely(options.get("width"));
      }

      if (!TextUtils.isEmpty(options.get("height"))) {
        AdServiceLocator.getScreenState();
        height = ScreenState.parseIntSafely(options.get("height"));
      }

      if (!TextUtils.isEmpty(options.get("offsetX"))) {
        AdServiceLocator.getScreenState();
        offsetX = ScreenState.parseIntSafely(options.get("offsetX"));
      }

      if (!TextUtils.isEmpty(options.get("offsetY"))) {
        AdServiceLocator.getScreenState();
        offsetY = ScreenState.parseIntSafely(options.get("offsetY"));
      }

      // allowOffscreen defaults to true.
      if (!TextUtils.isEmpty(options.get("allowOffscreen"))) {
        allowOffscreen = Boolean.parseBoolean(options.get("allowOffscreen"));
      }

      // customClosePosition defaults to top-right.
      final String customClosePosition = options.get("customClosePosition");
      // Any non-empty value is kept. A value that matches none of the switch cases below is
      // handled as top-right.
      if (!TextUtils.isEmpty(customClosePosition)) {
        closePosition = customClosePosition;
      }

      // Checked after parsing, because width and height stay -1 until some call supplies them.
      if (width < 0 || height < 0) {
        sendError("Invalid width and height options. Cannot resize.");
        return;
      }

      Window window = activity.getWindow();

      if (window == null || window.getDecorView() == null) {
        sendError("Activity context is not ready, cannot get window or decor view.");
        return;
      }

      // Checks if resized webview width and height are in range. Must not be larger than
      // the available bounds. Must not be smaller than 50 x 50.
      int[] bounds = AdServiceLocator.getScreenState().getScaledContentSize(activity);
      // Used as the vertical region: index 0 is the lowest allowed y and index 1 the highest, in
      // the checks below.
      int[] decorFrame = AdServiceLocator.getScreenState().getScaledContentBounds(activity);

      int maxSafeWidth = bounds[0];
      int maxSafeHeight = bounds[1];

      boolean isWithinRange;

      // Example with a 360 x 640 content size: 300 x 250 passes and 40 x 250 fails on width. 360 x
      // 640 fails as full screen, while 360 x 600 passes these size checks.
      if (width < 50 || width > maxSafeWidth) {
        AdLog.warn("Width is too small or too large.");
        isWithinRange = false;
      } else if (height < 50 || height > maxSafeHeight) {
        AdLog.warn("Height is too small or too large.");
        isWithinRange = false;
      } else if (height == maxSafeHeight && width == maxSafeWidth) {
        AdLog.warn("Cannot resize to a full-screen ad.");
        isWithinRange = false;
      } else if (allowOffscreen) {
        // When the ad may go off screen, the close button must still lie within the
        // visible region of the screen.
        int x = startX + offsetX;
        int y = startY + offsetY;

        // Computes the top-left corner of the 50 x 50 close area. Example: startX 0, offsetX 10,
        // width 300 and top-right give x = 0 + 10 + 300 - 50 = 260, which is in range only if 260
        // + 50 <= maxSafeWidth.
        switch (closePosition) {
          case "top-left":
            {
              x = startX + offsetX;
              y = startY + offsetY;
              break;
            }
          case "top-right":
          default:
            {
              x = startX + offsetX + width - 50;
              y = startY + offsetY;
              break;
            }
          case "top-center":
            {
              x = startX + offsetX + width / 2 - 25;
              y = startY + offsetY;
              break;
            }
          case "center":
            {
              x = startX + offsetX + width / 2 - 25;
              y = startY + offsetY + height / 2 - 25;
              break;
            }
          case "bottom-left":
            {
              x = startX + offsetX;
              y = startY + offsetY + height - 50;
              break;
            }
          case "bottom-center":
            {
              x = startX + offsetX + width / 2 - 25;
              y = startY + offsetY + height - 50;
              break;
            }
          case "bottom-right":
            {
              x = startX + offsetX + width - 50;
              y = startY + offsetY + height - 50;
              break;
            }
        }
        // Check if x,y co-ordinates of the close button fall within the visible region of the
        // screen.
        isWithinRange =
            !(x < 0
                || x + 50 > maxSafeWidth
                || y < decorFrame[0]
                || y + 50 > decorFrame[1]);
      } else {
        // Without offscreen placement the size checks are enough, because the position is clamped
        // onto the screen below.
        isWithinRange = true;
      }

      int[] destination = null;
      if (isWithinRange) {
        if (allowOffscreen) {
          // With offscreen placement the popup goes exactly at start plus offset. Only the close
          // area had to be visible.
          destination = new int[] {startX + offsetX, startY + offsetY};
        } else {
          // Sizes are fetched again and the popup's own box is clamped inside them. Example: x =
          // -20 becomes 0, and x = 200 with width 300 and maxSafeWidth 360 becomes 360 - 300 = 60.
          // y is clamped the same way between the two vertical bounds.
          bounds = AdServiceLocator.getScreenState().getScaledContentSize(activity);
          decorFrame = AdServiceLocator.getScreenState().getScaledContentBounds(activity);

          maxSafeWidth = bounds[0];
          maxSafeHeight = bounds[1];

          int x = startX + offsetX;
          int y = startY + offsetY;

          if (x < 0) {
            x = 0;
          } else if (x + width > maxSafeWidth) {
            x = maxSafeWidth - width;
          }

          if (y < decorFrame[0]) {
            y = decorFrame[0];
          } else if (y + height > decorFrame[1]) {
            y = decorFrame[1] - height;
          }

          destination = new int[] {x, y};
        }
      }

      // Null only when a range check above failed.
      if (destination == null) {
        sendError("Resize location out of screen or close button is not visible.");
        return;
      }

      GlobalServices.getAppSettings();
      // Options and destination are in dp. The popup and its layout params need pixels.
      int finalWidth = AdUtils.dipToPixels(activity, width);

      GlobalServices.getAppSettings();
      int finalHeight = AdUtils.dipToPixels(activity, height);

      ViewParent parent = webView2.getView().getParent();

      // The web view must be removed from a ViewGroup parent before it can move into the popup.
      if (parent == null || !(parent instanceof ViewGroup)) {
        sendError("Webview is detached, probably in the middle of a resize or expand.");
        return;
      }

      ViewGroup parentAsGroup = (ViewGroup) parent;
      parentAsGroup.removeView(webView2.getView());

      // On the first resize, a snapshot of the webview takes its place in the original parent.
      if (popupWindow == null) {
        // The saved parent, snapshot and info stay in place across repeated resizes, so closing
        // restores the layout from before the first resize.
        originalParent = parentAsGroup;

        AdServiceLocator.getScreenState();
        Bitmap bitmap = ScreenState.getDrawingCacheBitmap(webView2.getView());
        snapshotView = new ImageView(activity);
        snapshotView.setImageBitmap(bitmap);
        adConfig = webView2.getWebViewInfo();

        originalParent.addView(snapshotView);
      } else {
        // On a repeated resize the old popup is dismissed, and a new one is built at the new size.
        popupWindow.dismiss();
      }

      popupContainer = new RelativeLayout(activity);
      popupContainer.setBackgroundColor(Color.TRANSPARENT);
      popupContainer.setLayoutParams(new ViewGroup.LayoutParams(finalWidth, finalHeight));

      AdServiceLocator.getScreenState();
      popupWindow =
          ScreenState.createPopupWindow(
              popupContainer, finalWidth, finalHeight, false);
      popupWindow.setOutsideTouchable(true);
      popupWindow.setTouchable(true);

      if (allowOffscreen) {
        // With clipping off the popup may extend past the screen edges. With clipping on it is
        // kept within the screen.
        popupWindow.setClippingEnabled(false);
      } else {
        popupWindow.setClippingEnabled(true);
      }

      popupContainer.addView(
          webView2.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

      // An empty 50 x 50 dp layout placed over the web view at the close position. It matches the
      // 50 x 50 area used in the visibility check above.
      closeButton = new LinearLayout(activity);

      GlobalServices.getAppSettings();
      int buttonWidth = AdUtils.dipToPixels(activity, 50);

      GlobalServices.getAppSettings();
      int buttonHeight = AdUtils.dipToPixels(activity, 50);

      RelativeLayout.LayoutParams params =
          new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);

      // Mirrors the position switch above. Unknown values again fall to top-right.
      switch (closePosition) {
        case "top-left":
          {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            break;
          }
        case "top-right":
        default:
          {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            break;
          }
        case "top-center":
          {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            break;
          }
        case "center":
          {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            break;
          }
        case "bottom-left":
          {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            break;
          }
        case "bottom-center":
          {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            break;
          }
        case "bottom-right":
          {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            break;
          }
      }

      closeButton.setOnClickListener(new ClickListener2(this));
      closeButton.setContentDescription("Close button");
      popupContainer.addView(closeButton, params);

      try {
        GlobalServices.getAppSettings();
        // The destination is in dp relative to the decor view, and showAtLocation needs pixels.
        int adjustedX = AdUtils.dipToPixels(activity, destination[0]);

        GlobalServices.getAppSettings();
        int adjustedY = AdUtils.dipToPixels(activity, destination[1]);

        popupWindow.showAtLocation(
            window.getDecorView(), Gravity.NO_GRAVITY, adjustedX, adjustedY);
      } catch (RuntimeException e) {
        // A failed show undoes the swap, so the web view is back in its original parent and
        // isShowing returns false.
        String errorMessage = String.valueOf(e.getMessage());
        // String.valueOf turns a null message into the text "null", so the bare prefix is sent
        // only for an empty message.
        sendError(errorMessage.length() != 0
            ? "Cannot show popup window: ".concat(errorMessage)
            : new String("Cannot show popup window: "));

        // Undo the snapshot stuff.
        popupContainer.removeView(webView2.getView());

        if (originalParent != null) {
          originalParent.removeView(snapshotView);
          originalParent.addView(webView2.getView());
          webView2.setWebViewInfo(adConfig);
        }
        popupWindow = null;
        popupContainer = null;
        originalParent = null;
        closeButton = null;
        return;
      }

      int adjustedX = destination[0];
      int adjustedY = destination[1];

      // The listener gets dp values, while the web view info set below uses pixels.
      if (listener != null) {
        listener.onProgress(adjustedX, adjustedY, width, height);
      }

      webView2.setWebViewInfo(AdWebViewInfo.fromSize(finalWidth, finalHeight));

      // The reported y position is relative to the top of the vertical bounds.
      sendSizeChanged(
          destination[0], destination[1] - AdServiceLocator.getScreenState().getScaledContentBounds(activity)[0], width, height);
      // The state changes to resized only after every step above has succeeded.
      sendStateChanged("resized");
    }
  }

  /**
   * Replaces the start position read by the next resize, like setStartPosition.
   */
  public final void setCurrentPosition(int newX, int newY) {
    startX = newX;
    startY = newY;
  }

  /**
   * True from a successful resize until closePopup runs. A failed show leaves it false.
   */
  public final boolean isShowing() {
    synchronized (lock) {
      return popupWindow != null;
    }
  }
}
