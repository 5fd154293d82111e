package application.DAO;

import application.util.ReportUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import model.DBConfig;
import model.ExcelTemplate;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFTable;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTable;

public class ExportFromDB {

	private static final File RESULT_PATH = new File(System.getProperty("user.dir") + "//result//");

	static Connection con = null;
	static Statement stmt = null;
	static ResultSet rs = null;
	static XSSFWorkbook book = null;

	/**
	 * Builds one workbook per book. It decodes the template from the first row, fills the first
	 * table of each named sheet with the rows of that sheet's query, and writes
	 * result/<bookName>.xlsx. Errors are printed to stdout.
	 */
	public static void ExportFromDBToExcel(String bookName, DBConfig dbConfig) {

		try {
			int j = 1;
			List<ExcelTemplate> template = ExcelTemplateDAO.getUpdatedExcelTemplate(bookName);

			// decode the base64 encoded string
			byte[] decodedTemplate = Base64.getDecoder().decode(template.get(0).getExcelTemplateClob());

			// create a InputStream to copy the decoded information
			InputStream stream = new ByteArrayInputStream(decodedTemplate);

			// open Excel file
			book = new XSSFWorkbook(stream);

			Class.forName("oracle.jdbc.driver.OracleDriver");
			StringBuilder link = new StringBuilder();
			link.append("jdbc:oracle:thin:").append(dbConfig.getUserName()).append("@//")
					.append(dbConfig.getHostName()).append(":").append(dbConfig.getPort()).append("/")
					.append(dbConfig.getServiceName());

			con = DriverManager.getConnection(link.toString(), dbConfig.getUserName(), dbConfig.getPassword());
			stmt = con.createStatement();

			// for each record on the excel template list
			for (ExcelTemplate sheet : template) {
				System.out.println(sheet.getSheetName());
				
				// get the worksheet to retrieve data into.
				XSSFSheet excelSheet = book.getSheet(sheet.getSheetName());
				
				// get the table object to know the coordinates of the target columns
				XSSFTable table = excelSheet.getTables().get(0);
				CTTable cTTable = table.getCTTable();
				String tableRange = cTTable.getRef();
				// For "B5:F20", cstart is 1 (the zero-based index of column B) and rstart is 5
				// (the header's row number).
				int cstart = ReportUtil.colStart(tableRange);
				int rstart = ReportUtil.rowStart(tableRange);
				
				// instantiate different style for columns
				CellStyle[] cellStyle = ReportUtil.instantiateStyles(book, excelSheet, rstart);
				String query = sheet.getQueryClob();
				rs = stmt.executeQuery(query);

				// metadata gives the number of columns of the result
				ResultSetMetaData rsmd = rs.getMetaData();
				while (rs.next()) {
					// The header at row rstart has zero-based index rstart - 1. With j starting at
					// 1, the first result row lands directly beneath it.
					Row rowOut = excelSheet.createRow(rstart + j - 1);
					for (int i = 0; i < rsmd.getColumnCount(); i++) {
						Object object = rs.getObject(i + 1);
						// Result column i goes under table column i, counted from the table's
						// first column.
						Cell cell = rowOut.createCell(cstart + i);
						if (object != null) {
							// Long and BigDecimal values are written as numbers in format "0",
							// Timestamp as dates, other values as strings, and null as an empty
							// text cell.
							if (object instanceof Long) {
								cell.setCellValue((Long) object);
								cell.setCellStyle(cellStyle[1]);
							} else if (object instanceof Timestamp) {
								cell.setCellValue(new Date(((Timestamp) object).getTime()));
								cell.setCellStyle(cellStyle[2]);
							} else if (object instanceof BigDecimal) {
								cell.setCellValue(((BigDecimal) object).doubleValue());
								cell.setCellStyle(cellStyle[1]);
							} else {
								cell.setCellValue(rs.getString(i + 1));
								cell.setCellStyle(cellStyle[0]);

							}
						} else {
							cell.setCellValue("");
							cell.setCellStyle(cellStyle[0]);
						}
					}
					j++;
				}
				// The end row counts from the header row rstart. For a header on row 5 and 10 result
				// rows, j is 11, so the end row is 15 (data on rows 6-15). For 0 rows, newRange turns
				// the header row into the row below it.
				cTTable.setRef(ReportUtil.newRange(rstart + j - 1, tableRange));
				// Reset the row counter for the next sheet.
				j = 1;
			}
			// The name must end in ".xlsx", because dateTheFiles strips the last five characters.
			String resultPath = RESULT_PATH + "//" + bookName + ".xlsx";

			try (OutputStream os = new FileOutputStream(new File(resultPath))) {
				book.write(os);
			}
			System.out.println("done!");

		} catch (Exception e) {
			System.out.println(e);
		} finally {
			try {
				if (con != null)
					con.close();
				if (stmt != null)
					stmt.close();
				if (rs != null)
					rs.close();
				if (book != null)
					book.close();
			} catch (SQLException | IOException e) {
				e.printStackTrace();
			}
		}

	}

}
