package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.inventory.Device;
import gov.va.med.ccht.model.inventory.DeviceDetail;
import gov.va.med.ccht.model.inventory.DeviceRequirement;
import gov.va.med.ccht.model.inventory.DeviceSearchParameters;
import gov.va.med.ccht.model.inventory.DeviceStatusType;
import gov.va.med.ccht.model.inventory.DeviceTrackerLog;
import gov.va.med.ccht.model.inventory.DeviceType;
import gov.va.med.ccht.model.inventory.Facility;
import gov.va.med.ccht.model.inventory.FacilityActivity;
import gov.va.med.ccht.model.inventory.SimpleFacility;
import gov.va.med.ccht.model.inventory.SimpleVisn;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.ccht.model.inventory.Visn;
import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.persistent.InventoryDAO;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.persistent.hibernate.QueryAndParams;
import gov.va.med.fw.ui.model.TermType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.springframework.dao.DataAccessException;

/**
 * The device inventory: reference data (devices, device types, vendors, VISNs, facilities), device
 * units and their status, the inventory reports, device requirements, and the vendor compliance
 * report with its tracker logs and facility activity weeks.
 */
public class InventoryDAOImpl extends GenericDAOImpl implements InventoryDAO {

	/** StandardReport codes of the inventory reports (generateInventoryReports) */
	public static final String DEVICE_INVENTORY_REPORT = "DI";
	public static final String DEVICE_STATUS_REPORT = "DS";
	public static final String DEVICE_FAILURE_REPORT = "DF";
	public static final String DEVICE_SHORTAGE_REPORT = "DSH";

	/** the vendor type left out of the vendor compliance report */
	private static final String DEVELOPMENTAL_VENDOR = "Developmental";

	private static final String DEVICE_UNITS = " FROM Device_Detail dd JOIN Device d ON d.Device_ID = dd.Device_ID"
			+ " JOIN Vendor v ON v.Vendor_ID = dd.Vendor_ID JOIN Facilities f ON f.ID = dd.Facility_ID"
			+ " LEFT JOIN VISN vi ON vi.VISN_ID = f.VISN_ID"
			+ " LEFT JOIN Device_Status s ON s.Device_Detail_ID = dd.Device_Detail_ID";

	private static final String DEVICE_UNIT_GROUPS = " GROUP BY vi.VISN_Name, f.Station_Number, f.Facility_Name,"
			+ " v.Vendor_Name, d.Device_Name ORDER BY vi.VISN_Name, f.Facility_Name, v.Vendor_Name, d.Device_Name";

	public List<Device> getDevices() throws DAOException {
		return find("select d from " + Device.class.getName() + " d order by d.id", null);
	}

	public List<Vendor> getVendors() throws DAOException {
		return find("select v from " + Vendor.class.getName() + " v order by v.id", null);
	}

	public List<Facility> getFacilities() throws DAOException {
		return find("select f from " + Facility.class.getName() + " f order by f.id", null);
	}

	public List<Facility> getFacilities(String visnId) throws DAOException {
		return executeNamedSQLQuery("facilitiesOfVisn", Collections.<String, Object> singletonMap("visnId", toId(visnId)));
	}

	public List<Visn> getVisns() throws DAOException {
		return find("select v from " + Visn.class.getName() + " v order by v.id", null);
	}

	public Device getDevice(String deviceId) throws DAOException {
		return (Device) get(Device.class, deviceId);
	}

	public DeviceType getDeviceType(String deviceTypeId) throws DAOException {
		return (DeviceType) get(DeviceType.class, deviceTypeId);
	}

	/**
	 * @return the device types of the modality, labelled by name, valued by id
	 */
	public List<TermType> getModalityType(int modalityId) throws DAOException {
		QueryAndParams query = new QueryAndParams("SELECT t.name, t.id FROM ht.device_type t"
				+ " WHERE t.modality_id = :modalityId ORDER BY t.name");
		query.addParam("modalityId", Integer.valueOf(modalityId));
		List<TermType> types = new ArrayList<TermType>();
		for (Iterator i = executeSQLQuery(query).iterator(); i.hasNext();) {
			Object[] row = (Object[]) i.next();
			TermType type = new TermType();
			type.setLabel((String) row[0]);
			type.setValue(String.valueOf(row[1]));
			types.add(type);
		}
		return types;
	}

