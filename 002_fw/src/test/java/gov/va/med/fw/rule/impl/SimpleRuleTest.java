/*
 * Calls SimpleRuleHelperUtils and SimpleRuleMethod with mixed number classes, Dates, Timestamps
 * and Calendars. It then checks that SimpleRuleState collects errors in exhaustive mode and throws
 * RuleValidationException otherwise.
 */
package gov.va.med.fw.rule.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import gov.va.med.fw.rule.RuleFlowNameAware;
import gov.va.med.fw.rule.RuleValidationException;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * The rule helpers compare mixed number types and dates as their names say, and the rule
 * state throws or collects its validation errors.
 */
public class SimpleRuleTest {

	@Test
	public void comparesNumbersAndDates() throws Exception {
		// Numbers of different classes compare by value: Integer 3 is below Long 5 but not below
		// 2.5.
		assertTrue(SimpleRuleHelperUtils.isLessThan(new Integer(3), new Long(5)));
		assertFalse(SimpleRuleHelperUtils.isLessThan(new Integer(3), new BigDecimal("2.5")));
		assertTrue(SimpleRuleHelperUtils.isGreaterThan(new Long(7), new Integer(5)));
		// Equal values are not greater, so the comparison is strict.
		assertFalse(SimpleRuleHelperUtils.isGreaterThan(new Integer(5), new Integer(5)));
		assertTrue(SimpleRuleHelperUtils.isLessThan(new Short((short) 1), new Short((short) 5)));
		assertTrue(SimpleRuleHelperUtils.isGreaterThan(new Short((short) 5), new Short((short) 1)));

		Date date = new Date(1700000000000L);
		SimpleRuleMethod method = new SimpleRuleMethod();
		// A Timestamp with the same milliseconds equals the Date, while a date-like String does
		// not, whatever its text.
		assertTrue(method.isEqual(date, new Timestamp(date.getTime())));
		assertFalse(method.isEqual(date, "11/14/2023"));
		assertFalse(SimpleRuleHelperUtils.isEqual(date, "11/14/2023"));
		// A null bound is accepted, and the date counts as between itself and null.
		assertTrue(method.isDateBetween(date, date, null));
		assertTrue(method.isBefore(date, new Date(date.getTime() + 1)));

		Calendar first = method.toCalendar(date);
		first.add(Calendar.SECOND, 40);
		Calendar second = (Calendar)first.clone();
		second.add(Calendar.SECOND, 30);
		assertFalse(SimpleRuleHelperUtils.isCalendarEqual(first, second, Calendar.MINUTE));
		assertFalse(SimpleRuleHelperUtils.isCalendarEqual(first, second, Calendar.SECOND));
		second.add(Calendar.HOUR_OF_DAY, 15);
		assertTrue(SimpleRuleHelperUtils.isCalendarEqual(first, second, Calendar.DATE));
		assertTrue(method.isCalendarEqual(first, second, Calendar.DATE));
	}

	@Test
	public void throwsOrCollectsValidationErrors() throws Exception {
		SimpleRuleState exhaustive = new SimpleRuleState();
		exhaustive.setExhaustiveMode(true);
		// In exhaustive mode, each error becomes a message with severity ERROR instead of an
		// exception, and the messages are kept in order.
		exhaustive.generateRuleException("E1", "name");
		exhaustive.generateRuleException("E2", "age");
		assertEquals("[[name] E1 (ERROR), [age] E2 (ERROR)]", exhaustive.getValidationMessages().getMessages().toString());

		SimpleRuleState state = new SimpleRuleState();
		state.setRuleFlowNameAware(new RuleFlowNameAware() {
			public String getRuleFlowName() {
				return "personFlow";
			}
		});
		// Outside exhaustive mode, the first error throws, and the exception message names the
		// rule flow reported by the RuleFlowNameAware.
		try {
			state.generateRuleException("E1", "name");
			fail("an error outside exhaustive mode is thrown");
		} catch (RuleValidationException e) {
			assertEquals("Rule validation failed: E1, originator: name, rule flow: personFlow, severity: ERROR", e.getMessage());
		}
	}
}
