/*
 * Forwards each detector change to the ApiManager's handler as message 1 carrying the Boolean, so
 * it is handled on that handler's thread.
 */
package app.common.api;

final class ForegroundNotifier
    implements ForegroundDetector.Listener
{

    private final ApiManager manager;

    ForegroundNotifier(ApiManager apimanager)
    {
        manager = apimanager;
    }

    @Override
    public final void onForegroundChanged(boolean flag)
    {
        manager.handler.sendMessage(manager.handler.obtainMessage(1, Boolean.valueOf(flag)));
    }
}