	public Vendor getVendor(String vendorId) throws DAOException {
		return (Vendor) get(Vendor.class, vendorId);
	}

	public Facility getFacility(String facilityId) throws DAOException {
		return (Facility) get(Facility.class, facilityId);
	}

	public Visn getVisn(String visnId) throws DAOException {
		return (Visn) get(Visn.class, visnId);
	}

	public SimpleVisn getSimpleVisn(String visnId) throws DAOException {
		return (SimpleVisn) get(SimpleVisn.class, visnId);
	}

	public List<SimpleVisn> getSimpleVisns() throws DAOException {
		return find("select v from " + SimpleVisn.class.getName() + " v order by v.id", null);
	}

	public SimpleFacility getSimpleFacility(String facilityId) throws DAOException {
		return (SimpleFacility) get(SimpleFacility.class, facilityId);
	}

	public List<SimpleFacility> getSimpleFacilities() throws DAOException {
		return find("select f from " + SimpleFacility.class.getName() + " f order by f.id", null);
	}

	public List<SimpleFacility> getSimpleFacilities(SimpleVisn visn) throws DAOException {
		Validate.notNull(visn, "A VISN is required");
		return executeNamedSQLQuery("simpleFacilitiesOfVisn", Collections.<String, Object> singletonMap("visnId", visn.getId()));
	}

	/**
	 * Runs the inventory report named by the setup's standard report code, over all devices:
	 * <ul>
	 * <li>DI, a row per device unit as DIReportData reads it: VISN, facility, device, serial number,
	 * vendor, activation date, the unit's count (1), whether it has no serial number and whether it
	 * is in use (assigned to a patient), 0 or 1, and the grouping level 0;</li>
	 * <li>DS, per VISN, facility, vendor and device as DeviceStatusReportData reads it: the
	 * facility's station number (location), VISN, facility, vendor, device, the units assigned,
	 * available, refurbished, in repair and decommissioned, all units, and the grouping level 0;</li>
	 * <li>DF, likewise as DeviceFailureReportData reads it: VISN, facility, vendor, device, all
	 * units, the units in repair and their percentage;</li>
	 * <li>DSH, per facility and device type that needs more devices than it has, as
	 * DeviceShortageReportData reads it: VISN, facility, no vendor, device type, devices on hand,
	 * devices needed and the shortage.</li>
	 * </ul>
	 */
	public List<Object[]> generateInventoryReports(ReportSetup setup) throws DAOException {
		Validate.notNull(setup, "A report setup is required");
		Validate.notNull(setup.getStandardReport(), "The setup's standard report is required");
		String code = setup.getStandardReport().getCode();
		QueryAndParams query = new QueryAndParams();
		if (DEVICE_INVENTORY_REPORT.equals(code)) {
			query.append("SELECT vi.VISN_Name, f.Facility_Name, d.Device_Name, dd.Serial_Number, v.Vendor_Name,"
					+ " dd.Activation_Date, 1, CASE WHEN dd.Serial_Number IS NULL THEN 1 ELSE 0 END,"
					+ " CASE WHEN s.Status_Code = :assigned THEN 1 ELSE 0 END, 0" + DEVICE_UNITS
					+ " ORDER BY vi.VISN_Name, f.Facility_Name, d.Device_Name, dd.Serial_Number");
			query.addParam("assigned", DeviceStatusType.ASSIGNED);
		} else if (DEVICE_STATUS_REPORT.equals(code)) {
			query.append("SELECT f.Station_Number, vi.VISN_Name, f.Facility_Name, v.Vendor_Name, d.Device_Name,"
					+ countOf("assigned") + "," + countOf("available") + "," + countOf("refurbished") + ","
					+ countOf("repair") + "," + countOf("decommissioned") + ", COUNT(*), 0" + DEVICE_UNITS
					+ DEVICE_UNIT_GROUPS);
			query.addParam("assigned", DeviceStatusType.ASSIGNED);
			query.addParam("available", DeviceStatusType.AVAILABLE);
			query.addParam("refurbished", DeviceStatusType.REFURBISHED);
			query.addParam("repair", DeviceStatusType.REPAIR);
			query.addParam("decommissioned", DeviceStatusType.DECOMMISSIONED);
		} else if (DEVICE_FAILURE_REPORT.equals(code)) {
			query.append("SELECT vi.VISN_Name, f.Facility_Name, v.Vendor_Name, d.Device_Name, COUNT(*),"
					+ countOf("repair") + ", " + countOf("repair") + " * 100 / COUNT(*)" + DEVICE_UNITS
					+ DEVICE_UNIT_GROUPS);
			query.addParam("repair", DeviceStatusType.REPAIR);
		} else if (DEVICE_SHORTAGE_REPORT.equals(code)) {
			query.append("SELECT vi.VISN_Name, f.Facility_Name, CAST(NULL AS VARCHAR(50)), t.name, r.Devices_On_Hand,"
					+ " r.Devices_Needed, r.Devices_Needed - r.Devices_On_Hand FROM Device_Requirement r"
					+ " JOIN ht.device_type t ON t.id = r.Device_Type_ID JOIN Facilities f ON f.ID = r.Facility_ID"
					+ " LEFT JOIN VISN vi ON vi.VISN_ID = f.VISN_ID WHERE r.Devices_Needed > r.Devices_On_Hand"
					+ " ORDER BY vi.VISN_Name, f.Facility_Name, t.name");
		} else {
			throw new DAOException("No inventory report has the code " + code);
		}
		return executeSQLQuery(query);
	}

