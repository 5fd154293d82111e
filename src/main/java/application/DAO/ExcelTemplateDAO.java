/*
 * Reads report definitions from an Oracle database whose connection settings come from
 * ReportUtil.getDBConfig. getUpdatedBookName lists the distinct book names of rows with no end
 * date. getUpdatedExcelTemplate turns each such row of one book into an ExcelTemplate holding its
 * id, book, sheet and query text. Both methods open their own connection and keep it, the
 * statement and the result set in the class's static fields, closing them in finally. Errors are
 * printed, and the list built so far is returned.
 */
package application.DAO;

import application.util.ReportUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import model.DBConfig;
import model.ExcelTemplate;

import org.json.simple.parser.ParseException;

public class ExcelTemplateDAO {

	/**
	 * Shared by both methods; each call overwrites them with its own objects, which its finally
	 * block closes.
	 */
	static Connection con = null;
	static Statement stmt = null;
	static ResultSet rs = null;

	public static List<ExcelTemplate> getUpdatedExcelTemplate(String bookName) {

		// Set after the first row, so only the first template in the list carries the workbook
		// text.
		boolean insertclob = false;
		List<ExcelTemplate> listTemplate = new ArrayList<ExcelTemplate>();
		try {

			DBConfig dbConfig = ReportUtil.getDBConfig("DBConfig");
			Class.forName("oracle.jdbc.driver.OracleDriver");
			StringBuilder link = new StringBuilder();
			link.append("jdbc:oracle:thin:").append(dbConfig.getUserName()).append("@//")
					.append(dbConfig.getHostName()).append(":").append(dbConfig.getPort()).append("/")
					.append(dbConfig.getServiceName());

			con = DriverManager.getConnection(link.toString(), dbConfig.getUserName(), dbConfig.getPassword());
			// Columns 1 to 4 are read from a.* by position, and column 15 only holds the appended
			// excel_template_clob if fh_reporting has 14 columns.
			String query = "select a.*,b.excel_template_clob from IE_APP_ONLINE.fh_reporting a join IE_APP_ONLINE.fh_reporting_files b on a.file_id=b.file_id where eff_end_dt is null and book_name=?";
			PreparedStatement preparedStatement = con.prepareStatement(query);
			stmt = preparedStatement;
			preparedStatement.setString(1, bookName);
			rs = preparedStatement.executeQuery();
			while (rs.next()) {

				/* put data on the template object */

				ExcelTemplate excelTemplate = new ExcelTemplate();

				// Oracle NUMBER values come back from getObject as BigDecimal, so the id is
				// narrowed to a long here.
				excelTemplate.setReportId(((BigDecimal) rs.getObject(1)).longValue());
				excelTemplate.setBookName((String) rs.getObject(2));
				excelTemplate.setSheetName((String) rs.getObject(3));
				excelTemplate.setQueryClob(ReportUtil.fromClobToString((Clob) rs.getObject(4)));
				// ExportFromDB decodes the workbook from the first element only, so later elements
				// leave it unset.
				if (!insertclob) {
					excelTemplate.setExcelTemplateClob(ReportUtil.fromClobToString((Clob) rs.getObject(15)));
				}
				insertclob = true;
				listTemplate.add(excelTemplate);
			}
		} catch (IOException | ParseException | ClassNotFoundException | SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (con != null)
					con.close();
				if (stmt != null)
					stmt.close();
				if (rs != null)
					rs.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return listTemplate;
	}

	public static List<String> getUpdatedBookName() {

		List<String> listBook = new ArrayList<String>();
		try {
			DBConfig dbConfig = ReportUtil.getDBConfig("DBConfig");
			Class.forName("oracle.jdbc.driver.OracleDriver");
			StringBuilder link = new StringBuilder();
			link.append("jdbc:oracle:thin:").append(dbConfig.getUserName()).append("@//")
					.append(dbConfig.getHostName()).append(":").append(dbConfig.getPort()).append("/")
					.append(dbConfig.getServiceName());

			con = DriverManager.getConnection(link.toString(), dbConfig.getUserName(), dbConfig.getPassword());
			stmt = con.createStatement();
			String query = "select distinct book_name from IE_APP_ONLINE.fh_reporting where eff_end_dt is null";
			rs = stmt.executeQuery(query);
			while (rs.next()) {
				listBook.add((String) rs.getObject(1));

			}
		} catch (IOException | ParseException | ClassNotFoundException | SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (con != null)
					con.close();
				if (stmt != null)
					stmt.close();
				if (rs != null)
					rs.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return listBook;
	}

}
