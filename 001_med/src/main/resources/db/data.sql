-- Lookup rows the application's jobs need. Codes are those the code reads: ReportExportedType.Code,
-- ScheduleType codes 1-7, day of week 1-7 from Sunday and month 1-12 (DayOfWeek, SchedulerUtils),
-- report format 1 (the default format of a report), registration status 1 pending, 2 approved, 3 denied.

INSERT INTO ht.application (application_name) VALUES ('CCHT');
INSERT INTO ht.application_name (code, name) VALUES ('CCHT', 'CCHT');

INSERT INTO ht.registration_status (code, name) VALUES ('1', 'Pending'), ('2', 'Approved'), ('3', 'Denied');
INSERT INTO ht.registration_reason (code, name) VALUES ('1', 'Care Coordination'), ('2', 'DMP Contributor'),
	('3', 'Training Center Staff');

INSERT INTO ht.report_format (code, name) VALUES ('1', 'Summary'), ('2', 'Detail');
INSERT INTO ht.report_export_type (code, name) VALUES ('PDF', 'PDF'), ('XLS', 'Excel');

INSERT INTO ht.schedule_type (code, name) VALUES ('1', 'Day of Week'), ('2', 'Day of Month'), ('3', 'Week Day'),
	('4', 'Day of Quarter'), ('5', 'Week Day of Month'), ('6', 'Month Day'), ('7', 'Date');
INSERT INTO ht.run_frequency (code, name) VALUES ('1', 'Once'), ('2', 'Weekly'), ('3', 'Monthly'),
	('4', 'Quarterly'), ('5', 'Yearly');
INSERT INTO ht.day_of_week (code, name) VALUES ('1', 'Sunday'), ('2', 'Monday'), ('3', 'Tuesday'),
	('4', 'Wednesday'), ('5', 'Thursday'), ('6', 'Friday'), ('7', 'Saturday');
INSERT INTO ht.week_of_month (code, name) VALUES ('1', 'First'), ('2', 'Second'), ('3', 'Third'), ('4', 'Fourth'),
	('L', 'Last');
INSERT INTO ht.day_of_quarter (code, name) VALUES ('1', 'First'), ('15', '15th'), ('L', 'Last');
INSERT INTO ht.day_of_month (code, name) VALUES ('1', '1st'), ('2', '2nd'), ('3', '3rd'), ('4', '4th'), ('5', '5th'),
	('6', '6th'), ('7', '7th'), ('8', '8th'), ('9', '9th'), ('10', '10th'), ('11', '11th'), ('12', '12th'),
	('13', '13th'), ('14', '14th'), ('15', '15th'), ('16', '16th'), ('17', '17th'), ('18', '18th'), ('19', '19th'),
	('20', '20th'), ('21', '21st'), ('22', '22nd'), ('23', '23rd'), ('24', '24th'), ('25', '25th'), ('26', '26th'),
	('27', '27th'), ('28', '28th'), ('L', 'Last');
INSERT INTO ht.month_of_year (code, name) VALUES ('1', 'January'), ('2', 'February'), ('3', 'March'), ('4', 'April'),
	('5', 'May'), ('6', 'June'), ('7', 'July'), ('8', 'August'), ('9', 'September'), ('10', 'October'),
	('11', 'November'), ('12', 'December');

-- the roles of CCHTRoles, and the permission that lets a role run the standard reports
INSERT INTO ht.role (name, application_id) SELECT r.name, a.id FROM ht.application a, (VALUES
	('System Administrator'), ('National Administrator'), ('VISN Administrator'), ('Facility Administrator'),
	('Application Administrator'), ('Management'), ('Care Coordinator'), ('Program Support Assistant'), ('Vendor'),
	('NAC POC'), ('DMP Administrator'), ('DMP Contributor'), ('QIR Originator')) r (name)
	WHERE a.application_name = 'CCHT';
INSERT INTO ht.permission (name, application_id) SELECT 'RUN_STANDARD_REPORTS', id FROM ht.application
	WHERE application_name = 'CCHT';
INSERT INTO ht.role_permission (role_id, permission_id) SELECT r.id, p.id FROM ht.role r, ht.permission p
	WHERE r.name IN ('System Administrator', 'National Administrator', 'VISN Administrator', 'Facility Administrator',
	'Management') AND p.name = 'RUN_STANDARD_REPORTS';

INSERT INTO ht.standard_report (code, name) VALUES ('VRR', 'Vendor Response Rate');
INSERT INTO ht.standard_report_permission (standard_report_id, permission_id) SELECT s.id, p.id
	FROM ht.standard_report s, ht.permission p WHERE s.code = 'VRR' AND p.name = 'RUN_STANDARD_REPORTS';

