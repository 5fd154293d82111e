-- Sample content for the Oracle stand-in (stubs/): the report tables of resources/schema.sql, a
-- small data table, and books whose sheets read it, all over the template stubs/sample.xlsx,
-- stored base64. Paths are read by the stand-in server: start it from the project's root.
DROP SCHEMA IF EXISTS IE_APP_ONLINE CASCADE;
CREATE SCHEMA IE_APP_ONLINE;
RUNSCRIPT FROM 'resources/schema.sql';

CREATE TABLE IE_APP_ONLINE.trades (
	trade_id NUMBER,
	amount NUMBER(12, 2),
	counterparty VARCHAR2(100),
	trade_dt DATE
);
INSERT INTO IE_APP_ONLINE.trades VALUES (1, 1500.75, 'North Bank', DATE '2026-12-14');
INSERT INTO IE_APP_ONLINE.trades VALUES (2, 320.40, NULL, DATE '2026-12-15');
INSERT INTO IE_APP_ONLINE.trades VALUES (3, 78000, 'South Fund', DATE '2026-12-16');
INSERT INTO IE_APP_ONLINE.trades VALUES (4, 12.50, 'North Bank', DATE '2026-12-16');

CREATE ALIAS IF NOT EXISTS BASE64_ENCODE AS 'String encode(byte[] data) { return java.util.Base64.getEncoder().encodeToString(data); }';
INSERT INTO IE_APP_ONLINE.fh_reporting_files VALUES (1, BASE64_ENCODE(FILE_READ('stubs/sample.xlsx')));

INSERT INTO IE_APP_ONLINE.fh_reporting (report_id, book_name, sheet_name, query_clob, file_id, eff_start_dt)
	VALUES (1, 'Daily Trades', 'Trades', 'select trade_id, amount, counterparty, trade_dt from IE_APP_ONLINE.trades order by trade_id', 1, DATE '2026-01-01');
INSERT INTO IE_APP_ONLINE.fh_reporting (report_id, book_name, sheet_name, query_clob, file_id, eff_start_dt)
	VALUES (2, 'Daily Trades', 'Counterparties', 'select counterparty, sum(amount) from IE_APP_ONLINE.trades where counterparty is not null group by counterparty order by counterparty', 1, DATE '2026-01-01');
INSERT INTO IE_APP_ONLINE.fh_reporting (report_id, book_name, sheet_name, query_clob, file_id, eff_start_dt)
	VALUES (3, 'Unassigned Trades', 'Trades', 'select trade_id, amount, counterparty, trade_dt from IE_APP_ONLINE.trades where counterparty is null', 1, DATE '2026-01-01');
INSERT INTO IE_APP_ONLINE.fh_reporting (report_id, book_name, sheet_name, query_clob, file_id, eff_start_dt, eff_end_dt)
	VALUES (4, 'Retired Trades', 'Trades', 'select trade_id, amount, counterparty, trade_dt from IE_APP_ONLINE.trades', 1, DATE '2025-01-01', DATE '2025-12-31');
