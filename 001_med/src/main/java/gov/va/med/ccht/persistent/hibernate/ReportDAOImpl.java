/*
 * Data access for scheduled and completed reports through the generic DAO. It offers single rows
 * by key, paged searches that pair a count query with an ordered page query, and distinct-value
 * lists for filters. Native SQL on ht.completed_report handles purging and the expiry warning. The
 * only state is the retention period, which purgeCompletedReports reads;
 * getExpiringReportIdUserMap takes its retention as an argument instead.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.report.CompletedReport;
import gov.va.med.ccht.model.report.CompletedReportFieldType;
import gov.va.med.ccht.model.report.ScheduledReport;
import gov.va.med.ccht.model.report.SimpleCompletedReport;
import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.ccht.persistent.ReportDAO;
import gov.va.med.ccht.service.report.CompletedReportsSearchQueryInfo;
import gov.va.med.ccht.service.report.ReportFilterSearchQueryInfo;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.MaxRecordsExceededException;
import gov.va.med.fw.persistent.hibernate.AbstractDAOAction;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.persistent.hibernate.PaginatedQueryExecutor;
import gov.va.med.fw.report.ReportExportedType;
import gov.va.med.fw.service.pagination.SearchQueryInfo;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import org.apache.commons.lang.time.DateUtils;
import org.hibernate.Session;
import org.springframework.dao.DataAccessException;

/**
 * Scheduled and completed (archived) standard reports. A completed report expires
 * daysToRetainCompletedReports days after its completion date, which the database sets.
 */
public class ReportDAOImpl extends GenericDAOImpl implements ReportDAO {

	/**
	 * The number of days a completed report is kept: 365 unless the setter changes it before a
	 * purge.
	 */
	private int daysToRetainCompletedReports = 365;

	public ScheduledReport getScheduledReport(EntityKey<ScheduledReport> key) throws DAOException {
		return (ScheduledReport) getByKey(key);
	}

	public ScheduledReport saveScheduledReport(ScheduledReport scheduledReport) throws DAOException {
		return (ScheduledReport) saveObject(scheduledReport);
	}

	public void deleteScheduledReport(EntityKey<ScheduledReport> key) throws DAOException {
		removeObject(key);
	}

	@SuppressWarnings("unchecked")
	public List<ScheduledReport> searchScheduledReports(ReportFilterSearchQueryInfo queryInfo)
		throws DAOException, MaxRecordsExceededException {
		// The from clause must name the entity with alias r, because search prefixes it with
		// "select count(r)" and "select r".
		return search("from gov.va.med.ccht.model.report.ScheduledReport r", queryInfo);
	}

	public CompletedReport getCompletedReport(EntityKey<CompletedReport> key) throws DAOException {
		return (CompletedReport) getByKey(key);
	}

	public void saveCompletedReport(CompletedReport completedReport) throws DAOException {
		update(completedReport);
	}

	public void saveSimpleCompletedReport(SimpleCompletedReport completedReport) throws DAOException {
		saveObject(completedReport);
	}

	@SuppressWarnings("unchecked")
	public List<SimpleCompletedReport> searchCompletedReports(CompletedReportsSearchQueryInfo queryInfo)
		throws DAOException, MaxRecordsExceededException {
		return search("from gov.va.med.ccht.model.report.SimpleCompletedReport r", queryInfo);
	}

	public void deleteCompletedReport(EntityKey<CompletedReport> key) throws DAOException {
		removeObject(key);
	}

	public SimpleCompletedReport getSimpleCompletedReport(EntityKey<SimpleCompletedReport> key) throws DAOException {
		return (SimpleCompletedReport) getByKey(key);
	}

	@SuppressWarnings("unchecked")
	public List<StandardReport> getDistinctStandardReports() throws DAOException {
		// Distinct over the simple view, so each standard report that has at least one completed
		// report appears once.
		return find("select distinct r.standardReport from gov.va.med.ccht.model.report.SimpleCompletedReport r");
	}

	@SuppressWarnings("unchecked")
	public List<ReportExportedType> getDistinctReportExportTypes() throws DAOException {
		return find("select distinct r.fileType from gov.va.med.ccht.model.report.SimpleCompletedReport r");
	}

