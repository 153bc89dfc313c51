-- Schema of the application database (H2 1.4.200 in MSSQLServer mode behind the stubs.jdbc.TsqlDriver
-- stand-in, which makes dbo the default schema as on SQL Server). Schema ht holds the application's own
-- tables (users, security, terminology, reports, logs, jobs); dbo holds the programme data that the
-- reports' native SQL reads unqualified (VISNs, facilities, vendors, devices, surveys, census) and the
-- Spring Batch job repository.

CREATE SCHEMA IF NOT EXISTS ht;
CREATE SCHEMA IF NOT EXISTS dbo;

-- dbo: programme data --------------------------------------------------------------------------------

CREATE TABLE dbo.VISN (VISN_ID INT NOT NULL PRIMARY KEY, VISN_Name VARCHAR(50) NOT NULL);
CREATE TABLE dbo.Facilities (ID INT NOT NULL PRIMARY KEY, Facility_Name VARCHAR(100) NOT NULL,
	Station_Number VARCHAR(10), VISN_ID INT REFERENCES dbo.VISN (VISN_ID));
CREATE TABLE dbo.Vendor (Vendor_ID INT NOT NULL PRIMARY KEY, Vendor_Name VARCHAR(50) NOT NULL, Vendor_Number VARCHAR(10));
CREATE TABLE dbo.Device (Device_ID INT NOT NULL PRIMARY KEY, Device_Name VARCHAR(50) NOT NULL);

-- Survey 1 is the VR-12, 2 and 3 the patient satisfaction survey versions 1.0 and 2.0.
CREATE TABLE dbo.Survey (Survey_ID INT NOT NULL PRIMARY KEY, Survey_Name VARCHAR(50) NOT NULL);
CREATE TABLE dbo.Survey_Question (Survey_Question_ID INT NOT NULL PRIMARY KEY,
	Survey_ID INT NOT NULL REFERENCES dbo.Survey (Survey_ID), Question_Number INT NOT NULL,
	Question_Text VARCHAR(1000), Question_Text_Short VARCHAR(200));
-- no Survey_ID here: the question query names Survey_ID unqualified
CREATE TABLE dbo.Survey_Choice (Survey_Choice_ID INT NOT NULL PRIMARY KEY,
	Survey_Question_ID INT NOT NULL REFERENCES dbo.Survey_Question (Survey_Question_ID),
	Choice_Number INT NOT NULL, Choice_Text VARCHAR(200));
CREATE TABLE dbo.Surveyed_Activity (Surveyed_Activity_ID INT NOT NULL PRIMARY KEY,
	Vendor_ID INT REFERENCES dbo.Vendor (Vendor_ID), Device_ID INT REFERENCES dbo.Device (Device_ID),
	VISN_ID INT REFERENCES dbo.VISN (VISN_ID), Facility_ID INT REFERENCES dbo.Facilities (ID));
-- the only table with Received_Date and Survey_Accepted_Status, which the trend and submission queries
-- name unqualified
CREATE TABLE dbo.Surveyed_Activity_Response (Surveyed_Activity_Response_ID INT NOT NULL PRIMARY KEY,
	Surveyed_Activity_ID INT NOT NULL REFERENCES dbo.Surveyed_Activity (Surveyed_Activity_ID),
	Survey_ID INT NOT NULL REFERENCES dbo.Survey (Survey_ID), Survey_Accepted_Status INT DEFAULT 0 NOT NULL,
	Scheduled_Date DATETIME, Received_Date DATETIME, Completed_Date DATETIME,
	Physical_Score DECIMAL(10, 3), Mental_Score DECIMAL(10, 3));
CREATE TABLE dbo.Survey_Response (Survey_Response_ID INT NOT NULL PRIMARY KEY,
	Surveyed_Activity_Response_ID INT NOT NULL REFERENCES dbo.Surveyed_Activity_Response (Surveyed_Activity_Response_ID),
	Survey_Question_ID INT NOT NULL REFERENCES dbo.Survey_Question (Survey_Question_ID), Answer INT);

-- Weekly census of each vendor: rr_res is the patient's response rate in the week (a percentage) and
-- data_age the days since the patient's last data; both are text that may hold 'NA' or '-'.
CREATE TABLE dbo.census (census_id INT NOT NULL PRIMARY KEY, vendor_id INT NOT NULL REFERENCES dbo.Vendor (Vendor_ID),
	report_start_date DATETIME NOT NULL);
