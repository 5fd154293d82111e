/*
 * Runs the whole program through Main.main four times against one database and checks what each
 * run leaves in the result directory. First it runs with no server up. It then starts an H2 TCP
 * server on the configured port and loads the sample script. Next it runs with every template
 * broken, then with the script reloaded and report 3's query changed. Last it breaks report 2's
 * query. It opens each book written and checks table ranges, cell values, types and formats.
 */
package application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import application.util.ReportUtil;

import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;

import model.DBConfig;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.h2.tools.RunScript;
import org.h2.tools.Server;
import org.junit.Test;

/**
 * Runs the program against the Oracle stand-in (stubs/) loaded with stubs/sample.sql.
 */
public class MainTest {

	/**
	 * Made with mkdirs before the first run, because File.list returns null for a directory that
	 * does not exist.
	 */
	private static final File RESULT = new File("result");
	/**
	 * Matches a space, then two digits, a dot, two digits, a dot and four digits, then .xlsx,
	 * after the book name.
	 */
	private static final String DATED = " \\d\\d\\.\\d\\d\\.\\d{4}\\.xlsx";

	@Test
	public void exportsEachCurrentBookAndSkipsABrokenOne() throws Exception {
		// The same settings the program reads, so the server below listens where the program
		// connects.
		DBConfig db = ReportUtil.getDBConfig("DBConfig");
		// No database yet: the book list fails, and the run ends without an error escaping main.
		RESULT.mkdirs();
		Main.main(new String[0]);
		assertEquals(0, RESULT.list().length);

		// -ifNotExists lets the first remote connection create the database under ./target/h2.
		Server server = Server.createTcpServer("-tcpPort", db.getPort(), "-ifNotExists", "-baseDir", "./target/h2")
				.start();
		String url = "jdbc:h2:tcp://localhost:" + db.getPort() + "/" + db.getServiceName() + ";MODE=Oracle";
		try (Connection con = DriverManager.getConnection(url, db.getUserName(), db.getPassword());
				Statement stmt = con.createStatement()) {
			// A template that does not decode fails each book before its connection and workbook
			// are set up; the run goes on and writes nothing.
			RunScript.execute(con, new FileReader("stubs/sample.sql"));
			stmt.executeUpdate("update IE_APP_ONLINE.fh_reporting_files set excel_template_clob = 'not a template'");
			Main.main(new String[0]);
			assertEquals(0, RESULT.list().length);

			// Rerun before the next case, after the template column was overwritten at 150.
			RunScript.execute(con, new FileReader("stubs/sample.sql"));
			// One trade with no counterparty; the third column comes out as a CLOB holding
			// 'unassigned', checked at 189 to 191.
			stmt.executeUpdate(
					"update IE_APP_ONLINE.fh_reporting set query_clob = 'select trade_id, amount, cast(''unassigned'' as clob), trade_dt from IE_APP_ONLINE.trades where counterparty is null' where report_id = 3");
			Main.main(new String[0]);

			String[] names = RESULT.list();
			// Sorting puts Daily Trades before Unassigned Trades, so names[0] and names[1] are
			// known.
			Arrays.sort(names);
			assertEquals(2, names.length);
			assertTrue(names[0], names[0].matches("Daily Trades" + DATED));
			assertTrue(names[1], names[1].matches("Unassigned Trades" + DATED));

			try (XSSFWorkbook book = new XSSFWorkbook(new File(RESULT, names[0]))) {
				XSSFSheet trades = book.getSheet("Trades");
				// The header sits on sheet row 5. getRow(5) is zero-based, so it reads sheet row
				// 6, the first data row.
				assertEquals("B5:E9", trades.getTables().get(0).getCTTable().getRef());
				Row first = trades.getRow(5);
				assertNumber(1, first.getCell(1));
				assertNumber(1500.75, first.getCell(2));
				assertEquals("North Bank", first.getCell(3).getStringCellValue());
				Cell date = first.getCell(4);
				// Numeric cells carry format "0" (see assertNumber), yet 1500.75 keeps its
				// fraction, since a format changes only the display.
				assertEquals("dd-MMM-yy", date.getCellStyle().getDataFormatString());
				assertEquals(Date.from(LocalDate.of(2026, 12, 14).atStartOfDay(ZoneId.systemDefault()).toInstant()),
						date.getDateCellValue());
				// A null counterparty is written as an empty text cell, not a blank cell.
				Cell noCounterparty = trades.getRow(6).getCell(3);
				assertEquals(CellType.STRING, noCounterparty.getCellType());
				assertEquals("", noCounterparty.getStringCellValue());

				XSSFSheet counterparties = book.getSheet("Counterparties");
				// Its header is on row 3, and the template has no row below it.
				assertEquals("B3:C5", counterparties.getTables().get(0).getCTTable().getRef());
				// getRow(3) is sheet row 4, directly below the header on row 3.
				assertEquals("North Bank", counterparties.getRow(3).getCell(1).getStringCellValue());
				assertNumber(1513.25, counterparties.getRow(3).getCell(2));
				assertEquals("South Fund", counterparties.getRow(4).getCell(1).getStringCellValue());
			}
			try (XSSFWorkbook book = new XSSFWorkbook(new File(RESULT, names[1]))) {
				XSSFSheet trades = book.getSheet("Trades");
				assertEquals("B5:E6", trades.getTables().get(0).getCTTable().getRef());
				assertNumber(2, trades.getRow(5).getCell(1));
				assertEquals("unassigned", trades.getRow(5).getCell(3).getStringCellValue());
			}

			stmt.executeUpdate(
					"update IE_APP_ONLINE.fh_reporting set query_clob = 'select no_such_column from IE_APP_ONLINE.trades' where report_id = 2");
			// Report 2 now fails, so its book is skipped while report 3 is still written. The
			// earlier Daily Trades file is no longer in the directory.
			Main.main(new String[0]);

			names = RESULT.list();
			assertEquals(1, names.length);
			assertTrue(names[0], names[0].matches("Unassigned Trades" + DATED));
		} finally {
			server.stop();
		}
	}

	/**
	 * Compares with a delta of 0, so the value must match exactly.
	 */
	private static void assertNumber(double expected, Cell cell) {
		assertEquals(expected, cell.getNumericCellValue(), 0);
		assertEquals("0", cell.getCellStyle().getDataFormatString());
	}

}
