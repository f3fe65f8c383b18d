/*
 * Colours a scrolling view's overscroll glow and gives web views the theme's background.
 * setEdgeEffectColor chooses its route by the view's class and the API level. A RecyclerView gets
 * an edge effect factory. List and scroll views use the platform setter from API 29. Any other
 * view is reached by reflection over its EdgeEffect fields. The many aliases forward either the
 * colour they are given or the theme colour from edgeColor to that one method.
 */
package theming;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EdgeEffect;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

/**
 * Themes scrolling views: the colour of their overscroll glow, and the background of web views.
 */
public class ViewUtils {

    /**
     * Colours the view's overscroll glow: a RecyclerView through its edge effect factory, list
     * and scroll views through their own setter, and other views (pagers and the like) by the
     * EdgeEffect fields they hold.
     */
    public static void setEdgeEffectColor(View view, final int color) {
        // The RecyclerView route runs first at any API level. The factory makes a new EdgeEffect
        // with the captured colour each time RecyclerView asks for one.
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).setEdgeEffectFactory(new RecyclerView.EdgeEffectFactory() {
                @NonNull
                @Override
                protected EdgeEffect createEdgeEffect(@NonNull RecyclerView recyclerView, int direction) {
                    EdgeEffect edgeEffect = new EdgeEffect(recyclerView.getContext());
                    edgeEffect.setColor(color);
                    return edgeEffect;
                }
            });
            return;
        }
        // AbsListView, ScrollView and HorizontalScrollView gain setEdgeEffectColor in API 29.
        // Below that, they fall through to the reflection loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (view instanceof AbsListView) {
                ((AbsListView) view).setEdgeEffectColor(color);
                return;
            }
            if (view instanceof ScrollView) {
                ((ScrollView) view).setEdgeEffectColor(color);
                return;
            }
            if (view instanceof HorizontalScrollView) {
                ((HorizontalScrollView) view).setEdgeEffectColor(color);
                return;
            }
        }
        // Walks from the view's own class up the superclass chain and stops before View, so fields
        // that View itself declares are not searched.
        for (Class<?> type = view.getClass(); type != null && type != View.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (EdgeEffect.class.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        EdgeEffect edgeEffect = (EdgeEffect) field.get(view);
                        // A field that is still null is skipped, so an edge effect the view
                        // creates later keeps its default colour.
                        if (edgeEffect != null) {
                            edgeEffect.setColor(color);
                        }
                    } catch (Exception e) {
                        // A failure on one field is printed, and the loop goes on with the next
                        // field.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void setEdgeColor(View view, int color) {
        setEdgeEffectColor(view, color);
    }

    public static void setOverscrollColor(View view, int color) {
        setEdgeEffectColor(view, color);
    }

    public static void applyColor(View view, int color) {
        setEdgeEffectColor(view, color);
    }

    public static void applyThemeColor(View view, int color) {
        setEdgeEffectColor(view, color);
    }

    public static void applyTint(View view, int color) {
        setEdgeEffectColor(view, color);
    }

    public static void applyBackground(View view, int color) {
        // Only the overscroll glow changes; the view's background is left as it was.
        setEdgeEffectColor(view, color);
    }

    public static void applyListTheme(View view, int color) {
        setEdgeEffectColor(view, color);
    }

    public static void setListBackground(View view, int color) {
        setEdgeEffectColor(view, color);
    }

    public static void setColor(View view, int color) {
        setEdgeEffectColor(view, color);
    }

    public static void setColumnCount(View view, int color) {
        setEdgeEffectColor(view, color);
    }

    public static void setSpanCount(View view, int color) {
        setEdgeEffectColor(view, color);
    }

    /**
     * The theme's glow colour: the accent on a dark theme, the primary colour on a light one.
     */
    private static int edgeColor(Context context) {
        // ThemeUtils decides both the dark check and the two colours from the given context.
        return ThemeUtils.isDarkTheme(context) ? ThemeUtils.getAccentColor(context) : ThemeUtils.getPrimaryColor(context);
    }

    public static void applyTheme(View view) {
        // edgeColor reads the theme of the view's own context.
        setEdgeEffectColor(view, edgeColor(view.getContext()));
    }

    public static void setupRecyclerView(View view) {
        applyTheme(view);
    }

    public static void setupRecycler(View view) {
        applyTheme(view);
    }

    public static void styleRecyclerView(View view) {
        applyTheme(view);
    }

    public static void initRecyclerView(View view) {
        applyTheme(view);
    }

    public static void applyDefaults(View view) {
        applyTheme(view);
    }

    public static void configurePager(View view) {
        applyTheme(view);
    }

    public static void fixPagerScroll(View view) {
        applyTheme(view);
    }

    public static void disableOverScroll(View view) {
        // Turns the glow off altogether, which is different from colouring it.
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Gives the web view the theme's background, so no white shows before a page draws.
     */
    public static void setupWebView(WebView webView) {
        // The colour comes from ThemeUtils.getBackgroundColor on the web view's context.
        webView.setBackgroundColor(ThemeUtils.getBackgroundColor(webView.getContext()));
    }

    public static void prepareWebView(WebView webView) {
        setupWebView(webView);
    }
}
