/*
 * Checks ReportUtil's static helpers on their own: table range arithmetic, date stamping of file
 * names, counting sheet rows, and password encryption from SecurityServiceFactory.
 */
package application.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.jasypt.exceptions.EncryptionOperationNotPossibleException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReportUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void tableRangeRules() {
		// The start cell and column letters stay. When the count passes the start row, the end row
		// becomes the count (15 gives F15). When it equals the start row, the end row is one past
		// it (5 gives F6, 3 gives C4).
		assertEquals("B5:F15", ReportUtil.newRange(15, "B5:F20"));
		assertEquals("B5:F6", ReportUtil.newRange(5, "B5:F20"));
		assertEquals("B3:C4", ReportUtil.newRange(3, "B3:C9"));
		// rowStart gives the one-based row of the first cell, and colStart the zero-based column:
		// B is 1 and AA is 26.
		assertEquals(5, ReportUtil.rowStart("B5:F20"));
		assertEquals(1, ReportUtil.colStart("B5:F20"));
		assertEquals(26, ReportUtil.colStart("AA3:AC9"));
	}

	@Test
	public void dateTheFilesAddsTheNextWorkingDay() throws Exception {
		folder.newFile("Book One.xlsx");
		folder.newFile("Book Two.xlsx");
		LocalDate next = LocalDate.now().plusDays(1);
		// Only a Saturday is moved, by two days to Monday.
		if (next.getDayOfWeek() == DayOfWeek.SATURDAY)
			next = next.plusDays(2);
		// The stamp goes after a space, before .xlsx, in month.day.year form.
		String date = DateTimeFormatter.ofPattern("MM.dd.yyyy").format(next);

		ReportUtil.dateTheFiles(folder.getRoot());

		String[] names = folder.getRoot().list();
		Arrays.sort(names);
		assertArrayEquals(new String[] { "Book One " + date + ".xlsx", "Book Two " + date + ".xlsx" }, names);
	}

	@Test
	public void numOfRowsCountsUpToTheLastRow() throws Exception {
		File file = folder.newFile("rows.xlsx");
		try (XSSFWorkbook book = new XSSFWorkbook(); OutputStream os = new FileOutputStream(file)) {
			XSSFSheet sheet = book.createSheet("Data");
			sheet.createRow(0).createCell(0).setCellValue("first");
			// Rows 0 and 4 exist with nothing between them, so the count of 5 is the last index
			// plus one, gaps included.
			sheet.createRow(4).createCell(0).setCellValue("last");
			book.write(os);
		}
		assertEquals(5, ReportUtil.numOfRows(file.getPath(), "Data"));
	}

	@Test
	public void passwordDecryptsOnlyUnderItsMasterKey() {
		PasswordSecurityService service = SecurityServiceFactory.getPasswordSecurityService();
		// A round trip under the factory's master key gives back the plain text.
		assertEquals("secret", service.decrypt(service.encrypt("secret")));

		// Encrypted under another key; decrypting random text under a wrong key passes jasypt's
		// padding check about once in 256 tries, so the text is fixed.
		String foreign = "s9U+rsXwdwLUY03fvIfC+g==";
		// The constructor takes a lambda that returns the master key.
		assertEquals("secret", new PasswordSecurityService(() -> "another key").decrypt(foreign));
		try {
			service.decrypt(foreign);
			// Thrown outside the catch, so a decrypt that returns fails the test.
			throw new AssertionError("decrypted under the wrong master key");
		} catch (EncryptionOperationNotPossibleException expected) {
		}
	}

}
