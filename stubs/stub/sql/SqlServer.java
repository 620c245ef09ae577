// Stand-in for the store's LAN SQL Server (shared/server-api.md section 6): an H2 database in
// MSSQLServer mode (H2 is a test-scope dependency, named here only as text) with the tables of
// schema.sql beside this file. The app reaches it through preference ServerSqlUtil.SQL_URL = url().
package stub.sql;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SqlServer {
    /** Schema file, relative to the working directory; system property "sql.schema" overrides it. */
    public static final String SCHEMA = "stubs/stub/sql/schema.sql";

    private final String url;

    /** An in-memory database of this name (kept while the JVM runs) with the schema loaded. */
    public static SqlServer start(String name) throws Exception {
        // H2's MSSQLServer mode covers only part of SQL Server's T-SQL, so a statement that runs
        // here can still fail on a real SQL Server.
        return new SqlServer("jdbc:h2:mem:" + name
                + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1");
    }

    SqlServer(String url) throws Exception {
        // registers the driver with the class loader that runs the app's code
        Class.forName("org.h2.Driver");
        this.url = url;
        File f = new File(System.getProperty("sql.schema", SCHEMA));
        byte[] raw;
        if (f.isFile()) {
            raw = Files.readAllBytes(f.toPath());
        } else {
            InputStream in = SqlServer.class.getResourceAsStream("schema.sql");
            if (in == null) throw new java.io.IOException("no schema file: " + f.getAbsolutePath());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            raw = out.toByteArray();
        }
        Connection c = connect();
        try {
            for (String s : new String(raw, "UTF-8").replaceAll("(?m)^\\s*--.*$", "").split(";")) {
                if (s.trim().length() > 0) c.createStatement().execute(s);
            }
        } finally {
            c.close();
        }
    }

    public String url() {
        return url;
    }

    public Connection connect() throws SQLException {
        return DriverManager.getConnection(url, "", "");
    }

    /** The rows of a query (column label to value), values bound in order. */
    public List<Map<String, Object>> rows(String sql, Object... args) throws SQLException {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        Connection c = connect();
        try {
            PreparedStatement ps = c.prepareStatement(sql);
            for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
            ResultSet rs = ps.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                for (int i = 1; i <= md.getColumnCount(); i++) row.put(md.getColumnLabel(i), rs.getObject(i));
                rows.add(row);
            }
        } finally {
            c.close();
        }
        return rows;
    }

    /** Runs a change, values bound in order; returns the row count. */
    public int update(String sql, Object... args) throws SQLException {
        Connection c = connect();
        try {
            PreparedStatement ps = c.prepareStatement(sql);
            for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
            return ps.executeUpdate();
        } finally {
            c.close();
        }
    }
}
