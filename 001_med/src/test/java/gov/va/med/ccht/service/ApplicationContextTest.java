/*
 * Starts the application's context files through ApplicationContexts and logs in an anonymous user
 * named contextTest, so saves during the tests are stamped with that name. The tests check that
 * every concrete bean can be created and that a login update stores a user whose creator and
 * modifier are the logged-in name. They also check that a transaction proxy built from
 * transactionProxyTemplate rolls back a save when the service throws a checked exception.
 */
package gov.va.med.ccht.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import gov.va.med.ccht.ApplicationContexts;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.persistent.SecurityDAO;
import gov.va.med.ccht.service.common.SecurityService;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.fw.service.ServiceException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** The application's own context files, started as web.xml starts them. */
public class ApplicationContextTest {

	private static ClassPathXmlApplicationContext context;

	@BeforeClass
	public static void start() {
		context = ApplicationContexts.start("context");
		((LoginManager) context.getBean("LoginManager")).loginAnonymous("contextTest");
	}

	@AfterClass
	public static void stop() {
		((LoginManager) context.getBean("LoginManager")).logout();
		ApplicationContexts.stop(context);
	}

	@Test
	public void everyBeanIsCreated() {
		for (String name : context.getBeanDefinitionNames()) {
			// Abstract definitions such as transactionProxyTemplate are only templates and can't
			// be fetched with getBean.
			if (!context.getBeanFactory().getBeanDefinition(name).isAbstract()) {
				assertNotNull(name, context.getBean(name));
			}
		}
	}

	@Test
	public void aSavedEntityComesBackWithItsAuditFieldsStamped() throws Exception {
		SecurityService securityService = (SecurityService) context.getBean("securityService");
		securityService.updateSuccessFulLogin("audited");

		User user = securityDAO().getUserByName("audited");
		assertEquals("contextTest", user.getCreatedBy().getName());
		assertNotNull(user.getCreatedOn());
		assertEquals("contextTest", user.getModifiedBy().getName());
	}

	/** A service that saves through the application's DAO, then fails with a checked exception. */
	public interface Saver {
		void saveThenFail(User user) throws ServiceException;
	}

	/**
	 * Errors from the save itself are wrapped unchecked, so the only checked exception reaching
	 * the proxy is the ServiceException thrown after a successful save.
	 */
	public static class FailingSaver implements Saver {
		private DAOOperations dao;

		public void setDao(DAOOperations dao) {
			this.dao = dao;
		}

		public void saveThenFail(User user) throws ServiceException {
			try {
				dao.saveObject(user);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			throw new ServiceException("failed after the save");
		}
	}

	@Test
	public void aTransactionEndingInACheckedExceptionIsRolledBack() throws Exception {
		DefaultListableBeanFactory factory = (DefaultListableBeanFactory) context.getBeanFactory();
		// Registered at run time as a child of transactionProxyTemplate, with FailingSaver as an
		// inner target bean wired to the "dao" bean, so the call runs under the template's
		// transaction settings.
		factory.registerBeanDefinition("failingSaver", BeanDefinitionBuilder
				.childBeanDefinition("transactionProxyTemplate")
				.addPropertyValue("target", BeanDefinitionBuilder.rootBeanDefinition(FailingSaver.class)
						.addPropertyReference("dao", "dao").getBeanDefinition()).getBeanDefinition());
		try {
			((Saver) context.getBean("failingSaver")).saveThenFail(new User("rolledback"));
			fail("the service's exception must reach the caller");
		} catch (ServiceException expected) {
		}
		// Null shows that the save was rolled back together with the transaction.
		assertNull(securityDAO().getUserByName("rolledback"));
	}

	private static SecurityDAO securityDAO() {
		return (SecurityDAO) context.getBean("securityDAO");
	}
}