CREATE TABLE dbo.censuspatient (census_id INT NOT NULL REFERENCES dbo.census (census_id), patient_id INT NOT NULL,
	rr_res VARCHAR(10), data_age VARCHAR(10), enrollment_date DATETIME, disenrollment_date DATETIME);

-- The weekly compliance code of a census patient: 1 responded all week (rr_res 100 or more), 2 responded
-- part of the week, 3 did not respond (rr_res 0, or no rate and no data for more than 6 days), 4 unknown.
CREATE ALIAS dbo.GetWeeklyCompliance3 DETERMINISTIC AS $$
int getWeeklyCompliance3(String rrRes, String dataAge) {
	String rate = rrRes == null ? "" : rrRes.trim();
	if (rate.matches("\\d+(\\.\\d*)?")) {
		double percent = Double.parseDouble(rate);
		return percent >= 100 ? 1 : (percent > 0 ? 2 : 3);
	}
	String age = dataAge == null ? "" : dataAge.trim();
	return age.matches("\\d+") && Integer.parseInt(age) > 6 ? 3 : 4;
}
$$;

-- dbo: Spring Batch 2.1 job repository (as its schema-h2.sql) ------------------------------------------

CREATE TABLE dbo.BATCH_JOB_INSTANCE (JOB_INSTANCE_ID BIGINT IDENTITY NOT NULL PRIMARY KEY, VERSION BIGINT,
	JOB_NAME VARCHAR(100) NOT NULL, JOB_KEY VARCHAR(32) NOT NULL, CONSTRAINT JOB_INST_UN UNIQUE (JOB_NAME, JOB_KEY));
CREATE TABLE dbo.BATCH_JOB_EXECUTION (JOB_EXECUTION_ID BIGINT IDENTITY NOT NULL PRIMARY KEY, VERSION BIGINT,
	JOB_INSTANCE_ID BIGINT NOT NULL REFERENCES dbo.BATCH_JOB_INSTANCE (JOB_INSTANCE_ID),
	CREATE_TIME TIMESTAMP NOT NULL, START_TIME TIMESTAMP DEFAULT NULL, END_TIME TIMESTAMP DEFAULT NULL,
	STATUS VARCHAR(10), EXIT_CODE VARCHAR(100), EXIT_MESSAGE VARCHAR(2500), LAST_UPDATED TIMESTAMP);
CREATE TABLE dbo.BATCH_JOB_PARAMS (JOB_INSTANCE_ID BIGINT NOT NULL REFERENCES dbo.BATCH_JOB_INSTANCE (JOB_INSTANCE_ID),
	TYPE_CD VARCHAR(6) NOT NULL, KEY_NAME VARCHAR(100) NOT NULL, STRING_VAL VARCHAR(250),
	DATE_VAL TIMESTAMP DEFAULT NULL, LONG_VAL BIGINT, DOUBLE_VAL DOUBLE PRECISION);
CREATE TABLE dbo.BATCH_STEP_EXECUTION (STEP_EXECUTION_ID BIGINT IDENTITY NOT NULL PRIMARY KEY,
	VERSION BIGINT NOT NULL, STEP_NAME VARCHAR(100) NOT NULL,
	JOB_EXECUTION_ID BIGINT NOT NULL REFERENCES dbo.BATCH_JOB_EXECUTION (JOB_EXECUTION_ID),
	START_TIME TIMESTAMP NOT NULL, END_TIME TIMESTAMP DEFAULT NULL, STATUS VARCHAR(10), COMMIT_COUNT BIGINT,
	READ_COUNT BIGINT, FILTER_COUNT BIGINT, WRITE_COUNT BIGINT, READ_SKIP_COUNT BIGINT, WRITE_SKIP_COUNT BIGINT,
	PROCESS_SKIP_COUNT BIGINT, ROLLBACK_COUNT BIGINT, EXIT_CODE VARCHAR(100), EXIT_MESSAGE VARCHAR(2500),
	LAST_UPDATED TIMESTAMP);
CREATE TABLE dbo.BATCH_STEP_EXECUTION_CONTEXT (STEP_EXECUTION_ID BIGINT NOT NULL PRIMARY KEY
	REFERENCES dbo.BATCH_STEP_EXECUTION (STEP_EXECUTION_ID), SHORT_CONTEXT VARCHAR(2500) NOT NULL,
	SERIALIZED_CONTEXT LONGVARCHAR);
CREATE TABLE dbo.BATCH_JOB_EXECUTION_CONTEXT (JOB_EXECUTION_ID BIGINT NOT NULL PRIMARY KEY
	REFERENCES dbo.BATCH_JOB_EXECUTION (JOB_EXECUTION_ID), SHORT_CONTEXT VARCHAR(2500) NOT NULL,
	SERIALIZED_CONTEXT LONGVARCHAR);
