package gov.va.med.ccht.service.dmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import gov.va.med.ccht.ApplicationContexts;
import gov.va.med.ccht.model.dmp.DMP;
import gov.va.med.ccht.model.dmp.DMPContentType;
import gov.va.med.ccht.model.dmp.DMPContents;
import gov.va.med.ccht.model.dmp.DMPFindReplaceCriteria;
import gov.va.med.ccht.model.dmp.DMPFindResults;
import gov.va.med.ccht.model.dmp.DMPQuestion;
import gov.va.med.ccht.model.dmp.DMPResponse;
import gov.va.med.ccht.model.dmp.DMPSearch;
import gov.va.med.ccht.model.dmp.DMPSearchParameters;
import gov.va.med.ccht.model.dmp.DMPStandLibCatType;
import gov.va.med.ccht.model.dmp.DMPStandLibContentType;
import gov.va.med.ccht.model.dmp.DMPStandLibEntry;
import gov.va.med.ccht.model.dmp.DMPStatusType;
import gov.va.med.ccht.model.dmp.DMPToolUser;
import gov.va.med.ccht.model.dmp.DMPVendorDeployment;
import gov.va.med.ccht.service.common.TerminologyService;
import gov.va.med.ccht.util.DMPExport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import stubs.SmtpStandIn;

import com.icegreen.greenmail.util.GreenMail;

/** DMP authoring through the application's context, with an SMTP stand-in for the vendor mail. */
public class DMPServiceTest {

	private static ClassPathXmlApplicationContext context;
	private static DMPService service;
	private static TerminologyService terms;
	private static GreenMail smtp;

	@BeforeClass
	public static void start() throws Exception {
		int port = ApplicationContexts.freePort();
		smtp = SmtpStandIn.start("127.0.0.1", port, System.out);
		context = ApplicationContexts.start("dmp", "mail.port", String.valueOf(port), "jms.brokerUrl",
				"vm://dmp?broker.persistent=false&broker.useJmx=false");
		service = (DMPService) context.getBean("dmpService");
		terms = (TerminologyService) context.getBean("terminologyService");
		JdbcTemplate jdbc = new JdbcTemplate((javax.sql.DataSource) context.getBean("dataSource"));
		// Vendor 1 and cvendor's address must exist before the deployment test, which looks
		// deployments up by that address.
		jdbc.update("INSERT INTO dbo.Vendor (Vendor_ID, Vendor_Name) VALUES (1, 'ATI'), (2, 'Cardiocom')");
		jdbc.update("UPDATE ht.app_user SET VENDOR_ID = 1, EMAIL = 'cal@ati.example.org' WHERE USER_NAME = 'cvendor'");
	}

	@AfterClass
	public static void stop() {
		ApplicationContexts.stop(context);
		smtp.stop();
	}

	/** A DMP of two questions: the first with two responses, the second with one. */
	private static DMP saveDMP(String name) throws Exception {
		DMP dmp = new DMP();
		dmp.setName(name);
		dmp.setDmpTag("HF");
		dmp.setDmpVersion("1.0");
		// Saved as a draft with aadmin as facilitator; search results later report the status as
		// "Draft" and the facilitator as "aadmin".
		dmp.setStatusType(terms.getByCode(DMPStatusType.class, DMPStatusType.DRAFT));
		dmp.setFacilitator(service.getUserByLoginId("aadmin"));
		// See question(): "Check your weight each morning." becomes the education text of "Yes"
		// and is not a response of its own.
		question(dmp, 1, "Has your weight gone up since yesterday?", "Yes", "Check your weight each morning.", "No");
		question(dmp, 2, "Are your ankles swollen?", "Yes");
		return service.saveDMP(dmp);
	}

	private static void question(DMP dmp, int order, String content, String... responses) throws Exception {
		DMPQuestion question = new DMPQuestion();
		question.setDmp(dmp);
		question.setQuestionOrder(order);
		question.setContent(content);
		question.setFrequency("Daily");
		question.setContentType(terms.getByCode(DMPContentType.class, "1"));
		for (int i = 0; i < responses.length; i++) {
			DMPResponse response = new DMPResponse();
			response.setQuestion(question);
			response.setResponse(responses[i]);
			// A string ending in "." right after a response becomes that response's education text
			// with a "Yellow" alert, and ++i skips it; ("Yes", "Check ... morning.", "No") gives
			// two responses, Yes with text and alert, No with neither.
			if (i + 1 < responses.length && responses[i + 1].endsWith(".")) {
				response.setEduContent(responses[++i]);
				response.setAlertStatus("Yellow");
			}
			question.getResponses().add(response);
		}
		dmp.getQuestions().add(question);
	}