-- security
-- the federal holidays, on the day each is observed
INSERT INTO ht.federal_holiday (code, name, active_date) VALUES
	('NEW_YEAR', 'New Year''s Day', '2026-01-01'),
	('MLK', 'Birthday of Martin Luther King, Jr.', '2026-01-19'),
	('WASHINGTON', 'Washington''s Birthday', '2026-02-16'),
	('MEMORIAL', 'Memorial Day', '2026-05-25'),
	('JUNETEENTH', 'Juneteenth National Independence Day', '2026-06-19'),
	('INDEPENDENCE', 'Independence Day', '2026-07-03'),
	('LABOR', 'Labor Day', '2026-09-07'),
	('COLUMBUS', 'Columbus Day', '2026-10-12'),
	('VETERANS', 'Veterans Day', '2026-11-11'),
	('THANKSGIVING', 'Thanksgiving Day', '2026-11-26'),
	('CHRISTMAS', 'Christmas Day', '2026-12-25'),
	('NEW_YEAR', 'New Year''s Day', '2027-01-01'),
	('MLK', 'Birthday of Martin Luther King, Jr.', '2027-01-18'),
	('WASHINGTON', 'Washington''s Birthday', '2027-02-15'),
	('MEMORIAL', 'Memorial Day', '2027-05-31'),
	('JUNETEENTH', 'Juneteenth National Independence Day', '2027-06-18'),
	('INDEPENDENCE', 'Independence Day', '2027-07-05'),
	('LABOR', 'Labor Day', '2027-09-06'),
	('COLUMBUS', 'Columbus Day', '2027-10-11'),
	('VETERANS', 'Veterans Day', '2027-11-11'),
	('THANKSGIVING', 'Thanksgiving Day', '2027-11-25'),
	('CHRISTMAS', 'Christmas Day', '2027-12-24');

-- the users of the LDAP stand-in's directory (stubs/directory.ldif), and one denied registration that
-- is not in the directory; registration status 1 pending, 2 approved, 3 denied
INSERT INTO ht.app_user (USER_NAME, FIRST_NAME, LAST_NAME, REGISTRATION_STATUS_ID, REGISTRATION_REASON_ID)
	SELECT u.user_name, u.first_name, u.last_name, s.id, r.id FROM (VALUES
	('aadmin', 'Ann', 'Admin', '2', '1'), ('breporter', 'Bob', 'Reporter', '2', '1'),
	('cvendor', 'Cal', 'Vendor', '1', '2'), ('ddenied', 'Dee', 'Denied', '3', '1'))
	u (user_name, first_name, last_name, status, reason)
	JOIN ht.registration_status s ON s.code = u.status JOIN ht.registration_reason r ON r.code = u.reason;
INSERT INTO ht.user_role (user_id, role_id) SELECT u.id, r.id FROM ht.app_user u, ht.role r, (VALUES
	('aadmin', 'System Administrator'), ('aadmin', 'DMP Administrator'), ('breporter', 'Management'),
	('cvendor', 'Vendor')) ur (user_name, role_name)
	WHERE u.USER_NAME = ur.user_name AND r.name = ur.role_name;

-- census: the modalities, in the order of the counters of CensusActivityVisnRecord
INSERT INTO dbo.Modality VALUES (1, 'Dialogue'), (2, 'Messaging by Device'), (3, 'Messaging by IVR'), (4, 'Browser'),
	(5, 'Messaging Unknown'), (6, 'Measurement'), (7, 'Video'), (8, 'Cell Modem'), (9, 'Satellite'),
	(10, 'Digital Image Capture');

-- dmp: the lookups of the DMPs and the standard library, named as their classes' constants
INSERT INTO ht.dmp_status_type (code, name) VALUES ('1', 'Draft'), ('2', 'Nationally Released');
INSERT INTO ht.dmp_content_type (code, name) VALUES ('1', 'Question'), ('2', 'Education'), ('3', 'Vendor Instruction');
INSERT INTO ht.dmp_stand_lib_content_type (code, name) VALUES ('1', 'Question/Statement'), ('2', 'Educational Content');
INSERT INTO ht.dmp_stand_lib_cat_type (code, name) VALUES ('1', 'Introduction'), ('2', 'Depression'),
	('3', 'Disease Process'), ('4', 'Fatigue'), ('5', 'General Information'), ('6', 'Medications'), ('7', 'Psychosocial'),
	('8', 'Nutrition Related'), ('9', 'Pain Management'), ('10', 'Physical Activity'), ('11', 'Sleep Hygiene'),
	('12', 'Stress Management'), ('13', 'Goal Setting'), ('14', 'Education'), ('15', 'Vendor Instruction');