CREATE SEQUENCE dbo.BATCH_STEP_EXECUTION_SEQ;
CREATE SEQUENCE dbo.BATCH_JOB_EXECUTION_SEQ;
CREATE SEQUENCE dbo.BATCH_JOB_SEQ;

-- ht: terminology (lookups: id, version, code, name) ---------------------------------------------------

CREATE TABLE ht.application_name (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	code VARCHAR(30) NOT NULL UNIQUE, name VARCHAR(100) NOT NULL);
CREATE TABLE ht.registration_status (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	code VARCHAR(30) NOT NULL UNIQUE, name VARCHAR(100) NOT NULL);
CREATE TABLE ht.registration_reason (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	code VARCHAR(30) NOT NULL UNIQUE, name VARCHAR(100) NOT NULL);
CREATE TABLE ht.report_format (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	code VARCHAR(30) NOT NULL UNIQUE, name VARCHAR(100) NOT NULL);
CREATE TABLE ht.report_export_type (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	code VARCHAR(30) NOT NULL UNIQUE, name VARCHAR(100) NOT NULL);
CREATE TABLE ht.schedule_type (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	code VARCHAR(30) NOT NULL UNIQUE, name VARCHAR(100) NOT NULL);
CREATE TABLE ht.run_frequency (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	code VARCHAR(30) NOT NULL UNIQUE, name VARCHAR(100) NOT NULL);
CREATE TABLE ht.day_of_week (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	code VARCHAR(30) NOT NULL UNIQUE, name VARCHAR(100) NOT NULL);
CREATE TABLE ht.day_of_month (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	code VARCHAR(30) NOT NULL UNIQUE, name VARCHAR(100) NOT NULL);
CREATE TABLE ht.week_of_month (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	code VARCHAR(30) NOT NULL UNIQUE, name VARCHAR(100) NOT NULL);
CREATE TABLE ht.day_of_quarter (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	code VARCHAR(30) NOT NULL UNIQUE, name VARCHAR(100) NOT NULL);
CREATE TABLE ht.month_of_year (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	code VARCHAR(30) NOT NULL UNIQUE, name VARCHAR(100) NOT NULL);
CREATE TABLE ht.federal_holiday (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	code VARCHAR(30) NOT NULL, name VARCHAR(100) NOT NULL, active_date DATETIME NOT NULL);
CREATE TABLE ht.standard_report (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	code VARCHAR(30) NOT NULL UNIQUE, name VARCHAR(100) NOT NULL);

-- ht: security -----------------------------------------------------------------------------------------

CREATE TABLE ht.application (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	application_name VARCHAR(50) NOT NULL UNIQUE);
CREATE TABLE ht.permission (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	name VARCHAR(100) NOT NULL, application_id BIGINT REFERENCES ht.application (id));
CREATE TABLE ht.role (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL, name VARCHAR(100) NOT NULL,
	description VARCHAR(255), inactive BIT DEFAULT 0 NOT NULL, inactive_date DATETIME,
	application_id BIGINT REFERENCES ht.application (id));
CREATE TABLE ht.role_permission (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	role_id BIGINT NOT NULL REFERENCES ht.role (id), permission_id BIGINT NOT NULL REFERENCES ht.permission (id));
CREATE TABLE ht.standard_report_permission (standard_report_id BIGINT NOT NULL REFERENCES ht.standard_report (id),
	permission_id BIGINT NOT NULL REFERENCES ht.permission (id), PRIMARY KEY (standard_report_id, permission_id));

-- the application users; USER_NAME, FIRST_NAME, MIDDLE_NAME and LAST_NAME are read by native SQL
CREATE TABLE ht.app_user (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	USER_NAME VARCHAR(30) NOT NULL UNIQUE, PASSWORD VARCHAR(64), FIRST_NAME VARCHAR(30), MIDDLE_NAME VARCHAR(30),
	LAST_NAME VARCHAR(30), EMAIL VARCHAR(100), TELEPHONE_NUMBER VARCHAR(30), INACTIVE_DATE DATETIME,
	ACCOUNT_LOCK_DATE DATETIME, LOGIN_FAILED_COUNT INT, LOGIN_FAILED_DATE DATETIME, LAST_LOGIN_DATE DATETIME,
	REGISTRATION_STATUS_ID BIGINT REFERENCES ht.registration_status (id),
	REGISTRATION_REASON_ID BIGINT REFERENCES ht.registration_reason (id),
	VISN_ID INT REFERENCES dbo.VISN (VISN_ID), FACILITY_ID INT REFERENCES dbo.Facilities (ID),
	VENDOR_ID INT REFERENCES dbo.Vendor (Vendor_ID),
	CREATED_BY VARCHAR(30), CREATED_ON DATETIME, MODIFIED_BY VARCHAR(30), MODIFIED_ON DATETIME);
