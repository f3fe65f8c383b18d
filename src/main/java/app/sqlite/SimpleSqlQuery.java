/*
 * Holds a SQL string with positional arguments and binds them to a statement on request. The
 * static bindAll helper maps each Java value onto the binder's typed calls.
 */
package app.sqlite;

public final class SimpleSqlQuery implements SqlQuery {

	private final String query;

	/**
	 * May be null, meaning the query has no arguments to bind.
	 */
	private final Object[] bindArgs;

	public SimpleSqlQuery(String query) {
		this(query, null);
	}

	public SimpleSqlQuery(String query, Object[] bindArgs) {
		this.query = query;
		this.bindArgs = bindArgs;
	}

	@Override
	public String getSql() {
		return query;
	}

	@Override
	public void bindTo(SqlBinder statement) {
		bindAll(statement, bindArgs);
	}

	/**
	 * Argument i goes to parameter i + 1, since bind indices start at 1. Float widens to double;
	 * Integer, Short and Byte widen to long; Boolean binds as 1 or 0. A null array binds nothing.
	 */
	public static void bindAll(SqlBinder statement, Object[] bindArgs) {
		if (bindArgs == null) {
			return;
		}
		for (int i = 0, size = bindArgs.length; i < size; i++) {
			final Object arg = bindArgs[i];
			final int index = (i + 1);
			if (arg == null) {
				statement.bindNull(index);
			} else if (arg instanceof byte[]) {
				statement.bindBlob(index, (byte[]) arg);
			} else if (arg instanceof Float) {
				statement.bindDouble(index, (Float) arg);
			} else if (arg instanceof Double) {
				statement.bindDouble(index, (Double) arg);
			} else if (arg instanceof Long) {
				statement.bindLong(index, (Long) arg);
			} else if (arg instanceof Integer) {
				statement.bindLong(index, (Integer) arg);
			} else if (arg instanceof Short) {
				statement.bindLong(index, (Short) arg);
			} else if (arg instanceof Byte) {
				statement.bindLong(index, (Byte) arg);
			} else if (arg instanceof String) {
				statement.bindString(index, (String) arg);
			} else if (arg instanceof Boolean) {
				boolean b = (Boolean) arg;
				statement.bindLong(index, b ? 1 : 0);
			} else {
				// Any other type throws, and the arguments before it stay bound.
				throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index
						+ " Supported types: null, byte[], float, double, long, int, short, byte,"
						+ " string");
			}
		}
	}

}
