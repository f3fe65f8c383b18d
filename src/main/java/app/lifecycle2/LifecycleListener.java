package app.lifecycle2;

import app.web4.WebHost;

/**
 * Presenter of the account screen: bound to its host while the view exists, and told when the
 * screen resumes and pauses.
 */
public interface LifecycleListener {

    void bind(WebHost host);

    void unbind(WebHost host);

    void onResume();

    void onPause();
}
