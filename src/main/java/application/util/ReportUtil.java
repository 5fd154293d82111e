/*
 * Helpers for the export run: loading database settings from resources/UDDR.json with a decrypted
 * password, reading and rewriting Excel ranges such as "B5:F20" to size a sheet's table, building
 * cell styles, reading CLOBs as text and dating the result files. colStart, rowStart and newRange
 * all expect column letters, then row digits, then a colon before the end cell.
 */
package application.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.SQLException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import model.DBConfig;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class ReportUtil {

	private static final File RESOURCE_FILE = new File(System.getProperty("user.dir") + "//resources//");

	/**
	 * Cuts the last five characters (the .xlsx extension) from each name and appends tomorrow's
	 * date, or the Monday after when tomorrow is a Saturday: run on a Friday, tomorrow is
	 * Saturday, so plusDays(3) gives Monday. Always returns null.
	 */
	public static List<String> dateTheFiles(File directory) throws IOException {

		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MM.dd.yyyy");
		LocalDate today = LocalDate.now();
		System.out.println(formatter.format(today.plusDays(1)));

		for (File file : directory.listFiles()) {
			String nameDated = file.getName();
			nameDated = nameDated.substring(0, nameDated.length() - 5);

			if (today.plusDays(1).getDayOfWeek() == DayOfWeek.SATURDAY)
				nameDated = nameDated + " " + formatter.format(today.plusDays(3)) + ".xlsx";
			else
				nameDated = nameDated + " " + formatter.format(today.plusDays(1)) + ".xlsx";

			File origin = new File(directory, file.getName());
			File originDated = new File(directory, nameDated);
			origin.renameTo(originDated);
		}
		return null;
	}

	public static int numOfRows(String fileIn, String worksheetIn) throws FileNotFoundException, IOException {

		int result = 0;

		XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(fileIn));
		XSSFSheet myExcelSheet = book.getSheet(worksheetIn);
		// getLastRowNum is zero-based, so a last row at index 19 gives 20.
		result = myExcelSheet.getLastRowNum() + 1;
		return result;
	}

	/**
	 * The argument names a top-level key of UDDR.json; the password there is stored encrypted and
	 * is decrypted before it goes into the DBConfig.
	 */
	public static DBConfig getDBConfig(String config) throws IOException, ParseException {
		String jsonFilePath = RESOURCE_FILE.getAbsolutePath() + "//" + "UDDR.json";
		FileReader reader = new FileReader(jsonFilePath);
		JSONParser jsonParser = new JSONParser();
		JSONObject jsonRoot = (JSONObject) jsonParser.parse(reader);
		reader.close();
		JSONObject jsonFile = (JSONObject) jsonRoot.get(config);
		DBConfig dBConfig = new DBConfig();
		dBConfig.setUserName((String) jsonFile.get("userName"));
		String defaultPassword = SecurityServiceFactory.getPasswordSecurityService()
				.decrypt((String) jsonFile.get("password"));
		dBConfig.setPassword(defaultPassword);
		dBConfig.setHostName((String) jsonFile.get("hostName"));
		dBConfig.setPort((String) jsonFile.get("port"));
		dBConfig.setServiceName((String) jsonFile.get("serviceName"));

		return dBConfig;
	}

	/**
	 * Replaces the end row of a range: newRange(15, "B5:F20") gives "B5:F15". A zero-row export
	 * passes the header row, which is raised by one so one row stays below the header.
	 */
	public static String newRange(int newRow, String oldRange) {

		int i = 0;
		String result = oldRange;
		// Three scans move i to the first digit, then the end cell's first letter, then the end
		// row's first digit: for "B5:F20" that is 1, 3, then 4, so the result is "B5:F" plus
		// newRow.
		for (i = 0; i < oldRange.length(); i++) {
			if (Character.isDigit(oldRange.charAt(i)))
				break;
		}
		for (int k = i; k < oldRange.length(); k++) {
			if (Character.isLetter(oldRange.charAt(k))) {
				i = k;
				break;
			}
		}
		for (int l = i; l < oldRange.length(); l++) {
			if (Character.isDigit(oldRange.charAt(l))) {
				i = l;
				break;
			}
		}
		if (newRow == rowStart(oldRange))
			newRow = newRow + 1;
		result = result.substring(0, i);
		result = result + newRow;
		return result;
	}

	/**
	 * Parses the digits from the first digit up to the colon: "B5:F20" gives 5.
	 */
	public static int rowStart(String s) {
		int i = 0;
		int k = 0;
		for (i = 0; i < s.length(); i++) {
			if (Character.isDigit(s.charAt(i)))
				break;
		}
		for (k = i; k < s.length(); k++) {
			if (s.charAt(k) == ':')
				break;
		}
		return Integer.valueOf(s.substring(i, k));
	}

	/**
	 * Zero-based column of the start cell: "AB3:C9" gives letters "AB", which titleToNumber makes
	 * 28, so 27.
	 */
	public static int colStart(String s) {
		int i = 0;
		for (i = 0; i < s.length(); i++) {
			if (Character.isDigit(s.charAt(i)))
				break;
		}
		return titleToNumber(s.substring(0, i)) - 1;
	}

	/**
	 * Reads uppercase letters as base 26 with A as 1: "AB" gives 1*26+2 = 28.
	 */
	static int titleToNumber(String s) {
		int result = 0;
		for (int i = 0; i < s.length(); i++) {
			result *= 26;
			result += s.charAt(i) - 'A' + 1;
		}
		return result;
	}

	public static CellStyle[] instantiateStyles(XSSFWorkbook book, XSSFSheet excelSheet, int rstart) {

		CellStyle style = book.createCellStyle();
		CellStyle styleN = book.createCellStyle();
		CellStyle styleD = book.createCellStyle();
		CreationHelper createHelper = book.getCreationHelper();

		// this is to clone any type of style from the Excel template
		if (excelSheet.getRow(rstart) != null && excelSheet.getRow(rstart).getCell(1) != null) {
			// Row index rstart is the sheet row just below the header row numbered rstart, and
			// cell 1 is column B; all three styles copy that cell's style when it exists.
			style.cloneStyleFrom(excelSheet.getRow(rstart).getCell(1).getCellStyle());
			styleN.cloneStyleFrom(excelSheet.getRow(rstart).getCell(1).getCellStyle());
			styleD.cloneStyleFrom(excelSheet.getRow(rstart).getCell(1).getCellStyle());
		}

		// Index 0 stays a plain copy for text, 1 shows whole numbers and 2 shows dates;
		// ExportFromDB picks them by value type.
		styleN.setDataFormat(createHelper.createDataFormat().getFormat("0"));
		styleD.setDataFormat(createHelper.createDataFormat().getFormat("dd-MMM-yy"));
		CellStyle[] cellStyle = new CellStyle[3];
		cellStyle[0] = style;
		cellStyle[1] = styleN;
		cellStyle[2] = styleD;

		return cellStyle;

	}

	/**
	 * Reads the stream one character at a time; returns null if reading fails.
	 */
	public static String fromClobToString(Clob clob) {

		try {
			Reader r = clob.getCharacterStream();
			StringBuilder buffer = new StringBuilder();
			int ch;
			while ((ch = r.read()) != -1)
				buffer.append((char) ch);
			return buffer.toString();
		} catch (SQLException | IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
