package app.sqlite;

/**
 * SQL text together with the arguments that bindTo writes into a statement.
 */
public interface SqlQuery {

	String getSql();

	/**
	 * Binds the arguments of the query to the statement.
	 *
	 * @param statement
	 *            The statement to bind the query to.
	 */
	void bindTo(SqlBinder statement);

}