	/**
	 * Deletes the completed reports older than daysToRetainCompletedReports days.
	 */
	public Integer purgeCompletedReports() throws DAOException {
		// The cutoff is now minus the retention, to the millisecond. With 365 days, a report
		// completed 366 days ago is deleted and one completed 364 days ago is kept.
		final Date cutoff = DateUtils.addDays(new Date(), -daysToRetainCompletedReports);
		return (Integer) execute(new AbstractDAOAction() {
			protected Object execute(EntityManager entityManager) {
				// Native SQL runs through the Hibernate session behind the EntityManager.
				// executeUpdate returns the deleted row count, which is boxed to the Integer
				// returned.
				return ((Session) entityManager.getDelegate())
					.createSQLQuery("DELETE FROM ht.completed_report WHERE completed_date < :cutoff")
					.setTimestamp("cutoff", cutoff).executeUpdate();
			}
		});
	}

	/**
	 * Maps the id of each completed report that expires (retentionDays after its completion)
	 * within the next daysToWarnBeforeDeletion days to its user name.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, String> getExpiringReportIdUserMap(Integer retentionDays, Integer daysToWarnBeforeDeletion)
		throws DAOException {
		// A report expires at completion plus retentionDays, and that falls before now plus
		// daysToWarnBeforeDeletion exactly when completion is before now plus warn minus
		// retention. For example, retention 365 and warn 7 give a cutoff of 358 days ago. Reports
		// already past retention but not yet purged also match. A null argument fails on intValue.
		final Date cutoff = DateUtils.addDays(new Date(), daysToWarnBeforeDeletion.intValue() - retentionDays.intValue());
		List<Object[]> rows = (List<Object[]>) execute(new AbstractDAOAction() {
			protected Object execute(EntityManager entityManager) {
				return ((Session) entityManager.getDelegate()).createSQLQuery(
					"SELECT id, user_name FROM ht.completed_report WHERE completed_date < :cutoff ORDER BY id")
					.setTimestamp("cutoff", cutoff).list();
			}
		});
		// LinkedHashMap keeps the id order of the query.
		Map<String, String> result = new LinkedHashMap<String, String>();
		for (Object[] row : rows) {
			// The id is turned into text whatever numeric type it comes back as; user_name is cast
			// to String.
			result.put(row[0].toString(), (String) row[1]);
		}
		return result;
	}

	/**
	 * Maps each distinct value of the field among the completed reports to its label, ordered by
	 * label.
	 */
	@SuppressWarnings("unchecked")
	public LinkedHashMap<String, String> getUniqueFilterValues(CompletedReportFieldType fieldType) {
		// USER_NAME selects the user name twice, so it serves as both key and label. FILE_TYPE
		// joins the file type, and every other field type falls back to the standard report, keyed
		// by code and labelled by name. For example, FILE_TYPE gives "select distinct t.code,
		// t.name ... join r.fileType t order by t.name".
		String hql = (fieldType == CompletedReportFieldType.USER_NAME)
			? "select distinct r.userName, r.userName from gov.va.med.ccht.model.report.SimpleCompletedReport r order by r.userName"
			: "select distinct t.code, t.name from gov.va.med.ccht.model.report.SimpleCompletedReport r join r."
				+ ((fieldType == CompletedReportFieldType.FILE_TYPE) ? "fileType" : "standardReport")
				+ " t order by t.name";
		LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
		// Unlike the other reads here, a DataAccessException is not wrapped in a DAOException and
		// reaches the caller as it is.
		for (Object[] row : (List<Object[]>) getJpaTemplate().find(hql)) {
			values.put((String) row[0], (String) row[1]);
		}
		return values;
	}

	public void setDaysToRetainCompletedReports(int daysToRetainCompletedReports) {
		this.daysToRetainCompletedReports = daysToRetainCompletedReports;
	}

	/**
	 * Runs an HQL read with no parameters and wraps any DataAccessException in a DAOException that
	 * quotes the query.
	 */
	private List find(String hql) throws DAOException {
		try {
			return getJpaTemplate().find(hql);
		} catch (DataAccessException e) {
			throw new DAOException("Unable to run " + hql, e);
		}
	}

	/**
	 * One page of the query's rows, ordered by id, as the query info asks.
	 */
	private List search(final String from, final SearchQueryInfo queryInfo) throws DAOException {
		return (List) execute(new AbstractDAOAction() {
			protected Object execute(EntityManager entityManager) throws DAOException {
				Session session = (Session) entityManager.getDelegate();
				// Both queries share the from clause, so the count covers the same rows that are
				// paged. Ordering by id keeps page boundaries the same between calls.
				return new PaginatedQueryExecutor(session.createQuery("select count(r) " + from),
					session.createQuery("select r " + from + " ORDER BY r.id"), queryInfo).executeQuery();
			}
		});
	}
}