	@Test
	public void aDMPIsSavedFoundEditedLockedAndGetsAToolUser() throws Exception {
		// The second DMP exists so the name filter has something to exclude.
		DMP dmp = saveDMP("Heart Failure");
		saveDMP("Diabetes");
		DMPSearchParameters search = new DMPSearchParameters();
		// Matching ignores case and finds substrings, and the criteria combine: adding a question
		// term no DMP holds empties the result.
		search.setDmpName("heart");
		search.setDmpResponse("yes");
		List<DMPSearch> found = service.searchAllDmps(search);
		assertEquals(1, found.size());
		assertEquals("Heart Failure", found.get(0).getName());
		assertEquals("Draft", found.get(0).getStatus());
		search.setDmpQuestion("blood sugar");
		assertTrue(service.searchAllDmps(search).isEmpty());

		// The id is passed as a string; questions come back in questionOrder, so index 1 is the
		// second question.
		dmp = service.findDMPById(String.valueOf(dmp.getId()));
		assertEquals(2, dmp.getQuestions().size());
		assertEquals("Are your ankles swollen?", dmp.getQuestions().get(1).getContent());
		assertEquals(2, dmp.getQuestions().get(0).getResponses().size());
		dmp.setDescription("Daily heart failure check");
		service.updateDMP(dmp);
		dmp = service.findDMPById(String.valueOf(dmp.getId()));
		assertEquals("Daily heart failure check", dmp.getDescription());

		// Sets the lock value 1 on both questions by id in one call.
		service.updateDmpQuestionsLockStatus(
				Arrays.asList(dmp.getQuestions().get(0).getId(), dmp.getQuestions().get(1).getId()), 1);
		for (DMPQuestion question : service.findDMPById(String.valueOf(dmp.getId())).getQuestions()) {
			assertEquals(Integer.valueOf(1), question.getLocked());
		}

		DMPToolUser user = new DMPToolUser();
		user.setAppUser(dmp.getFacilitator());
		user.setDmp(dmp);
		user.setAssigned(true);
		service.saveDMPToolUser(user);
		// the same user again, now as reviewer, stays one tool user of the DMP
		user.setReviewer(true);
		service.saveDMPToolUser(user);
		List<DMPToolUser> users = service.findDMPToolUsers(dmp);
		assertEquals(1, users.size());
		assertTrue(users.get(0).isReviewer());
		// findAssigedDmps takes the facilitator's id as a string and returns only DMPs it has a
		// tool user for.
		assertEquals(Arrays.asList("Heart Failure"),
				names(service.findAssigedDmps(String.valueOf(dmp.getFacilitator().getId()))));
	}

	/** The DMP's questions and a question's responses would save a deleted one again. */
	@Test
	public void aDeletedResponseAndQuestionLeaveTheirDMP() throws Exception {
		DMP dmp = saveDMP("Deletions");
		DMPQuestion first = dmp.getQuestions().get(0);
		// Deletes by entity key the "No" response of the first question, then the whole second
		// question; the reload shows one question with one response.
		service.deleteDMPResponse(first.getResponses().get(1).getEntityKey());
		service.deleteDMPQuestion(dmp.getQuestions().get(1).getEntityKey());
		dmp = service.findDMPById(String.valueOf(dmp.getId()));
		assertEquals(1, dmp.getQuestions().size());
		assertEquals(1, dmp.getQuestions().get(0).getResponses().size());
		// Unlike the single deletes, this one takes the response objects themselves.
		service.deleteDMPResponses(dmp.getQuestions().get(0).getResponses());
		assertTrue(service.findDMPById(String.valueOf(dmp.getId())).getQuestions().get(0).getResponses().isEmpty());
	}

	private static List<String> names(List<DMP> dmps) {
		String[] names = new String[dmps.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = dmps.get(i).getName();
		}
		return Arrays.asList(names);
	}

	@Test
	public void aTermFoundInAQuestionAndAResponseIsReplaced() throws Exception {
		saveDMP("Weight Watch");
		DMPFindReplaceCriteria criteria = new DMPFindReplaceCriteria();
		criteria.setDmpContentLocation(true);
		criteria.setDmpResponseLocation(true);
		// Without a find term the service reports the message in the result instead of throwing.
		assertEquals("A find term is required", service.findTermInDMP(criteria).getException());

		// the other tests' DMPs hold the term too: only this DMP's results are marked for replacement
		criteria.setFindTerm("WEIGHT");
		// "WEIGHT" matches "weight" in the first question's content and in its education text, in
		// that order; the second question has no match.
		List<DMPFindResults> results = new ArrayList<DMPFindResults>();
		for (DMPFindResults result : service.findTermInDMP(criteria).getResults()) {
			if ("Weight Watch".equals(result.getDmpName())) {
				assertEquals("aadmin", result.getDmpFacilitator());
				result.setReplace(true);
				results.add(result);
			}
		}
		assertEquals(2, results.size());
		assertEquals("content", results.get(0).getDmpAttribute());
		assertEquals("eduContent", results.get(1).getDmpAttribute());
		criteria.setReplaceTerm("body mass");
		// Only results marked for replacement change, and the replacement keeps the surrounding
		// text; afterwards the term is no longer found in this DMP.
		service.updateDMPwithReplaceTerm(criteria);

		DMP search = new DMP();
		// searchDMP matches the name without regard to case.
		search.setName("weight watch");
		DMPQuestion question = service.searchDMP(search).get(0).getQuestions().get(0);
		assertEquals("Has your body mass gone up since yesterday?", question.getContent());
		assertEquals("Check your body mass each morning.", question.getResponses().get(0).getEduContent());
		for (DMPFindResults result : service.findTermInDMP(criteria).getResults()) {
			assertFalse("Weight Watch".equals(result.getDmpName()));
		}
	}

