package org.quavenix.lottery;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quavenix.util.container.Data;
import org.quavenix.util.container.PropertyMap;
import org.quavenix.util.resource.DatabaseUtil;
import org.quavenix.util.resource.dao.Param;

public class LotteryDAO {

	private static final Log log = LogFactory.getLog(LotteryDAO.class);

	private static PropertyMap props = PropertyMap.getInstance();

	private static LotteryDAO instance = null;
	
	private Param[] populateParams = null;

	private static final int SQL_INSERT = 1;
	private static final int SQL_DELETE = 2;
	private static final int SQL_UPDATE = 3;
	private static final int SQL_SELECT = 4;
	
	private LotteryDAO() {
		int size = props.getInt("dao_populate_size");
		populateParams = new Param[size];
		for (int i=1; i<=size; i++) {
			String value = props.getString(new StringBuffer("dao_populate_").append(i).toString());
			populateParams[i-1] = Param.fromString(value);
		}//for ends
	}//LotteryDAO ends

	static {
		instance = new LotteryDAO();
	}//static ends

	public static LotteryDAO getInstance() {
		return instance;
	}//getInstance ends
	
	private Connection getConnection() {
		
		Connection conn = null;
		
		try {
			String database = props.getString("dao_database");
			String user =  props.getString("dao_user");
			String password =  props.getString("dao_password");
			conn = DatabaseUtil.getDatabaseConnection(database, user, password);
		}catch(Exception e) {
			if (log.isErrorEnabled()) {
				log.error(e);
			}
		}
		
		return conn;
	}//getConnection ends

	/**
	 * Prepare SQL string from the given data and the sql type.
	 * 
	 * @param data
	 * @param type
	 * @return String
	 */
	private String prepareSQL(DataLottery data, int type){
		return prepareSQL(data,type,null);
	}//prepareSQL ends

	/**
	 * Prepare SQL string from the given data, sql type and sql name.
	 * 
	 * @param data
	 * @param type
	 * @param sqlName
	 * @return String
	 */
	private synchronized String prepareSQL(DataLottery data, int type, String sqlName){
		// Set the property's objects.
		props.setParseObjectFirst(true);
		props.setUseJexl(true);
		props.remove("data");
		props.put("data", data);

		String sql = null;
		switch(type) {
		case SQL_INSERT:
			sql = props.getString("${dao_sql_insert_toto}");
			break;
		case SQL_DELETE:
			sql = props.getString("dao_sql_delete");
			break;
		case SQL_UPDATE:
			sql = props.getString("dao_sql_update");
			break;
		case SQL_SELECT:
			if (sqlName != null) {
				sql = props.getString(sqlName);
			}else {
				sql = props.getString("dao_sql_select");
			}
			break;
		default:
			sql = props.getString("dao_sql_select");
			break;
		}//switch(type) ends

		return sql;
	}//prepareSQL ends

	/**
	 * Insert the given data into database.
	 * 
	 * @param data
	 * @return int the number of rows stored, 0 when the statement failed
	 */
	public int insert(DataLottery data){
		if (data == null) {
			return 0;
		}//if (data == null) ends

		Connection conn = null;
		Statement stmt = null;

		String sql = null;
		int retVal = 0;
		try {
			conn = getConnection();
			sql = prepareSQL(data, SQL_INSERT);
			if (log.isInfoEnabled()) {
				log.info(sql);
			}
			stmt = conn.createStatement();			
			retVal = stmt.executeUpdate(sql);
		}catch(Exception e) {
			if (log.isErrorEnabled()) {
				log.error(e);
			}
		}finally {
			try {stmt.close();}catch(Exception e){}
			try {conn.close();}catch(Exception e){}
			stmt = null;
			conn = null;
		}
		return retVal;
	}//insert ends

	/**
	 * Insert the given data into database as a batch.
	 * 
	 * @param dataList
	 */
	public int[] insert(Collection dataList) {

		if (dataList == null) {
			return null;
		}//if (dataList == null) ends
		if (dataList.size() == 0) {
			return null;
		}//if (dataList.size() == 0) ends

		Connection conn = null;
		Statement stmt = null;

		String sql = null;
		Iterator iter = dataList.iterator();
		int[] retVal = null;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			
			while (iter.hasNext()) {
				Object obj = iter.next();
				if (obj instanceof Data) {
					DataLottery data = (DataLottery)obj;
					sql = prepareSQL(data, SQL_INSERT);
					stmt.addBatch(sql);
				}//if (obj instanceof Data) ends
			}//while (iter.hasNext()) ends
			retVal = stmt.executeBatch();
		}catch(Exception e) {
			if (log.isErrorEnabled()) {
				log.error(e);
			}
		}finally {
			try {stmt.close();}catch(Exception e){}
			try {conn.close();}catch(Exception e){}
			stmt = null;
			conn = null;
		}

