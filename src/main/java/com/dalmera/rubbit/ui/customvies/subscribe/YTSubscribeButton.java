/*
 * Shows a channel's subscribe toggle as an accent-coloured label with an icon, next to a count
 * bubble, and sends state changes through a background API call. bind stores the starting state,
 * count and channel, and a flag cached under the channel description overrides the state passed
 * in. invalidate then rebuilds the label text, background, icon, click listener and count view
 * from that state. A click is blocked while no account user exists. Subscribing sends the request
 * at once, while unsubscribing asks for confirmation first. On success the local flag flips, is
 * cached and redrawn; on failure a toast appears.
 */
package com.dalmera.rubbit.ui.customvies.subscribe;

import androidx.core.graphics.drawable.DrawableCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalmera.rubbit.R;

import java.text.NumberFormat;


import app.check.YoutubeCheckResult;

import app.channel2.ChannelInfo;

import api.account.AccountPrefs;

import app.main.contract.MainView;

import app.dialog.BackgroundTask;
import app.dialog.ConfirmDialog;

import app.cache.PluginInfoCache;

import app.adapter5.ToastUtils;
import common.ViewUtils;

import app.util.TooltipBackgroundDrawable;

import theming.ThemeUtils;

import theming.ColorUtils;

import app.intent2.YtApiTask;

import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

public class YTSubscribeButton extends LinearLayout {
    private ChannelInfo subscription;
    /**
     * Raw count, formatted with locale grouping only when countString is empty; a zero count with
     * an empty countString hides the bubble entirely.
     */
    private long count;
    /**
     * Text shown as-is in the bubble whenever it is non-empty, taking precedence over count.
     */
    private String countString;
    /**
     * Black or white, picked in createDrawables from the accent's lightness; used for the label
     * text and to tint both icons.
     */
    private int textColor;

    private AppCompatTextView buttonText;
    private AppCompatTextView countView;
    private NumberFormat numberFormat;

    /**
     * Built once in createDrawables and swapped in invalidate by the subscribed flag.
     */
    private StateListDrawable subscribedBackground;
    private StateListDrawable unsubscribedBackground;
    private Drawable subscribedIcon;
    private Drawable unsubscribedIcon;

    /**
     * Read once in initViews; decides which side gets the bubble margin and the icon, and whether
     * the count text is padded.
     */
    private boolean rightToLeft;

