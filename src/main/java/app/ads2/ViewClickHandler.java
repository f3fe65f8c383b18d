/*
 * Reacts to touches on an ad view. Show and hide are ignored. A touch binds the stored field pair,
 * ad response, click tracker and the touched view through the renderer's handler and hands the
 * result to the request handle.
 */
package app.ads2;

import android.view.View;

import ads.search.ViewSignalListener;

final class ViewClickHandler implements ViewSignalListener {

   private final CustomAdLoader customRenderer;
   private final RequestHandle requestHandle;
   private final FieldPair fieldPair;
   private final AdResponse2 adResponse;
   private final ResponseHolder clickTracker;

   ViewClickHandler(CustomAdLoader customRenderer, RequestHandle requestHandle,
                    FieldPair fieldPair, AdResponse2 adResponse, ResponseHolder clickTracker) {
      this.customRenderer = customRenderer;
      this.requestHandle = requestHandle;
      this.fieldPair = fieldPair;
      this.adResponse = adResponse;
      this.clickTracker = clickTracker;
   }

   @Override
   public void onShow() {}

   @Override
   public void onHide() {}

   @Override
   public void onViewTouched(View view) {
      // The binding happens anew on every touch, so each touch gives the request handle a new
      // result built with the view that was touched.
      requestHandle.set(customRenderer.handler.bind(fieldPair, adResponse, view, clickTracker));
   }
}