	/**
	 * @return a row per device unit matching the vendor, facility and serial number given: the
	 *         unit's id, VISN, facility, device, vendor, serial number, activation date and status
	 *         code
	 */
	public List<Object[]> searchDevice(DeviceSearchParameters searchParams) throws DAOException {
		Validate.notNull(searchParams, "The search parameters are required");
		QueryAndParams query = new QueryAndParams("SELECT dd.Device_Detail_ID, vi.VISN_Name, f.Facility_Name,"
				+ " d.Device_Name, v.Vendor_Name, dd.Serial_Number, dd.Activation_Date, s.Status_Code"
				+ DEVICE_UNITS + " WHERE 1 = 1");
		if (StringUtils.isNotBlank(searchParams.getVendorId())) {
			query.append(" AND dd.Vendor_ID = :vendorId");
			query.addParam("vendorId", toId(searchParams.getVendorId()));
		}
		if (StringUtils.isNotBlank(searchParams.getFacilityId())) {
			query.append(" AND dd.Facility_ID = :facilityId");
			query.addParam("facilityId", toId(searchParams.getFacilityId()));
		}
		if (StringUtils.isNotBlank(searchParams.getSerialNumber())) {
			query.append(" AND dd.Serial_Number = :serialNumber");
			query.addParam("serialNumber", searchParams.getSerialNumber());
		}
		query.append(" ORDER BY dd.Device_Detail_ID");
		return executeSQLQuery(query);
	}

	/**
	 * @return the vendor compliance rows (report end date, vendor, device count, model name count,
	 *         serial number count) of the latest report week up to the to-date, by vendor name
	 */
	public List<Object[]> generateVCCurrentReport(DeviceSearchParameters searchParams) throws DAOException {
		Validate.notNull(searchParams, "The search parameters are required");
		QueryAndParams query = new QueryAndParams("SELECT MAX(Report_End_Date) FROM Vendor_Compliance");
		if (searchParams.getToDate() != null) {
			query.append(" WHERE Report_End_Date <= :toDate");
			query.addParam("toDate", searchParams.getToDate());
		}
		DeviceSearchParameters week = new DeviceSearchParameters();
		week.setVendorId(searchParams.getVendorId());
		week.setFromDate((Date) executeSQLQuery(query).get(0));
		if (week.getFromDate() == null) {
			return new ArrayList<Object[]>();
		}
		week.setToDate(week.getFromDate());
		return getVendorCompliance(week, " ORDER BY v.Vendor_Name");
	}

	/**
	 * @return the vendor compliance rows of the report weeks from the from-date to the to-date, the
	 *         latest week first
	 */
	public List<Object[]> generateVCHistoryReport(DeviceSearchParameters searchParams) throws DAOException {
		return getVendorCompliance(searchParams, " ORDER BY c.Report_End_Date DESC, v.Vendor_Name");
	}

	/**
	 * @return the same rows as the history, as a series per vendor: by vendor name, then week
	 */
	public List<Object[]> generateVCReportCharts(DeviceSearchParameters searchParams) throws DAOException {
		return getVendorCompliance(searchParams, " ORDER BY v.Vendor_Name, c.Report_End_Date");
	}