CREATE TABLE ht.user_role (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	user_id BIGINT NOT NULL REFERENCES ht.app_user (id), role_id BIGINT NOT NULL REFERENCES ht.role (id));

-- ht: reports, exception log, batch job bookkeeping -----------------------------------------------------

CREATE TABLE ht.scheduled_report (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	user_name VARCHAR(30) NOT NULL, standard_report_id BIGINT REFERENCES ht.standard_report (id),
	file_type_id BIGINT REFERENCES ht.report_export_type (id), email VARCHAR(255), report_generate_date DATETIME,
	report_parameter_text VARCHAR(4000), report_schedule_text VARCHAR(4000));
CREATE TABLE ht.completed_report (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	user_name VARCHAR(30), standard_report_id BIGINT REFERENCES ht.standard_report (id),
	file_type_id BIGINT REFERENCES ht.report_export_type (id), report_parameter_text VARCHAR(4000),
	completed_date DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL, inactivated_date DATETIME);
CREATE TABLE ht.exception_log (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	application_name VARCHAR(30), severity_type VARCHAR(30), message VARCHAR(4000), detail VARCHAR(8000),
	detail_ext VARCHAR(8000), producer_class_name VARCHAR(255), logged_date DATETIME DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE ht.job_result (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	job_name VARCHAR(100) NOT NULL, job_group VARCHAR(100), status VARCHAR(30) NOT NULL, end_date DATETIME,
	statistics VARCHAR(4000));
CREATE TABLE ht.job_config (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	job_name VARCHAR(100) NOT NULL, job_group VARCHAR(100));

-- census
-- The category of care of a census patient: 1 NIC, 2 chronic care, 3 acute care, 4 health promotion and
-- disease prevention, 5 low acuity.
ALTER TABLE dbo.censuspatient ADD category_of_care INT;
-- The census activity of a patient: facility (and so VISN) and modality; the acknowledgement of a vendor's
-- weekly census report: AA accepted, AR rejected, IP in progress.
CREATE TABLE dbo.Modality (Modality_ID INT NOT NULL PRIMARY KEY, Modality_Name VARCHAR(50) NOT NULL);
ALTER TABLE dbo.censuspatient ADD facility_id INT REFERENCES dbo.Facilities (ID);
ALTER TABLE dbo.censuspatient ADD modality_id INT REFERENCES dbo.Modality (Modality_ID);
ALTER TABLE dbo.census ADD ack_type VARCHAR(2);
-- inventory
-- A vendor's type, when it is not a production vendor: Developmental vendors are left out of the
-- vendor compliance report.
CREATE TABLE dbo.Vendor_Type (Vendor_ID INT NOT NULL PRIMARY KEY REFERENCES dbo.Vendor (Vendor_ID),
	Vendor_Type VARCHAR(20) NOT NULL);
-- the device types of a modality, which a facility keeps on hand and needs
CREATE TABLE ht.device_type (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	code VARCHAR(20) NOT NULL, name VARCHAR(100) NOT NULL, modality_id INT REFERENCES dbo.Modality (Modality_ID));
-- one device unit of a vendor at a facility, and its current status (a DeviceStatusType code: AVL available,
-- ASN assigned to a patient, RCY recycle, REF refurbished, RPR in repair, DEC decommissioned)
CREATE TABLE dbo.Device_Detail (Device_Detail_ID INT NOT NULL PRIMARY KEY,
	Device_ID INT NOT NULL REFERENCES dbo.Device (Device_ID), Vendor_ID INT NOT NULL REFERENCES dbo.Vendor (Vendor_ID),
	Facility_ID INT NOT NULL REFERENCES dbo.Facilities (ID), Serial_Number VARCHAR(50), Activation_Date DATE);
CREATE TABLE dbo.Device_Status (Device_Detail_ID INT NOT NULL PRIMARY KEY REFERENCES dbo.Device_Detail (Device_Detail_ID),
	Status_Code VARCHAR(3) NOT NULL, Status_Change_Date DATE);
CREATE TABLE dbo.Device_Requirement (ID BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	Facility_ID INT NOT NULL REFERENCES dbo.Facilities (ID), Device_Type_ID BIGINT NOT NULL REFERENCES ht.device_type (id),
	Devices_On_Hand INT, Devices_Needed INT, Assessment_Date DATE);
-- the device inventory entries of a vendor not yet counted in the vendor compliance report
CREATE TABLE dbo.Device_Tracker_Log (ID BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	Vendor_ID INT NOT NULL REFERENCES dbo.Vendor (Vendor_ID), Processed BIT DEFAULT 0 NOT NULL);
-- the vendor compliance report: per week and vendor, the devices reported and how many have a model name
-- and a serial number
CREATE TABLE dbo.Vendor_Compliance (Report_End_Date DATE NOT NULL, Vendor_ID INT NOT NULL REFERENCES dbo.Vendor (Vendor_ID),
	Device_Count INT NOT NULL, Model_Name_Count INT NOT NULL, Serial_Number_Count INT NOT NULL,
	PRIMARY KEY (Report_End_Date, Vendor_ID));
CREATE TABLE dbo.Facility_Activity (ID BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	Facility_ID INT NOT NULL REFERENCES dbo.Facilities (ID), Vendor_ID INT NOT NULL REFERENCES dbo.Vendor (Vendor_ID),
	Dialogue INT, Patient_Totals INT, Report_Week DATE NOT NULL);
CREATE TABLE ht.qir (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	vendor_id INT REFERENCES dbo.Vendor (Vendor_ID), summary VARCHAR(1000), vendor_response_due_date DATE);

-- dmp
CREATE TABLE ht.dmp_status_type (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	code VARCHAR(30) NOT NULL, name VARCHAR(100) NOT NULL);
CREATE TABLE ht.dmp_content_type (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	code VARCHAR(30) NOT NULL, name VARCHAR(100) NOT NULL);
CREATE TABLE ht.dmp_stand_lib_cat_type (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	code VARCHAR(30) NOT NULL, name VARCHAR(100) NOT NULL);
CREATE TABLE ht.dmp_stand_lib_content_type (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	code VARCHAR(30) NOT NULL, name VARCHAR(100) NOT NULL);
CREATE TABLE ht.dmp (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL, name VARCHAR(100) NOT NULL,
	description VARCHAR(1000), objective VARCHAR(1000), dmp_tag VARCHAR(50), dmp_version VARCHAR(20),
	status_type_id BIGINT REFERENCES ht.dmp_status_type (id), facilitator_id BIGINT REFERENCES ht.app_user (id));
CREATE TABLE ht.dmp_question (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	dmp_id BIGINT NOT NULL REFERENCES ht.dmp (id), question_order INT, content VARCHAR(4000),
	content_type_id BIGINT REFERENCES ht.dmp_content_type (id), frequency VARCHAR(50), locked BIT DEFAULT 0 NOT NULL);
CREATE TABLE ht.dmp_response (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	question_id BIGINT NOT NULL REFERENCES ht.dmp_question (id), response VARCHAR(1000), alert_status VARCHAR(30),
	goto_value VARCHAR(30), edu_content VARCHAR(4000), vendor_inst_content VARCHAR(4000));
CREATE TABLE ht.dmp_tool_user (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	app_user_id BIGINT NOT NULL REFERENCES ht.app_user (id), dmp_id BIGINT REFERENCES ht.dmp (id),
	assigned BIT DEFAULT 0 NOT NULL, reviewer BIT DEFAULT 0 NOT NULL);
CREATE TABLE ht.dmp_review (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	dmp_id BIGINT NOT NULL REFERENCES ht.dmp (id), question_id BIGINT REFERENCES ht.dmp_question (id),
	reviewer_id BIGINT REFERENCES ht.app_user (id), comments VARCHAR(4000));
CREATE TABLE ht.dmp_stand_lib_entry (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	content VARCHAR(4000) NOT NULL, category_id BIGINT REFERENCES ht.dmp_stand_lib_cat_type (id),
	content_type_id BIGINT REFERENCES ht.dmp_stand_lib_content_type (id));
CREATE TABLE ht.dmp_vendor_deployment (id BIGINT IDENTITY PRIMARY KEY, version INT DEFAULT 0 NOT NULL,
	dmp_id BIGINT NOT NULL REFERENCES ht.dmp (id), vendor_id INT NOT NULL REFERENCES dbo.Vendor (Vendor_ID),
	status_type_id BIGINT REFERENCES ht.dmp_status_type (id), facilitator_id BIGINT REFERENCES ht.app_user (id),
	dmp_version VARCHAR(20), deployed_date DATETIME);
