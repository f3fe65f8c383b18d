/*
 * Supplies plain and scheduled executor services, each chosen by an integer code.
 */
package app.ads2;

import java.util.concurrent.ExecutorService;

public interface ExecutorProvider9 {
    ExecutorService getExecutor(int code);
    ExecutorService getScheduledExecutor(int code);


}