		return retVal;
	}//insert ends

	/**
	 * Deletes the given data from database.
	 * 
	 * @param data
	 */
	public void delete(DataLottery data){
		if (data == null) {
			return;
		}//if ends

		Connection conn = null;
		Statement stmt = null;

		String sql = null;
		try {
			conn = getConnection();
			sql = prepareSQL(data, SQL_DELETE);
			stmt = conn.createStatement();			
			stmt.executeUpdate(sql);
		}catch(Exception e) {
			if (log.isErrorEnabled()) {
				log.error(e);
			}
		}finally {
			try {stmt.close();}catch(Exception e){}
			try {conn.close();}catch(Exception e){}
			stmt = null;
			conn = null;
		}
	}//delete ends


	/**
	 * Update the given data in database.
	 * 
	 * @param data
	 */
	public void update(DataLottery data){
		if (data == null) {
			return;
		}//if ends

		Connection conn = null;
		Statement stmt = null;

		String sql = null;
		try {
			conn = getConnection();
			sql = prepareSQL(data, SQL_UPDATE);
			stmt = conn.createStatement();
			stmt.executeUpdate(sql);
		}catch(Exception e) {
			if (log.isErrorEnabled()) {
				log.error(e);
			}
		}finally {
			try {stmt.close();}catch(Exception e){}
			try {conn.close();}catch(Exception e){}
			stmt = null;
			conn = null;
		}
	}//update ends


	/**
	 * Returns a Collection result of DataLottery objects from the database.
	 * 
	 * @param data
	 * @return Collection, or null when the query failed
	 */
	public Collection select(DataLottery data) {
		return select(data, "dao_sql_select");
	}//select ends


	public Collection select(DataLottery data, String param) {
		Collection results = new ArrayList();
		if (data == null) {
			return results;
		}//if ends

		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;

		String sql = null;
		try {
			conn = getConnection();
			sql = prepareSQL(data, SQL_SELECT, param);
			stmt = conn.createStatement();			
			rs = stmt.executeQuery(sql);
			while(rs != null && rs.next()) {
				DataLottery d = new DataLottery();
				DatabaseUtil.populate(d, rs, populateParams);
				results.add(d);
			}//while(rs != null && rs.next()) ends
		}catch(Exception e) {
			if (log.isErrorEnabled()) {
				log.error(e);
			}
			results = null;
		}finally {
			try {stmt.close();}catch(Exception e){}
			try {conn.close();}catch(Exception e){}
			stmt = null;
			conn = null;
		}
		return results;
	}//select ends

	/**
	 * Returns a Collection result of DataLottery objects from the toto table.
	 * 
	 * @return Collection, or null when the query failed
	 */
	public Collection selectToto() {
		Collection results = new ArrayList();

		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;

		String sql = null;
		try {
			conn = getConnection();
			sql = "SELECT * FROM toto ORDER BY id";
			stmt = conn.createStatement();			
			rs = stmt.executeQuery(sql);
			while(rs != null && rs.next()) {
				DataLottery d = new DataLottery();
				d.setDrawId(rs.getInt("id"));
				d.setDrawDate(rs.getTimestamp("ddate"));
				d.setToto1(rs.getInt("d1"));
				d.setToto2(rs.getInt("d2"));
				d.setToto3(rs.getInt("d3"));
				d.setToto4(rs.getInt("d4"));
				d.setToto5(rs.getInt("d5"));
				d.setToto6(rs.getInt("d6"));
				d.setToto7(rs.getInt("d7"));
				results.add(d);
			}//while(rs != null && rs.next()) ends
		}catch(Exception e) {
			if (log.isErrorEnabled()) {
				log.error(e);
			}
			results = null;
		}finally {
			try {stmt.close();}catch(Exception e){}
			try {conn.close();}catch(Exception e){}
			stmt = null;
			conn = null;
		}
		return results;
	}//selectToto ends


}//LotteryDAO ends
