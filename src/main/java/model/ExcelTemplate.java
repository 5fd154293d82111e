/*
 * Carries one report's settings, each filled in through a setter: an id, a book name, a sheet
 * name, the query text and the template text. Only the sheet name, query and template can be read
 * back.
 */
package model;

public class ExcelTemplate {

	private long reportId;
	private String bookName;
	private String sheetName;
	private String queryClob;
	private String excelTemplateClob;

	public void setReportId(long reportId) {
		this.reportId = reportId;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getSheetName() {
		return sheetName;
	}

	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}

	public String getQueryClob() {
		return queryClob;
	}

	public void setQueryClob(String queryClob) {
		this.queryClob = queryClob;
	}

	public String getExcelTemplateClob() {
		return excelTemplateClob;
	}

	public void setExcelTemplateClob(String excelTemplateClob) {
		this.excelTemplateClob = excelTemplateClob;
	}

}