	@Test
	public void aSecondIdenticalStandardLibraryEntryIsADuplicate() throws Exception {
		DMPStandLibEntry entry = libraryEntry("Do you feel short of breath?");
		entry.setCategory(terms.getByCode(DMPStandLibCatType.class, "1"));
		entry = service.saveDMPStandLibEntry(entry);
		// A saved entry is no duplicate of itself, the same text with other case and surrounding
		// spaces is, and other text is not; only the saved entry is in the library.
		assertFalse(service.isDmpStandLibEntryDuplicate(entry));
		assertTrue(service.isDmpStandLibEntryDuplicate(libraryEntry(" do you feel short of breath? ")));
		assertFalse(service.isDmpStandLibEntryDuplicate(libraryEntry("Do you feel tired?")));
		// The test expects category code "1" to read back as "Introduction".
		assertEquals("Introduction", service.findDMPStanLibEntryById(entry.getId()).getCategory().getName());
		assertEquals(1, service.getAllStandardLibs().size());
	}

	private static DMPStandLibEntry libraryEntry(String content) throws Exception {
		DMPStandLibEntry entry = new DMPStandLibEntry();
		entry.setContent(content);
		entry.setContentType(terms.getByCode(DMPStandLibContentType.class, "1"));
		return entry;
	}

	@Test
	public void theExportIsMailedToAVendorAndItsDeploymentRecorded() throws Exception {
		DMP dmp = saveDMP("Export Check");
		DMPExport export = service.createDmpExportContent(String.valueOf(dmp.getId()));
		List<DMPContents> lines = export.getDmpComponentList();
		// One export row per response: two for the first question, one for the second.
		assertEquals(3, lines.size());
		assertEquals("1 Has your weight gone up since yesterday? Yes Yellow Check your weight each morning.", line(lines.get(0)));
		assertEquals("1 Has your weight gone up since yesterday? No null null", line(lines.get(1)));
		assertEquals("2 Are your ankles swollen? Yes null null", line(lines.get(2)));
		assertEquals("Export Check", lines.get(2).getName());

		// Arbitrary bytes that must arrive unchanged as the second body part, named after the DMP
		// plus ".xls".
		byte[] attachment = { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, 0x0A, 0x00 };
		service.sendVendorMail(dmp, "cal@ati.example.org", attachment, "DMP Export Check");
		// Waits up to 5000 ms for one message before reading it.
		assertTrue(smtp.waitForIncomingEmail(5000, 1));
		MimeMessage mail = smtp.getReceivedMessages()[0];
		assertEquals("DMP Export Check", mail.getSubject());
		Multipart parts = (Multipart) mail.getContent();
		assertEquals("Export Check.xls", parts.getBodyPart(1).getFileName());
		assertArrayEquals(attachment, IOUtils.toByteArray(parts.getBodyPart(1).getInputStream()));

		// No deployment row yet; once one names vendor 1, the vendor's address matches regardless
		// of case, and an address of no vendor still does not.
		assertFalse(service.checkIfAlreadyDeployedToVendor(dmp, "cal@ati.example.org"));
		DMPVendorDeployment deployment = new DMPVendorDeployment();
		deployment.setDmp(dmp);
		deployment.setVendor(1L);
		deployment.setDmpVersion(dmp.getDmpVersion());
		deployment.setDeployedDate(new Date());
		service.saveDMPVendorDeployment(deployment);
		assertTrue(service.checkIfAlreadyDeployedToVendor(dmp, "CAL@ati.example.org"));
		assertFalse(service.checkIfAlreadyDeployedToVendor(dmp, "someone@elsewhere.example.org"));
	}

	/**
	 * Joins the row's fields with spaces, so an absent alert or education text shows as "null".
	 */
	private static String line(DMPContents line) {
		return line.getqStmtId() + " " + line.getqStmtIdDesc() + " " + line.getResponse() + " "
				+ line.getAlertStatus() + " " + line.getFeedbackEdu();
	}
}
