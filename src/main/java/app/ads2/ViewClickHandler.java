package app.ads2;

import android.view.View;

import ads.search.ViewSignalListener;

/**
 * Binding happens only on touch; show and hide do nothing.
 */
final class ViewClickHandler implements ViewSignalListener {

   private final CustomRenderer customRenderer;
   private final RequestHandle requestHandle;
   private final FieldPair fieldPair;
   private final AdResponse2 adResponse;
   private final ClickTracker clickTracker;

   ViewClickHandler(CustomRenderer customRenderer, RequestHandle requestHandle,
                    FieldPair fieldPair, AdResponse2 adResponse, ClickTracker clickTracker) {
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
      requestHandle.complete(customRenderer.viewBinder.bind(fieldPair, adResponse, view, clickTracker));
   }
}
