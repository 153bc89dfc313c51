/*
 * Overrides query building of the Hibernate report data DAO. It reads the report setup from the
 * configuration's resource map, takes the query the superclass builds, binds the two date
 * parameters and switches the result rows to alias-keyed maps.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.report.ReportParameters;
import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.model.report.scheduled.DateRangeBoundary;
import gov.va.med.ccht.service.report.ReportConstants;
import gov.va.med.fw.report.ReportConfiguration;
import gov.va.med.fw.report.data.ReportDataException;
import gov.va.med.fw.report.data.hibernate.HibernateReportDataDAO;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.hibernate.ejb.QueryImpl;
import org.hibernate.transform.Transformers;

/**
 * The records of a standard report: its named query, with the report's date range bound as
 * fromDate and toDate (worked out from the boundaries of the report parameters at the time the
 * report is built; a missing boundary leaves that side open), each row a map keyed by the query's
 * column aliases.
 */
public class StandardReportDataDAO extends HibernateReportDataDAO implements ReportConstants {

	private static final long serialVersionUID = 8217954640118532166L;

	@Override
	protected Query buildQuery(ReportConfiguration config, EntityManager em) throws ReportDataException {
		ReportParameters parameters = ((ReportSetup) config.getResourceMapping().get(REPORT_SETUP)).getReportParameters();
		// Taken once, so both boundaries and the open upper end refer to the same instant.
		Date now = new Date();
		DateRangeBoundary from = (parameters != null) ? parameters.getScheduledReportFromDate() : null;
		DateRangeBoundary to = (parameters != null) ? parameters.getScheduledReportToDate() : null;
		Query query = super.buildQuery(config, em);
		// An open lower end becomes new Date(0), the start of the epoch, so no row is cut off
		// below; an open upper end becomes now.
		query.setParameter("fromDate", (from != null) ? from.calculateDate(now) : new Date(0));
		query.setParameter("toDate", (to != null) ? to.calculateDate(now) : now);
		((QueryImpl) query).getHibernateQuery().setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		return query;
	}
}
