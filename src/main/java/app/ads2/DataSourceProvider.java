/*
 * Supplies a DataSource through a single accessor.
 */
package app.ads2;

public interface DataSourceProvider {
   public DataSource getDataSource();
}
