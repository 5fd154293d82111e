/*
 * Stand-in for Oracle's JDBC driver and database server, for running and testing here where no
 * Oracle server can be had. It registers under the class name that the program loads, accepts
 * jdbc:oracle:thin:user@//host:port/service and hands it on to an H2 TCP server at the same host,
 * port and service, in H2's Oracle mode. Against a real Oracle database, Oracle's own driver
 * takes its place on the classpath.
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class OracleDriver extends org.h2.Driver {

	private static final String PREFIX = "jdbc:oracle:thin:";

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String address = url.substring(url.indexOf("@//") + 3);
		return super.connect("jdbc:h2:tcp://" + address + ";MODE=Oracle", info);
	}

}
