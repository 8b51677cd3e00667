package org.quavenix.util.resource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.quavenix.util.convert.BeanPopulater;
import org.quavenix.util.resource.dao.Param;

public class DatabaseUtil {

	/**
	 * Opens a JDBC connection.
	 * 
	 * @param url JDBC url
	 * @param user user name
	 * @param password password
	 * @return Connection
	 */
	public static Connection getDatabaseConnection(String url, String user, String password) throws SQLException {
		return DriverManager.getConnection(url, user, password);
	}//getDatabaseConnection ends

	/**
	 * Sets each Param's property of the bean from its column of the current row.
	 * 
	 * @param bean the bean to fill
	 * @param rs result set on a row
	 * @param params the columns and the properties they fill
	 */
	public static void populate(Object bean, ResultSet rs, Param[] params) throws Exception {
		for (int i=0; i<params.length; i++) {
			BeanPopulater.setProperty(bean, params[i].getProperty(), rs.getObject(params[i].getColumn()));
		}//for ends
	}//populate ends

}//DatabaseUtil ends
