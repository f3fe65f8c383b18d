/*
 * Handles the outcome of starting an adapter. A progress report counts as a failure and is only
 * logged with the holder's tag. Completion hands this callback, the field pair, the response and
 * the listener holder to an AdapterInitTask on the adapter's executor.
 */
package app.ads2;

final class AdapterInitCallback2 implements ProgressCallback {

   final AdLoaderAdapter adLoaderAdapter;
   private final FieldPair fieldPair;
   private final AdResponse2 adResponse;
   private final AdapterListenerHolder adapterListenerHolder;

   AdapterInitCallback2(AdLoaderAdapter adLoaderAdapter, FieldPair fieldPair,
      AdResponse2 adResponse,
      AdapterListenerHolder adapterListenerHolder) {
      this.adLoaderAdapter = adLoaderAdapter;
      this.fieldPair = fieldPair;
      this.adResponse = adResponse;
      this.adapterListenerHolder = adapterListenerHolder;
   }

   @Override
   public void onProgress(int code) {
      // String.valueOf turns a null tag into "null", so the message always names some tag unless
      // the tag is an empty string.
      String tag = String.valueOf(adapterListenerHolder.tag);
      AdLog.warn(tag.length() != 0 ? "Fail to initialize adapter ".concat(tag)
         : new String("Fail to initialize adapter "));
   }

   @Override
   public void onComplete() {
      // The follow-up work runs on the adapter's executor rather than on the thread that reported
      // completion.
      adLoaderAdapter.executor.execute(new AdapterInitTask(this, fieldPair, adResponse, adapterListenerHolder));
   }
}
