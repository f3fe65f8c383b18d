/*
 * Declares the card screen's view operations on top of the recycler contract: binding a card from
 * text, an image resource and option values, setting a title, resetting state, and pause and
 * resume hooks.
 */
package app.ui.card;

import app.ui.base.RecyclerViewContract;

import app.ui.span.SpanHost;

public interface CardView2<VH extends SpanHost>
        extends RecyclerViewContract<VH> {

    void showCard(String mMessage,
                  String contextInfo,
                  boolean showImage,
                  int resId,
                  boolean s1e,
                  String s2e,
                  boolean s2t);

    void hideButtons();

    void getAdapter2();

    void setTitle(String title);

    void resetState();

    void onPause();

    void onResume();
}
