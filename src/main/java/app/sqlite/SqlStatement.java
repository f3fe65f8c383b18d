/*
 * Adds execution to a binder: bind the arguments first, then run either an update/delete or an
 * insert.
 */
package app.sqlite;

public interface SqlStatement extends SqlBinder {

    int executeUpdateDelete();
    long executeInsert();

}
