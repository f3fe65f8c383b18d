/*
 * Hands its script, with the first character dropped, to the reporter from AdServiceLocator's ads
 * initializer.
 */
package app.ads2;

import ads.search.AdServiceLocator;

final class ScriptExecutionTask implements Runnable {
    private final String script;

    ScriptExecutionTask(String script) {
        this.script = script;
    }

    @Override
    public final void run() {
        String script = this.script;
        AdServiceLocator.getAdsInitializer().getCsiReporter().process(script.substring(1));
    }
}
