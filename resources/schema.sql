-- Report definitions read by ExcelTemplateDAO. fh_reporting keeps exactly 14 columns: the template
-- clob joined from fh_reporting_files is read at position 15 of "a.*, b.excel_template_clob".

CREATE TABLE IE_APP_ONLINE.fh_reporting_files (
	file_id NUMBER PRIMARY KEY,
	excel_template_clob CLOB
);

CREATE TABLE IE_APP_ONLINE.fh_reporting (
	report_id NUMBER PRIMARY KEY,
	book_name VARCHAR2(200) NOT NULL,
	sheet_name VARCHAR2(31) NOT NULL,
	query_clob CLOB NOT NULL,
	file_id NUMBER NOT NULL REFERENCES IE_APP_ONLINE.fh_reporting_files (file_id),
	report_desc VARCHAR2(400),
	report_owner VARCHAR2(100),
	frequency VARCHAR2(20),
	created_by VARCHAR2(100),
	created_dt DATE,
	updated_by VARCHAR2(100),
	updated_dt DATE,
	eff_start_dt DATE,
	eff_end_dt DATE
);
