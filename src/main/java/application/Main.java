/*
 * Runs the whole export: it fetches the active book names, empties the result directory, loads the
 * database settings once, writes one workbook per book and then stamps a date into every file
 * name.
 */
package application;

import application.DAO.ExcelTemplateDAO;
import application.DAO.ExportFromDB;
import application.util.ReportUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import model.DBConfig;

import org.apache.commons.io.FileUtils;
import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.json.simple.parser.ParseException;

public class Main {

	private StandardPBEStringEncryptor encryptor;

	private static final File RESOURCE_FILE = new File(System.getProperty("user.dir") + "//resources//");
	private static final File RESULT_PATH = new File(System.getProperty("user.dir") + "//result");

	public static void main(String[] args) {

		try {
			List<String> bookNames = ExcelTemplateDAO.getUpdatedBookName();
			FileUtils.cleanDirectory(RESULT_PATH);
			DBConfig dBConfig = ReportUtil.getDBConfig("DBConfig");
				for (String report : bookNames) {
					ExportFromDB.ExportFromDBToExcel(report,dBConfig);
					
				}
				// Must follow all exports, since it renames every file in the result directory.
				ReportUtil.dateTheFiles(RESULT_PATH);
		} catch (IOException | ParseException e) {
			e.printStackTrace();
		}

	}

}
