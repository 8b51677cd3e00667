package org.quavenix.lottery;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.quavenix.util.container.PropertyMap;

/**
 * The toto table of the test database, as lottery.properties names it.
 */
public class TotoTable {

	private static Connection connect() throws Exception {
		PropertyMap props = PropertyMap.getInstance();
		return DriverManager.getConnection(props.getString("dao_database"), props.getString("dao_user"), props.getString("dao_password"));
	}

	/**
	 * Loads the settings and creates the table from db/toto.sql.
	 */
	public static void create() throws Exception {
		PropertyMap.singletonize("lottery.properties");
		Connection conn = connect();
		try {
			conn.createStatement().execute(new String(Files.readAllBytes(Paths.get("db/toto.sql")), "UTF-8"));
		}finally {
			conn.close();
		}
	}

	/**
	 * Returns the row of the draw as "date d1 .. d7", or null when there is none.
	 */
	public static String row(int id) throws Exception {
		Connection conn = connect();
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT DATE(ddate), d1, d2, d3, d4, d5, d6, d7 FROM toto WHERE id = ?");
			stmt.setInt(1, id);
			ResultSet rs = stmt.executeQuery();
			if (!rs.next()) {
				return null;
			}
			StringBuffer sb = new StringBuffer(rs.getString(1));
			for (int i=2; i<=8; i++) {
				sb.append(" ").append(rs.getInt(i));
			}
			return sb.toString();
		}finally {
			conn.close();
		}
	}

	public static int count() throws Exception {
		Connection conn = connect();
		try {
			ResultSet rs = conn.prepareStatement("SELECT COUNT(*) FROM toto").executeQuery();
			rs.next();
			return rs.getInt(1);
		}finally {
			conn.close();
		}
	}

	public static void delete(int fromId, int toId) throws Exception {
		Connection conn = connect();
		try {
			PreparedStatement stmt = conn.prepareStatement("DELETE FROM toto WHERE id BETWEEN ? AND ?");
			stmt.setInt(1, fromId);
			stmt.setInt(2, toId);
			stmt.executeUpdate();
		}finally {
			conn.close();
		}
	}

	/**
	 * A Toto draw with the date and seven numbers given.
	 */
	public static DataLottery draw(int id, String date, int[] numbers) {
		DataLottery d = new DataLottery();
		d.setType(DataLottery.TYPE_TOTO);
		d.setDrawId(id);
		d.setDateFormat("yyyy-MM-dd");
		d.setDrawDateAsString(date);
		for (int i=0; i<numbers.length; i++) {
			d.setNextNumber(numbers[i]);
		}
		return d;
	}

}//TotoTable ends
