package app.lazy;

import app.sqlite.SqlStatement;

// Stand-in for the database that ResourceHolder compiles its statement on: compiles SQL and checks the calling thread may use it.
public interface DownloaderFactory {

    SqlStatement compileStatement(String sql);

    void checkAccess();
}
