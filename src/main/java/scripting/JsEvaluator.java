/*
 * Runs a JavaScript function synchronously for the calling thread. It posts the engine work to a
 * shared handler and then polls a result holder. runScript creates the engine on the handler's
 * thread and stores it in the holder. Its callbacks close the engine and record either a result or
 * an error. evaluate waits in one-second sleeps until one of these arrives or about twenty seconds
 * pass, then returns the result string. If called on the handler's own thread, the posted work
 * cannot run until the wait ends.
 */
package scripting;

import app.jsbridge.JsCallback;

import app.jsengine.JsEngine;

import ads.core.DependencyProvider;

public class JsEvaluator {

    public static Object evaluate(String script, String func, Object[] args) {
        final ResultHolder holder = new ResultHolder();
        try {
            DependencyProvider.getInstance().handler.post(() -> runScript(script, holder, func, args));
            // waitMs adds up the time actually slept. The check comes after each one-second sleep,
            // so a finished result is seen up to a second late. The loop stops once the total
            // passes 20000 ms, which is roughly 20 to 21 seconds.
            long waitMs = 0;
            while (holder.isPending() && waitMs <= 20000) {
                long t = System.currentTimeMillis();
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                waitMs += (System.currentTimeMillis() - t);
            }
            // The callbacks may already have closed the engine, so close can run twice.
            // closeEngine swallows any exception it throws.
            closeEngine(holder.engine);
            // Null on error or timeout. The error text only ends the wait and never reaches the
            // caller.
            return holder.getResult();
        } catch (Throwable e) {
            closeEngine(holder.engine);
            throw e;
        }
    }

    public static Object getValue(String script, String value) {
        // Appends a function that returns its argument and calls it with value as the only
        // argument, after the script itself has run.
        return evaluate(script + "; function JSEvaluator_getValue(value){return value}", "JSEvaluator_getValue", new String[]{value});
    }

    private static void closeEngine(JsEngine engine) {
        if (engine != null) {
            try {
                engine.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An exception while creating the engine is swallowed and leaves the holder pending. evaluate
     * then waits out the full timeout and returns null.
     */
    private static void runScript(final String script, final ResultHolder holder, String func, Object[] args) {
        try {
            final JsEngine engine = new JsEngine(DependencyProvider.getInstance().getContext());
            // Stored before execute so that evaluate can close the engine even when no callback
            // ever fires.
            holder.engine = engine;
            try {
                engine.execute(script, new JsCallback() {
                    @Override
                    public void onError(String error) {
                        closeEngine(engine);
                        holder.setError(error);
                    }

                    @Override
                    public void onResult(String result) {
                        closeEngine(engine);
                        holder.setResult(result);
                    }
                }, func, args == null ? new Object[]{} : args);
            } catch (Exception e) {
                closeEngine(engine);
                holder.setError(e.getMessage());
            }
        } catch (Exception e) {
        }
    }

    /**
     * The fields are written on the handler's thread and read by the polling thread, hence
     * volatile.
     */
    private static class ResultHolder {
        private volatile String error;
        private volatile String result;
        private volatile JsEngine engine;

        public String getResult() {
            return result;
        }

        public boolean isPending() {
            // A null result delivered through onResult leaves this true, so the caller waits until
            // the timeout.
            return result == null && error == null;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
