/*
 * Starts the application's Spring context files as a web application over the database URL given
 * for fw, then exercises framework services through the beans. Exceptions are logged and stored,
 * requests are decrypted by the filter, and queries are paged and scrolled through the DAO. Stored
 * dates are checked across time zones, and caches and transaction synchronizations are checked
 * while a transaction is suspended and resumed. The context and servlet context are static and
 * shared, so rows one test inserts stay for the others. Each query therefore filters on its own
 * message text to keep counts exact. start must run before any helper that fetches beans.
 */
package gov.va.med.fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import gov.va.med.ccht.ApplicationContexts;
import gov.va.med.ccht.model.report.ScheduledReport;
import gov.va.med.ccht.service.common.ExceptionService;
import gov.va.med.ccht.util.ValidatorUtil;
import gov.va.med.fw.cache.AbstractEntityCacheAdvice;
import gov.va.med.fw.cache.CacheStrategy;
import gov.va.med.fw.cache.EntityCacheManager;
import gov.va.med.fw.cache.TransactionTimestampCacheManager;
import gov.va.med.fw.cache.TriggerEventCacheManager;
import gov.va.med.fw.cache.util.EHCacheHelper;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.SimpleEntityKey;
import gov.va.med.fw.model.batchprocess.JobResult;
import gov.va.med.fw.model.batchprocess.JobStatus;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.persistent.MaxRecordsExceededException;
import gov.va.med.fw.persistent.QueryIncrementTracker;
import gov.va.med.fw.persistent.QueryInfo;
import gov.va.med.fw.persistent.QueryResults;
import gov.va.med.fw.persistent.ScrollableCallback;
import gov.va.med.fw.persistent.hibernate.AbstractDAOAction;
import gov.va.med.fw.persistent.hibernate.PaginatedQueryExecutor;
import gov.va.med.fw.persistent.hibernate.ScrollableDAOAction;
import gov.va.med.fw.service.pagination.SearchQueryInfo;
import gov.va.med.fw.service.transaction.TransactionSynchronizationForEvents;
import gov.va.med.fw.service.trigger.TriggerEvent;
import gov.va.med.fw.service.trigger.TriggerRouter;
import gov.va.med.fw.ui.filter.DecryptedRequest;
import gov.va.med.fw.ui.filter.DecryptionFilter;

import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.persistence.EntityManager;
import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;
import javax.validation.ConstraintViolationException;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.h2.util.DateTimeUtils;
import org.hibernate.Session;
import org.hibernate.engine.SessionImplementor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

/** The framework's services through the application's context files, started as a web application. */
public class FrameworkServicesTest {

	/**
	 * Static so the helpers below can reach beans; start creates it and stop closes it.
	 */
	private static XmlWebApplicationContext context;
	/**
	 * Shared by the context, the filter and the mock requests. Through the attribute set in start,
	 * anything holding it can find the root context.
	 */
	private static MockServletContext servletContext = new MockServletContext();

	@BeforeClass
	public static void start() {
		// Set before refresh so the context files can read the database URL, and cleared in stop
		// so later classes don't inherit it.
		System.setProperty("jdbc.url", ApplicationContexts.databaseUrl("fw"));
		context = new XmlWebApplicationContext();
		context.setServletContext(servletContext);
		// The classpath* prefix loads every matching context file on the classpath, including
		// those inside jars.
		context.setConfigLocations(new String[] { "classpath*:applicationContext*.xml" });
		context.refresh();
		// Registered only after refresh, so a lookup of the root web context through the servlet
		// context finds the started one.
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
	}

	@AfterClass
	public static void stop() {
		context.close();
		System.clearProperty("jdbc.url");
	}

