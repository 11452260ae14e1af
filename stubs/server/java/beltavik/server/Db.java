/*
 * Part of the replacement server (see BeltavikServer): the in-memory H2 database, made from
 * beltavik_schema.sql and filled with beltavik_seed.sql (what only an administrator would enter).
 * All SQL takes its values as parameters.
 */
package beltavik.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Db {

	static Connection connection;

	/** Drops everything and makes the database anew from the schema and the seed. */
	public static synchronized void reset() {
		try {
			if (connection == null) {
				connection = DriverManager.getConnection("jdbc:h2:mem:beltavik;DB_CLOSE_DELAY=-1", "sa", "");
			}
			try (Statement s = connection.createStatement()) {
				s.execute("DROP ALL OBJECTS");
				s.execute(resource("beltavik_schema.sql"));
				s.execute(resource("beltavik_seed.sql"));
			}
		} catch (SQLException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static String resource(String name) throws IOException {
		try (InputStream in = Db.class.getClassLoader().getResourceAsStream(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static PreparedStatement prepare(String sql, Object... args) throws SQLException {
		PreparedStatement p = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		for (int i = 0; i < args.length; i++) {
			p.setObject(i + 1, args[i]);
		}
		return p;
	}

	/** The rows of a query, each a map from lower-case column label to value. */
	public static synchronized List<Map<String, Object>> rows(String sql, Object... args) {
		try (PreparedStatement p = prepare(sql, args); ResultSet rs = p.executeQuery()) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					Object v = rs.getObject(i);
					row.put(md.getColumnLabel(i).toLowerCase(), v instanceof Clob ? rs.getString(i) : v);
				}
				rows.add(row);
			}
			return rows;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The first row, or null. */
	public static Map<String, Object> row(String sql, Object... args) {
		List<Map<String, Object>> rows = rows(sql, args);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The first column of the first row as a number (0 when there is none). */
	public static int count(String sql, Object... args) {
		Map<String, Object> row = row(sql, args);
		Object v = row == null ? null : row.values().iterator().next();
		return v == null ? 0 : ((Number) v).intValue();
	}

	/** Runs an insert, update or delete; returns the generated id of an insert into a table with one, else the rows changed. */
	public static synchronized int update(String sql, Object... args) {
		try (PreparedStatement p = prepare(sql, args)) {
			int changed = p.executeUpdate();
			try (ResultSet keys = p.getGeneratedKeys()) {
				// A table without an id gives its key columns, which may not be a number.
				Object key = sql.trim().toUpperCase().startsWith("INSERT") && keys.next() ? keys.getObject(1) : null;
				return key instanceof Number ? ((Number) key).intValue() : changed;
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