	public List<DeviceRequirement> getDeviceRequirements(SimpleFacility facility) throws DAOException {
		Validate.notNull(facility, "A facility is required");
		return find("select r from " + DeviceRequirement.class.getName()
				+ " r where r.facility.id = :facilityId order by r.id", Collections.<String, Object> singletonMap(
				"facilityId", facility.getId()));
	}

	/**
	 * @return the device unit of the serial number given, or null
	 */
	public DeviceDetail getDeviceDetail(DeviceSearchParameters searchParams) throws DAOException {
		Validate.notNull(searchParams, "The search parameters are required");
		List details = find("select d from " + DeviceDetail.class.getName()
				+ " d where d.serialNumber = :serialNumber order by d.id", Collections.<String, Object> singletonMap(
				"serialNumber", searchParams.getSerialNumber()));
		return details.isEmpty() ? null : (DeviceDetail) details.get(0);
	}

	public List<DeviceTrackerLog> getUnprocessedDeviceTrackerLogs() throws DAOException {
		return find("select l from " + DeviceTrackerLog.class.getName() + " l where l.processed = false order by l.id",
				null);
	}

	public List<Vendor> getActiveVendorsForComplianceReport() throws DAOException {
		return executeNamedSQLQuery("vendorsNotOfType", Collections.<String, Object> singletonMap("vendorType",
				DEVELOPMENTAL_VENDOR));
	}

	public void setVendorComplianceReportCompletion(List<DeviceTrackerLog> allLogs) throws DAOException {
		Validate.notNull(allLogs, "The logs are required");
		for (DeviceTrackerLog log : allLogs) {
			log.setProcessed(Boolean.TRUE);
			saveObject(log);
		}
	}

	/**
	 * @return one facility activity of each report week, the latest week first
	 */
	public List<FacilityActivity> getFacilityActivitiesReportWeeks() throws DAOException {
		String entity = FacilityActivity.class.getName();
		return find("select a from " + entity + " a where a.id in (select min(b.id) from " + entity
				+ " b group by b.reportWeek) order by a.reportWeek desc", null);
	}

	private List<Object[]> getVendorCompliance(DeviceSearchParameters searchParams, String orderBy) throws DAOException {
		Validate.notNull(searchParams, "The search parameters are required");
		QueryAndParams query = new QueryAndParams("SELECT c.Report_End_Date, v.Vendor_Name, c.Device_Count,"
				+ " c.Model_Name_Count, c.Serial_Number_Count FROM Vendor_Compliance c"
				+ " JOIN Vendor v ON v.Vendor_ID = c.Vendor_ID WHERE 1 = 1");
		if (StringUtils.isNotBlank(searchParams.getVendorId())) {
			query.append(" AND c.Vendor_ID = :vendorId");
			query.addParam("vendorId", toId(searchParams.getVendorId()));
		}
		if (searchParams.getFromDate() != null) {
			query.append(" AND c.Report_End_Date >= :fromDate");
			query.addParam("fromDate", searchParams.getFromDate());
		}
		if (searchParams.getToDate() != null) {
			query.append(" AND c.Report_End_Date <= :toDate");
			query.addParam("toDate", searchParams.getToDate());
		}
		query.append(orderBy);
		return executeSQLQuery(query);
	}

	/** the count of device units whose status is the code bound to the parameter */
	private String countOf(String statusParam) {
		return " SUM(CASE WHEN s.Status_Code = :" + statusParam + " THEN 1 ELSE 0 END)";
	}

	private Object get(Class entityClass, String id) throws DAOException {
		try {
			return getJpaTemplate().find(entityClass, toId(id));
		} catch (DataAccessException e) {
			throw new DAOException("Unable to get " + entityClass.getName() + " " + id, e);
		}
	}

	private List find(String query, Map<String, Object> params) throws DAOException {
		try {
			return getJpaTemplate().findByNamedParams(query,
					params == null ? new HashMap<String, Object>() : params);
		} catch (DataAccessException e) {
			throw new DAOException("Unable to run the query " + query, e);
		}
	}

	private Long toId(String id) throws DAOException {
		try {
			return Long.valueOf(StringUtils.trim(id));
		} catch (NumberFormatException e) {
			throw new DAOException("Not an id: " + id, e);
		}
	}
}