	@Test
	public void anExceptionIsLoggedAndStoredWithALongTraceInTwoParts() throws Exception {
		final List<LoggingEvent> logged = new ArrayList<LoggingEvent>();
		// Captures the events logged under this test class's logger. The assertions expect the
		// service to log under the class of the producer passed in, which is this test.
		Logger.getLogger(getClass()).addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				logged.add(event);
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		});
		ExceptionService service = (ExceptionService) context.getBean("exceptionService");
		EntityKey shortOne = service.processException(new IllegalStateException("boom"), "short", this, null);
		// deepException recurses 400 times before creating the exception, so its trace is long
		// enough to need splitting across two columns.
		EntityKey longOne = service.processException(deepException(400), "long", this, null);

		// One event is logged per processed exception, in call order.
		assertEquals(2, logged.size());
		assertEquals("short", logged.get(0).getMessage());
		assertEquals("boom", logged.get(0).getThrowableInformation().getThrowable().getMessage());
		Map row = storedException(shortOne);
		assertEquals("short", row.get("MESSAGE"));
		assertEquals("ERROR", row.get("SEVERITY_TYPE"));
		assertEquals(getClass().getName(), row.get("PRODUCER_CLASS_NAME"));
		assertTrue(((String) row.get("DETAIL")).startsWith("java.lang.IllegalStateException: boom"));
		// A short trace fits in DETAIL alone, so the extension column stays null.
		assertNull(row.get("DETAIL_EXT"));
		row = storedException(longOne);
		// The long trace fills both parts at 8000 characters each.
		assertEquals(8000, ((String) row.get("DETAIL")).length());
		assertEquals(8000, ((String) row.get("DETAIL_EXT")).length());
	}

	private static Map storedException(EntityKey key) {
		// Columns come back keyed by the names the database reports, which are upper case here.
		return jdbc().queryForMap("select * from ht.exception_log where id = ?", new Object[] { key.getKeyValue() });
	}

	/**
	 * The exception is created at the bottom of the recursion, so its stack trace holds one frame
	 * per level on top of the caller's frames.
	 */
	private static Exception deepException(int depth) {
		if (depth == 0) {
			return new IllegalStateException("deep");
		}
		return deepException(depth - 1);
	}

	@Test
	public void theFilterDecryptsFieldsAndQueryStringOrForwardsToTheErrorUrl() throws Exception {
		DecryptionFilter filter = new DecryptionFilter();
		filter.init(new MockFilterConfig(servletContext));
		// The key goes into the session under the filter's attribute, which is where the filter
		// looks it up.
		SecretKey key = KeyGenerator.getInstance("AES").generateKey();

		MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
		request.getSession().setAttribute(DecryptedRequest.SESSION_SECRET_KEY, key);
		// A value prefixed with encry: is decrypted in place, while plain values pass through
		// unchanged.
		request.addParameter("name", "encry:" + encrypt(key, "Jane Doe"));
		request.addParameter("plain", "kept");
		// A parameter named encry carries an encrypted query string. Its pairs become parameters,
		// and its decoded form becomes the query string. For example, note is URL-encoded before
		// encryption and comes out as x y.
		request.addParameter("encry", encrypt(key, "id=7&note=" + URLEncoder.encode("x y", "UTF-8")));
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, new MockHttpServletResponse(), chain);
		HttpServletRequest passed = (HttpServletRequest) chain.getRequest();
		assertEquals("Jane Doe", passed.getParameter("name"));
		assertEquals("kept", passed.getParameter("plain"));
		assertEquals("7", passed.getParameter("id"));
		assertEquals("x y", passed.getParameter("note"));
		assertEquals("id=7&note=x y", passed.getQueryString());

		MockHttpServletRequest garbled = new MockHttpServletRequest(servletContext);
		// Same session and so the same key; only the value fails to decrypt.
		garbled.setSession(request.getSession());
		garbled.addParameter("name", "encry:garbled");
		MockHttpServletResponse response = new MockHttpServletResponse();
		chain = new MockFilterChain();
		filter.doFilter(garbled, response, chain);
		// A value that cannot be decrypted forwards to the error URL and the chain is never
		// called, so the chain's request stays null.
		assertEquals("/encryptionError", response.getForwardedUrl());
		assertNull(chain.getRequest());
	}

	private static String encrypt(SecretKey key, String text) throws Exception {
		// Uses the key's own algorithm name, so the provider's default mode and padding apply on
		// both sides.
		Cipher cipher = Cipher.getInstance(key.getAlgorithm());
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
	}

	@Test
	public void aSearchIsPagedAndRefusedPastItsMaximum() throws Exception {
		for (int i = 0; i < 5; i++) {
			// Five rows with a distinct message, so the count query sees exactly five whatever
			// other tests inserted.
			jdbc().update("insert into ht.exception_log (message) values (?)", new Object[] { "paged" });
		}
		final SearchQueryInfo info = new SearchQueryInfo();
		// Pages follow one another: the first id of page 3 is one past the last id of page 2. This
		// relies on the five ids being numbered consecutively.
		info.setNumberPerPage(2);
		info.setPagingPage(2);
		info.setSearchAction("actionPage");
		// Five rows pass a maximum of five. Lowering the maximum to four makes the search throw
		// MaxRecordsExceededException instead of returning a page.
		info.setMaxAllowedRecords(5);
		List<Long> page = search(info);
		assertEquals(2, page.size());
		assertEquals(page.get(0) + 1, page.get(1).longValue());
		assertEquals(5, info.getTotalNumberOfEntries());
		info.setPagingPage(3);
		assertEquals(page.get(1) + 1, search(info).get(0).longValue());
		info.setMaxAllowedRecords(4);
		try {
			search(info);
			fail("more rows than allowed");
		} catch (MaxRecordsExceededException expected) {
		}
	}

	private static List<Long> search(final SearchQueryInfo info) throws DAOException {
		return (List<Long>) dao().execute(new AbstractDAOAction() {
			protected Object execute(EntityManager entityManager) throws DAOException {
				// The Hibernate session behind the JPA entity manager, needed because
				// PaginatedQueryExecutor takes Hibernate queries.
				Session session = (Session) entityManager.getDelegate();
				// The first query counts the rows, which are checked against the maximum and give
				// the total. The second reads the ids ordered by id, so pages stay stable between
				// calls.
				return new PaginatedQueryExecutor(
						session.createQuery("select count(*) from ExceptionLogEntry e where e.message = :m").setString("m", "paged"),
						session.createQuery("select e.id from ExceptionLogEntry e where e.message = :m ORDER BY e.id").setString("m", "paged"),
						info).executeQuery();
			}
		});
	}

	/** Records the size of each batch handed over and the rows read so far, as its tracker tells them. */
	private static class Batches implements ScrollableCallback {
		List<Integer> sizes = new ArrayList<Integer>();
		int read;

		/**
		 * Never stops early, so every batch is read.
		 */
		public boolean continueScrolling(QueryIncrementTracker tracker) {
			return true;
		}

		public void handleScrolledData(QueryIncrementTracker tracker) {
			sizes.add(((QueryResults) tracker).getIncrementalData().size());
			// Keeps only the latest position, so after the last batch it equals the number of rows
			// read.
			read = ((QueryResults) tracker).getCurrentRecord();
		}
	}

	@Test
	public void rowsAreScrolledInBatches() throws Exception {
		for (int i = 0; i < 250; i++) {
			jdbc().update("insert into ht.exception_log (message) values (?)", new Object[] { "scrolled" });
		}
		Batches batches = new Batches();
		// The last argument is the batch size, so 250 rows come in batches of 100, 100 and 50.
		QueryInfo query = new QueryInfo("select e.id from ExceptionLogEntry e where e.message = :m", false,
				new String[] { "m" }, new Object[] { "scrolled" }, 100);
		// An anonymous subclass with no overrides. The action's result is the total number of rows
		// scrolled.
		Object total = dao().execute(new ScrollableDAOAction(batches, query) {});
		assertEquals(250, total);
		assertEquals(Arrays.asList(100, 100, 50), batches.sizes);
		assertEquals(250, batches.read);
	}

	@Test
	public void aScrollInATransactionClosesItsCursor() {
		jdbc().update("insert into ht.exception_log (message) values (?)", new Object[] { "closed" });
		final QueryInfo query = new QueryInfo("select e.id from ExceptionLogEntry e where e.message = :m", false,
				new String[] { "m" }, new Object[] { "closed" }, 10);
		// Both DAO calls run in one transaction, so the second call sees the same session and its
		// batcher. After the scroll, that batcher must report no open resources.
		Object open = new TransactionTemplate(transactionManager()).execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				try {
					dao().execute(new ScrollableDAOAction(new Batches(), query) {});
					return dao().execute(new AbstractDAOAction() {
						protected Object execute(EntityManager entityManager) {
							// True while a statement or cursor opened in this session is still
							// open.
							return ((SessionImplementor) entityManager.getDelegate()).getBatcher().hasOpenResources();
						}
					});
				} catch (DAOException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		assertFalse((Boolean) open);
	}

	@Test
	public void aUtcDateIsReadBackUnchangedInAnotherZoneAndAStatusCodeAsItsLookup() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
			// The database library caches the default calendar, so it is reset after every zone
			// change for the new zone to take effect.
			DateTimeUtils.resetCalendar();
			Date noonUtc = new Date(1767355200000L); // 2026-01-02 12:00 UTC
			final ScheduledReport report = new ScheduledReport();
			report.setUserName("utc");
			report.setReportGenerateDate(noonUtc);
			new TransactionTemplate(transactionManager())
					.execute(new TransactionCallback() {
						public Object doInTransaction(TransactionStatus status) {
							try {
								// Saved in a committed transaction so the row can be read back
								// through plain JDBC.
								return dao().saveObject(report);
							} catch (DAOException e) {
								throw new IllegalStateException(e);
							}
						}
					});
			// The stored text is the UTC wall time, not the New York one, so the date is written
			// in UTC whatever the default zone.
			assertEquals("2026-01-02 12:00:00", jdbc().queryForObject("select CAST(report_generate_date AS VARCHAR(19))"
					+ " from ht.scheduled_report where id = ?", new Object[] { report.getId() }, String.class));

			// Read back under yet another zone, the date must still be the same instant.
			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
			DateTimeUtils.resetCalendar();
			ScheduledReport read = (ScheduledReport) dao().getByKey(report.getEntityKey());
			assertEquals(noonUtc, read.getReportGenerateDate());
		} finally {
			TimeZone.setDefault(zone);
			DateTimeUtils.resetCalendar();
		}

		// The status is stored as the constant's name in text. The named query binds the enum, and
		// the loaded entity holds the very same constant.
		jdbc().update("insert into ht.job_result (job_name, status) values (?, ?)", new Object[] { "job", "COMPLETE_WITH_ERROR" });
		List results = dao().findByNamedQueryAndNamedParam("jobResultQuery_GetByStatus", "status", JobStatus.COMPLETE_WITH_ERROR);
		assertEquals(1, results.size());
		assertSame(JobStatus.COMPLETE_WITH_ERROR, ((JobResult) results.get(0)).getStatus());
	}

	/** A bean with two constraints. */
	public static class Person {
		/**
		 * name is left null and code is longer than three characters, so a new Person breaks both
		 * constraints.
		 */
		@NotNull
		String name;
		@Size(max = 3)
		String code = "toolong";
	}

	@Test
	public void anInvalidBeanIsRefusedWithItsViolations() {
		try {
			new ValidatorUtil().validate(new Person());
			fail("an invalid bean must be refused");
		} catch (ConstraintViolationException e) {
			// Both violations are reported together in one exception.
			assertEquals(2, e.getConstraintViolations().size());
		}
	}

	@Test
	public void aConfiguredCacheIsCleared() {
		Cache cache = CacheManager.getInstance().getCache("ccht");
		cache.put(new Element("a", "1"));
		cache.put(new Element("b", "2"));
		// Clearing by name empties the configured cache. A name with no configured cache is passed
		// as well and must not throw.
		new EHCacheHelper().cleanCache("ccht");
		new EHCacheHelper().cleanCache("unknown");
		assertEquals(0, cache.getSize());
	}

	/** A cache strategy that keeps its items in a map. */
	private static class MapStrategy extends HashMap implements CacheStrategy {
		public Object getItem(Object key) {
			return get(key);
		}

		public Object removeItem(Object key) {
			return remove(key);
		}

		public void cacheItem(Object key, Object item) {
			put(key, item);
		}

		public boolean containsItem(Object key) {
			return containsKey(key);
		}
	}

	/** Finds a report; the advised method of the entity cache case. */
	public interface ReportFinder {
		ScheduledReport find(String userName, Long id);
	}

	@Test
	public void entitiesCachedOutsideATransactionStayReachableAndANullArgumentMakesAKey() {
		EntityCacheManager cache = new EntityCacheManager();
		cache.setCacheStrategy(new MapStrategy());
		// Lets items be stored and read with no transaction active, which is how this test runs.
		cache.setShouldCacheOutsideTransaction(true);
		// The advice never reports a cached result, so the proxied method always runs.
		AbstractEntityCacheAdvice advice = new AbstractEntityCacheAdvice() {
			protected boolean isCached(MethodInvocation invocation) {
				return false;
			}

			protected Object getCachedItem(MethodInvocation invocation) {
				return null;
			}
		};
		advice.setCacheManager(cache);
		final ScheduledReport found = new ScheduledReport();
		ProxyFactory factory = new ProxyFactory(new ReportFinder() {
			public ScheduledReport find(String userName, Long id) {
				return found;
			}
		});
		factory.addAdvice(advice);
		ScheduledReport first = new ScheduledReport();
		EntityKey firstKey = new SimpleEntityKey(ScheduledReport.class, 1L);
		try {
			cache.storeItem(first, firstKey);
			// A null argument must still produce a key without failing. Since nothing is cached,
			// the call returns the finder's own result.
			assertSame(found, ((ReportFinder) factory.getProxy()).find(null, 2L));
			// The item stored before the advised call is still found after it.
			assertSame(first, cache.getItem(firstKey));
		} finally {
			// Clears the transaction name bound to this thread, so later tests on the same thread
			// see none.
			TransactionSynchronizationManager.setCurrentTransactionName(null);
		}
	}

	@Test
	public void aResumedTransactionGetsBackOnlyItsOwnTimestampAndEvents() {
		final TransactionTimestampCacheManager timestamps = (TransactionTimestampCacheManager) context
				.getBean("transactionTimestampCacheManager");
		final TransactionSynchronization timestamp = (TransactionSynchronization) context.getBean("txSyncTimestamp");
		final List<TriggerEvent> routed = new ArrayList<TriggerEvent>();
		final TransactionSynchronizationForEvents events = new TransactionSynchronizationForEvents();
		events.setCacheManager(new TriggerEventCacheManager());
		events.setTriggerRouter(new TriggerRouter() {
			public void processTriggerEvent(TriggerEvent event) {
				routed.add(event);
			}
		});
		final TransactionTemplate inner = new TransactionTemplate(transactionManager());
		// Requires-new makes the inner call suspend the outer transaction and resume it
		// afterwards, and the synchronizations must survive that.
		inner.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		TransactionCallback suspendedOnce = new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				// Registered inside the outer transaction so they are suspended and resumed with
				// it.
				TransactionSynchronizationManager.registerSynchronization(timestamp);
				TransactionSynchronizationManager.registerSynchronization(events);
				inner.execute(new TransactionCallback() {
					public Object doInTransaction(TransactionStatus innerStatus) {
						return null;
					}
				});
				// Read after the resume, so it shows what the outer transaction got back.
				return timestamps.getTransactionTimestamp();
			}
		};
		TriggerEvent saved = new TriggerEvent("saved");
		// Stored on this thread before the first transaction starts, so they belong to that
		// transaction once it begins.
		events.getCacheManager().storeTriggerEvents(new HashSet(Arrays.asList(saved)));
		Timestamp first = new Timestamp(0L);
		timestamps.storeTransactionTimestamp(first);
		TransactionTemplate outer = new TransactionTemplate(transactionManager());
		// The first transaction gets back the timestamp stored before it, even after the
		// suspension.
		assertEquals(first, outer.execute(suspendedOnce));
		assertNull(outer.execute(suspendedOnce)); // the next transaction has none of its own
		// The event is routed exactly once, for the first transaction, and the second transaction
		// routes nothing.
		assertEquals(Arrays.asList(saved), routed);
	}

	private static PlatformTransactionManager transactionManager() {
		return (PlatformTransactionManager) context.getBean("transactionManager");
	}

	private static DAOOperations dao() {
		return (DAOOperations) context.getBean("dao");
	}

	private static JdbcTemplate jdbc() {
		// A new template per call, over the context's data source.
		return new JdbcTemplate((DataSource) context.getBean("dataSource"));
	}
}
