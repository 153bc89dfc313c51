/*
 * Builds one native SQL query from the report criteria, runs it through the inherited
 * executeSQLQuery and turns each row into a CategoryOfCareRecord. CategoryOfCareResult then
 * arranges those records into per-vendor rows and a totals row. The all-vendors and by-vendor
 * entry points share both steps and differ only in whether a vendor number filters the query.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.coc.CategoryOfCareRecord;
import gov.va.med.ccht.model.coc.CategoryOfCareReportParameters;
import gov.va.med.ccht.model.coc.CategoryOfCareResult;
import gov.va.med.ccht.persistent.CategoryOfCareReportDAO;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.persistent.hibernate.QueryAndParams;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO to generate the Category of Care Report: the census patients of the weeks from reportStartDate
 * to weekEndingDate, counted per vendor and category of care.
 */
public class CategoryOfCareReportDAOImpl extends GenericDAOImpl implements CategoryOfCareReportDAO {

	@Override
	public CategoryOfCareResult getNationalReportAllVendors(CategoryOfCareReportParameters criteria)
			throws DAOException {
		return getReport(getQueryAndParams(criteria, null));
	}

	@Override
	public CategoryOfCareResult getNationalReportByVendor(CategoryOfCareReportParameters criteria)
			throws DAOException {
		// Needs criteria.getVendor() to be set, because its value is passed on as the vendor
		// number.
		return getReport(getQueryAndParams(criteria, criteria.getVendor().getValue()));
	}

	private CategoryOfCareResult getReport(QueryAndParams queryAndParams) throws DAOException {
		CategoryOfCareResult retVal = new CategoryOfCareResult();
		List<CategoryOfCareRecord> records = new ArrayList<CategoryOfCareRecord>();
		for (Object row : executeSQLQuery(queryAndParams)) {
			// Column order follows the SELECT list: category, vendor_name, PatientCnt.
			Object[] record = (Object[]) row;
			CategoryOfCareRecord nextRecord = new CategoryOfCareRecord();
			// The category_of_care value is stored as the record's id.
			nextRecord.setId((Integer) record[0]);
			nextRecord.setVendorName((String) record[1]);
			nextRecord.setNumResults((Integer) record[2]);
			records.add(nextRecord);
		}
		// The records are handed over before the result's three build steps, which then run on it
		// in this order.
		retVal.setRecords(records);
		retVal.setRecordsKeyedByVendor();
		retVal.buildCategoryOfCareRows();
		retVal.buildCategorOfCareTotalsRow();
		return retVal;
	}

	private QueryAndParams getQueryAndParams(CategoryOfCareReportParameters criteria, String vendorNumber) {
		QueryAndParams queryAndParams = new QueryAndParams();
		StringBuilder sql = new StringBuilder();
		// COUNT DISTINCT means a patient listed in several weekly censuses of the range counts
		// only once per vendor and category.
		sql.append(" SELECT a.category_of_care, v.vendor_name, COUNT (DISTINCT a.patient_id) PatientCnt");
		sql.append(" FROM censuspatient a, census b, vendor v WHERE a.census_id = b.census_id");
		sql.append(" AND b.vendor_id = v.vendor_id AND a.category_of_care IS NOT NULL");
		// The range applies to each census's start date, so a census that starts on weekEndingDate
		// itself is still included.
		sql.append(" AND b.report_start_date BETWEEN :reportStartDate AND :weekEndingDate");
		// As in the response rate report, a patient counts if enrolled by the end of the weeks and
		// not disenrolled before their start.
		sql.append(" AND a.enrollment_date <= :weekEndingDate AND (a.disenrollment_date IS NULL");
		sql.append(" OR a.disenrollment_date >= :reportStartDate)");
		// A null vendor number keeps all vendors in, and no vendorNumber parameter is bound.
		if (vendorNumber != null) {
			// the vendor's value is its Vendor_Number, as in the satisfaction survey report
			sql.append(" AND v.vendor_number = :vendorNumber");
			queryAndParams.addParam("vendorNumber", vendorNumber);
		}
		// Grouping by both columns gives one row per vendor and category, and the rows are sorted
		// by vendor name first.
		sql.append(" GROUP BY v.vendor_name, a.category_of_care ORDER BY v.vendor_name, a.category_of_care");
		queryAndParams.append(sql.toString());
		queryAndParams.addParam("reportStartDate", criteria.getReportStartDate());
		queryAndParams.addParam("weekEndingDate", criteria.getWeekEndingDate());
		return queryAndParams;
	}
}