    /**
     * Label listener while not subscribed. The channel info is marked subscribed before the
     * request, so the JSON built from it carries the new state.
     */
    private View.OnClickListener subscribeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           if (!requireLogin()){
               subscription.setSubscribed(true);
               requestSubscriptionChange(subscription);
           }
        }
    };
    /**
     * Label listener while subscribed; the dialog message is formatted with the channel name, and
     * only onConfirm clears the flag and sends the request.
     */
    private View.OnClickListener unsubscribeClickListener = new View.OnClickListener() {
        @Override
        @SuppressLint("StringFormatInvalid")
        public void onClick(View v) {
            if (!requireLogin()){
                new ConfirmDialog().createDialog(getContext(), null, getContext().getString(R.string.ta, subscription.getChannelName()), getContext().getString(R.string.t_), getContext().getString(R.string.cg), new ConfirmDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        subscription.setSubscribed(false);
                        requestSubscriptionChange(subscription);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    };
    /**
     * Child views are built here, but invalidate hides the whole widget until bind supplies a
     * channel.
     */
    public YTSubscribeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    /**
     * Returns false only when the stored account settings have a user. Otherwise it returns true
     * so the click is ignored, calling refreshTheme first when the context is a MainView.
     */
    private boolean requireLogin(){
        if (AccountPrefs.loadSettingsOrDefault(getContext(), true).hasUser()){
            return false;
        }
        if (getMainTaskCallback() == null){
            return true;
        }
        getMainTaskCallback().refreshTheme();
        return true;
    }

    private void createDrawables(){
        int accent = ThemeUtils.getAccentColor(getContext());
        // Darker shade used for the pressed state of the unsubscribed background.
        int accentActive = ColorUtils.adjustBrightness(accent, 0.8f);
        textColor = ColorUtils.isLight(accent) ? Color.BLACK : Color.WHITE;
        Paint.Style paintingStyle = Paint.Style.FILL;

        // One 2dp radius repeated eight times, the x and y radius for each of the four corners.
        float r = AppUtils.DisplayUtils.dpToPx(2);
        RoundRectShape rs = new RoundRectShape(new float[]{r,r,r,r,r,r,r,r}, null, null);
        // 未订阅背景
        ShapeDrawable d = new ShapeDrawable(rs);
        d.getPaint().setColor(accent);
        d.getPaint().setStyle(paintingStyle);
        d.getPaint().setDither(true);
        d.getPaint().setAntiAlias(true);

        // 未订阅背景 active,

        ShapeDrawable d2 = new ShapeDrawable(rs);
        d2.getPaint().setColor(accentActive);
        d2.getPaint().setStyle(paintingStyle);
        d2.getPaint().setDither(true);
        d2.getPaint().setAntiAlias(true);
        unsubscribedBackground = new StateListDrawable();
        unsubscribedBackground.setExitFadeDuration(100);
        // A StateListDrawable uses the first matching entry, so the pressed state must come before
        // the empty set, which matches every state.
        unsubscribedBackground.addState(new int[]{android.R.attr.state_pressed} , d2);
        unsubscribedBackground.addState(new int[]{} , d);

        // 已订阅背景
        int accentBright = ColorUtils.adjustBrightness(accent, 1.2f);
        // The pressed shade applies 0.8 to the already brightened colour, not to the raw accent.
        int accentBrightActive = ColorUtils.adjustBrightness(accentBright, 0.8f);
        RoundRectShape rs2 = new RoundRectShape(new float[]{r,r,r,r,r,r,r,r}, null, null);
        ShapeDrawable d3 = new ShapeDrawable(rs2);
        d3.getPaint().setColor(accentBright);
        d3.getPaint().setStyle(paintingStyle);
        d3.getPaint().setDither(true);
        d3.getPaint().setAntiAlias(true);
        ShapeDrawable d4 = new ShapeDrawable(rs2);
        d4.getPaint().setColor(accentBrightActive);
        d4.getPaint().setStyle(paintingStyle);
        d4.getPaint().setDither(true);
        d4.getPaint().setAntiAlias(true);

        subscribedBackground = new StateListDrawable();
        subscribedBackground.setExitFadeDuration(100);
        subscribedBackground.addState(new int[]{android.R.attr.state_pressed} , d4);
        subscribedBackground.addState(new int[]{} , d3);

        // icons
        unsubscribedIcon = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ig));
        DrawableCompat.setTint(unsubscribedIcon, textColor);
        unsubscribedIcon.setBounds(0, 0, AppUtils.DisplayUtils.dpToPx(15), AppUtils.DisplayUtils.dpToPx(15));

        subscribedIcon = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ik));
        DrawableCompat.setTint(subscribedIcon, textColor);
        subscribedIcon.setBounds(0, 0, AppUtils.DisplayUtils.dpToPx(16), AppUtils.DisplayUtils.dpToPx(16));
    }

    private void initViews(AttributeSet attrs){
        rightToLeft = AppUtils.isRtl(getContext());
        // Default-locale formatter, e.g. 1234567 becomes "1,234,567" under an English locale.
        numberFormat = NumberFormat.getInstance();
        // Ensures the layout holds exactly the label and the bubble, in that order.
        removeAllViews();

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);

        buttonText = new AppCompatTextView(getContext());
        buttonText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        buttonText.setGravity(Gravity.CENTER_VERTICAL);
        buttonText.setAllCaps(true);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        countView = new AppCompatTextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 5dp gap goes on the side facing the label, which flips in right-to-left layouts.
        if (rightToLeft){
            layoutParams.rightMargin = AppUtils.DisplayUtils.dpToPx(5);
        }else{
            layoutParams.leftMargin = AppUtils.DisplayUtils.dpToPx(5);
        }
        countView.setLayoutParams(layoutParams);
        // Unlike the label's explicit dip size, this uses the default sp unit.
        countView.setTextSize(10);
        countView.setTypeface(null, Typeface.BOLD);
        countView.setTextColor(ThemeUtils.resolveColorAttr(getContext(),  android.R.attr.textColorPrimary));

        countView.setGravity(Gravity.CENTER_VERTICAL);
        countView.setEllipsize(TextUtils.TruncateAt.END);

        // Light grey bubble background; its arrow height is 0 in right-to-left layouts and 2
        // otherwise.
        TooltipBackgroundDrawable drawable = new TooltipBackgroundDrawable.Builder()
                .setArrowPosition(0)
                .setArrowGap(AppUtils.DisplayUtils.dpToPx(6))
                .setArrowWidth(AppUtils.DisplayUtils.dpToPx(9))
                .setColor(Color.parseColor("#eaeced"))
                .setArrowHeight(rightToLeft ? 0 : 2)
                .build();
        drawable.setOffset(0);
        ViewUtils.setBackgroundKeepPadding(countView, drawable);

        addView(buttonText);
        addView(countView);
        // Must run before any bound invalidate, since the backgrounds, icons and textColor are all
        // read there.
        createDrawables();
        invalidate();
    }

    private void requestSubscriptionChange(ChannelInfo subscription){
        // runOnUi posts to this view, so onResult runs on the thread that owns it.
        new BackgroundTask<Boolean>().runTask(getContext(), getContext().getString(R.string.me), new BackgroundTask.Task<Boolean>() {

            @Override
            public Boolean execute() {
                try {
                    JSONObject arg = new JSONObject();
                    // The channel's JSON is wrapped under this key and sent synchronously via
                    // YtApiTask inside execute.
                    arg.put("updateSubscriptionStatusArgument", buildArgument(subscription));
                    JSONObject result = new YtApiTask(getContext(), new YtApiTask.ApiParams(14, arg)).executeSync();
                    // A null response, a false status or a JSONException all end in false.
                    if (result == null){
                        return false;
                    }
                    if (YoutubeCheckResult.fromJson(result).getStatus()){
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                return false;
            }

            @Override
            public void onResult(Boolean bool) {
                if (bool){
                    // 修改成功，刷新
                    subscribed = !subscribed;
                    PluginInfoCache.getInstance().putFlag(subscription.getDescription(), subscribed);
                    invalidate();
                }else {
                    // The message differs by whether the network is connected: gb when connected,
                    // kp when not.
                    int errorMsg = AppUtils.NetworkUtils.isConnected(getContext()) ? R.string.gb : R.string.kp;
                    ToastUtils.showShort(getContext(), errorMsg);
                }
            }

            @Override
            public void runOnUi(Runnable run) {
                post(run);
            }
        });
    }

    private String getCountText(){
        // A formatted count gets five leading spaces in right-to-left layouts, e.g. 1500 becomes "
        // 1,500".
        if (AppUtils.StringUtils.isEmpty(countString)){
            String value = numberFormat.format(count);
            return rightToLeft ? "     " + value : value;
        }
        return countString;
    }

    private MainView getMainTaskCallback(){
        // Only an activity implementing MainView gets the theme refresh in requireLogin; any other
        // context yields null.
        if (getContext() instanceof MainView){
            return (MainView) getContext();
        }
        return null;
    }
    private boolean subscribed = false;
    /**
     * The cached flag wins over s, e.g. s false with a cached true shows the subscribed label. The
     * redraw is triggered here.
     */
    public void bind(boolean s, long c, String cs, ChannelInfo info){
        subscribed = s;
        Boolean flag = PluginInfoCache.getInstance().getCachedFlag(info.getDescription());
        if (flag != null){
            subscribed = flag;
        }
        count = c;
        countString = cs;
        subscription = info;
        invalidate();
    }

    @Override
    public void invalidate() {
        super.invalidate();
        if (subscription != null){
            setVisibility(VISIBLE);

            buttonText.setText(getContext().getString(subscribed ? R.string.ry : R.string.rx));
            ViewUtils.setBackgroundKeepPadding(buttonText, subscribed ? subscribedBackground : unsubscribedBackground);
            buttonText.setTextColor(textColor);
            // Swapping listeners here keeps the click action matched to the label the user sees.
            buttonText.setOnClickListener(subscribed ? unsubscribeClickListener : subscribeClickListener);

            // The icon sits on the right in right-to-left layouts and on the left otherwise.
            if (rightToLeft){
                buttonText.setCompoundDrawables(null, null, subscribed ? subscribedIcon : unsubscribedIcon, null);
            }else{
                buttonText.setCompoundDrawables(subscribed ? subscribedIcon : unsubscribedIcon, null, null, null);
            }
            buttonText.setCompoundDrawablePadding(AppUtils.DisplayUtils.dpToPx(6));
            buttonText.setPadding(AppUtils.DisplayUtils.dpToPx(8), AppUtils.DisplayUtils.dpToPx(5), AppUtils.DisplayUtils.dpToPx(8), AppUtils.DisplayUtils.dpToPx(5));

            // Both conditions must hold to hide the bubble; a non-empty countString shows it even
            // with a zero count.
            if (count == 0 && AppUtils.StringUtils.isEmpty(countString)){
                countView.setVisibility(GONE);
            }else{
                countView.setVisibility(VISIBLE);
                countView.setText(getCountText());
                countView.setPadding(AppUtils.DisplayUtils.dpToPx(14), AppUtils.DisplayUtils.dpToPx(6), AppUtils.DisplayUtils.dpToPx(8), AppUtils.DisplayUtils.dpToPx(6));
            }
        }else{
            setVisibility(GONE);
        }
    }

    /**
     * Fills a fresh object from the channel's own toJson, so the request reflects whatever was
     * just set on it.
     */
    private JSONObject buildArgument(ChannelInfo subscription) throws JSONException {
        JSONObject object = new JSONObject();
        subscription.toJson(object);
        return object;
    }
}
