/*
 * Reads and writes QIR rows. saveQIR hands a QIR to the generic save, and searchQIR and
 * getVendorResponseDueQIRIds build native SQL with named parameters on ht.qir.
 * getVendorResponseDueDate reads one date through a JPA query on the QIR entity. The methods share
 * no state, so they can be called in any order.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRSearchParameters;
import gov.va.med.ccht.persistent.QIRDAO;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.persistent.hibernate.QueryAndParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.apache.commons.lang.time.DateUtils;
import org.springframework.dao.DataAccessException;

/**
 * Saves and searches the QIRs (table ht.qir).
 */
public class QIRDAOImpl extends GenericDAOImpl implements QIRDAO {

	public QIR saveQIR(QIR qir) throws DAOException {
		return (QIR) saveObject(qir);
	}

	/**
	 * @return a row per QIR of the vendor given whose summary holds the text given: its id, vendor
	 *         name, summary and vendor response due date, by id
	 */
	public List<Object[]> searchQIR(QIRSearchParameters parms) throws DAOException {
		// A null parms fails here with IllegalArgumentException, before any of its getters is
		// called.
		Validate.notNull(parms, "The search parameters are required");
		// The always-true WHERE 1 = 1 lets each optional filter begin with AND. The LEFT JOIN
		// keeps QIRs that have no matching vendor; for those the vendor name comes back null.
		QueryAndParams query = new QueryAndParams("SELECT q.id, v.Vendor_Name, q.summary, q.vendor_response_due_date"
				+ " FROM ht.qir q LEFT JOIN Vendor v ON v.Vendor_ID = q.vendor_id WHERE 1 = 1");
		if (StringUtils.isNotBlank(parms.getVendorId())) {
			query.append(" AND q.vendor_id = :vendorId");
			query.addParam("vendorId", parms.getVendorId().trim());
		}
		if (StringUtils.isNotBlank(parms.getSummary())) {
			query.append(" AND q.summary LIKE :summary");
			// The text is wrapped for a contains match: summary "leak" binds "%leak%". Unlike the
			// vendor id, it is not trimmed.
			query.addParam("summary", "%" + parms.getSummary() + "%");
		}
		query.append(" ORDER BY q.id");
		return executeSQLQuery(query);
	}

	/**
	 * @return the ids of the QIRs whose vendor response was due before today
	 */
	public List<String> getVendorResponseDueQIRIds() throws DAOException {
		QueryAndParams query = new QueryAndParams("SELECT q.id FROM ht.qir q WHERE q.vendor_response_due_date < :today"
				+ " ORDER BY q.id");
		// The time is truncated to midnight, so a QIR due today is not listed yet, while one due
		// yesterday is.
		query.addParam("today", DateUtils.truncate(new Date(), Calendar.DATE));
		List<String> ids = new ArrayList<String>();
		for (Iterator i = executeSQLQuery(query).iterator(); i.hasNext();) {
			// Each element is turned into text with String.valueOf, whatever type the id column
			// comes back as.
			ids.add(String.valueOf(i.next()));
		}
		return ids;
	}

	/**
	 * @return the QIR's vendor response due date; null when it has none or there is no such QIR
	 */
	public Date getVendorResponseDueDate(String qirId) throws DAOException {
		List dates;
		try {
			// Blanks are trimmed first, so " 12 " reads as 12. A null or non-numeric id such as
			// "12a" makes Long.valueOf throw NumberFormatException, which is reported as a
			// DAOException.
			dates = getJpaTemplate().findByNamedParams("select q.vendorResponseDueDate from " + QIR.class.getName()
					+ " q where q.id = :id", Collections.singletonMap("id", Long.valueOf(StringUtils.trim(qirId))));
		} catch (NumberFormatException e) {
			throw new DAOException("Not a QIR id: " + qirId, e);
		} catch (DataAccessException e) {
			throw new DAOException("Unable to get the vendor response due date of QIR " + qirId, e);
		}
		return dates.isEmpty() ? null : (Date) dates.get(0);
	}
}
