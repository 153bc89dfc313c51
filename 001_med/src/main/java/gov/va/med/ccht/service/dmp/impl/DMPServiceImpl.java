/*
 * Service for DMP authoring that passes nearly every call to the injected DMPDAO and turns each
 * DAOException into a ServiceException whose message names the DMP, key or user involved. A few
 * methods add their own logic. searchDMP and findAdminViewMyDmps filter the full DMP list in
 * memory. findTermInDMP collects matches from the chosen locations, and updateDMPwithReplaceTerm
 * writes replacements back through bean reflection. sendVendorMail works on a copy of the shared
 * mail template. checkIfAlreadyDeployedToVendor finds vendors by a user's e-mail address.
 * Collaborators come in through setters, and afterPropertiesSet requires all of them except the
 * InventoryDAO.
 */
package gov.va.med.ccht.service.dmp.impl;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.dmp.DMP;
import gov.va.med.ccht.model.dmp.DMPFindReplaceCriteria;
import gov.va.med.ccht.model.dmp.DMPFindResults;
import gov.va.med.ccht.model.dmp.DMPQuestion;
import gov.va.med.ccht.model.dmp.DMPResponse;
import gov.va.med.ccht.model.dmp.DMPReview;
import gov.va.med.ccht.model.dmp.DMPSearch;
import gov.va.med.ccht.model.dmp.DMPSearchParameters;
import gov.va.med.ccht.model.dmp.DMPStandLibEntry;
import gov.va.med.ccht.model.dmp.DMPToolUser;
import gov.va.med.ccht.model.dmp.DMPVendorDeployment;
import gov.va.med.ccht.model.dmp.FindDMPAttributes;
import gov.va.med.ccht.model.dmp.FindDMPContent;
import gov.va.med.ccht.model.dmp.FindDMPResponseContent;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.ccht.persistent.DMPDAO;
import gov.va.med.ccht.persistent.InventoryDAO;
import gov.va.med.ccht.persistent.SecurityDAO;
import gov.va.med.ccht.persistent.hibernate.DMPDAOImpl;
import gov.va.med.ccht.service.dmp.DMPService;
import gov.va.med.ccht.util.DMPExport;
import gov.va.med.fw.mail.MailService;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.SimpleEntityKey;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.springframework.mail.MailException;
import org.springframework.mail.SimpleMailMessage;

/**
 * DMP authoring over the DMP DAO: DMPs, tool users, questions, responses, reviews, find and
 * replace, the standard library, the export content, and the mail and deployment of a DMP to a
 * vendor.
 */
public class DMPServiceImpl extends AbstractComponent implements DMPService {

	private static final long serialVersionUID = -4420906226446329553L;

	private DMPDAO dmpDAO;
	private SecurityDAO securityDAO;
	private InventoryDAO inventoryDAO;
	private MailService mailService;
	/**
	 * The sender of the mail to a vendor.
	 */
	private SimpleMailMessage vendorMailTemplate;

	/**
	 * Startup fails with an IllegalArgumentException if any of the four checked collaborators is
	 * missing; inventoryDAO is not checked.
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		Validate.notNull(dmpDAO, "A DMPDAO is required");
		Validate.notNull(securityDAO, "A SecurityDAO is required");
		Validate.notNull(mailService, "A MailService is required");
		Validate.notNull(vendorMailTemplate, "A vendor mail template is required");
	}

	public DMP saveDMP(DMP dmp) throws ServiceException {
		try {
			// Returns whatever the DAO hands back, so callers should use the returned DMP rather
			// than the argument after saving.
			return dmpDAO.saveDMP(dmp);
		} catch (DAOException e) {
			throw new ServiceException("Unable to save DMP " + dmp.getName(), e);
		}
	}

	public void updateDMP(DMP dmp) throws ServiceException {
		// This is the same as saveDMP with the returned instance thrown away.
		saveDMP(dmp);
	}

	/**
	 * The DMPs whose name holds the search's name (ignoring case) and that have its tag and status,
	 * of those set.
	 */
	public List<DMP> searchDMP(DMP search) throws ServiceException {
		// Every DMP is loaded through findAllDmps and then filtered here, so the cost grows with
		// the total number of DMPs, not with the number of matches.
		List<DMP> found = new ArrayList<DMP>();
		for (DMP dmp : findAllDmps()) {
			// Each null criterion matches everything, so an all-null probe returns every DMP. The
			// name test is a substring test that ignores case: "diab" matches "Diabetes v2", and
			// an empty name matches any DMP whose name is not null.
			if ((search.getName() == null || StringUtils.containsIgnoreCase(dmp.getName(), search.getName()))
				&& (search.getDmpTag() == null || search.getDmpTag().equals(dmp.getDmpTag()))
				&& (search.getStatusType() == null || search.getStatusType().equals(dmp.getStatusType()))) {
				found.add(dmp);
			}
		}
		return found;
	}

	public DMP getDMP(EntityKey<DMP> dmpKey) throws ServiceException {
		// The key's value is converted to a string and looked up through findDMPById.
		return findDMPById(dmpKey.getKeyValueAsString());
	}

	public List<DMP> findAllDmps() throws ServiceException {
		try {
			return dmpDAO.findAllDmps();
		} catch (DAOException e) {
			throw new ServiceException("Unable to find the DMPs", e);
		}
	}

	public User getUser(String userId) throws ServiceException {
		// Looks the user up through dmpDAO by id, whereas getUserByLoginId goes through the
		// SecurityDAO by login name.
		return findUserById(userId);
	}

	public DMPToolUser saveDMPToolUser(DMPToolUser user) throws ServiceException {
		// The single-argument form always passes false for createAuthUserForCreateOnly.
		return saveDMPToolUser(user, false);
	}

	public DMPToolUser saveDMPToolUser(DMPToolUser user, boolean createAuthUserForCreateOnly)
		throws ServiceException {
		try {
			// The flag is only passed on here; its effect lies in the DAO.
			return dmpDAO.saveDMPToolUser(user, createAuthUserForCreateOnly);
		} catch (DAOException e) {
			throw new ServiceException("Unable to save a DMP tool user", e);
		}
	}

	public User getUserByLoginId(String loginId) throws ServiceException {
		try {
			return securityDAO.getUserByName(loginId);
		} catch (DAOException e) {
			throw new ServiceException("Unable to get user " + loginId, e);
		}
	}

	public DMP findDMPById(String Id) throws ServiceException {
		try {
			return dmpDAO.findDMPById(Id);
		} catch (DAOException e) {
			throw new ServiceException("Unable to get DMP " + Id, e);
		}
	}

	public List<DMPToolUser> findDMPToolUsers(DMP dmp) throws ServiceException {
		try {
			return dmpDAO.findDMPToolUsers(dmp);
		} catch (DAOException e) {
			throw new ServiceException("Unable to find the tool users of DMP " + dmp.getId(), e);
		}
	}

	public List<DMPToolUser> findDMPToolUsers(String dmpId) throws ServiceException {
		try {
			return dmpDAO.findDMPToolUsers(dmpId);
		} catch (DAOException e) {
			throw new ServiceException("Unable to find the tool users of DMP " + dmpId, e);
		}
	}

	public User findUserById(String Id) throws ServiceException {
		try {
			return dmpDAO.findUserById(Id);
		} catch (DAOException e) {
			throw new ServiceException("Unable to get user " + Id, e);
		}
	}

	public void deleteDMPToolUser(EntityKey<Object> key) throws ServiceException {
		try {
			dmpDAO.deleteDMPToolUser(key);
		} catch (DAOException e) {
			throw new ServiceException("Unable to delete DMP tool user " + key, e);
		}
	}

	public List<DMP> findAssigedDmps(String userId) throws ServiceException {
		try {
			List<DMP> dmps = new ArrayList<DMP>();
			// The DAO returns assignment records, and each one is mapped to its DMP in the DAO's
			// order; duplicates are not removed here, so a DMP assigned twice appears twice.
			for (DMPToolUser user : dmpDAO.findAssigedDmps(userId)) {
				dmps.add(user.getDmp());
			}
			return dmps;
		} catch (DAOException e) {
			throw new ServiceException("Unable to find the DMPs assigned to user " + userId, e);
		}
	}

	public void deleteDMPQuestion(EntityKey<Object> key) throws ServiceException {
		try {
			dmpDAO.deleteDMPQuestion(key);
		} catch (DAOException e) {
			throw new ServiceException("Unable to delete DMP question " + key, e);
		}
	}

	public DMPQuestion saveDMPQuestion(DMPQuestion dmpQuestion) throws ServiceException {
		try {
			return dmpDAO.saveDMPQuestion(dmpQuestion);
		} catch (DAOException e) {
			throw new ServiceException("Unable to save a DMP question", e);
		}
	}

	/**
	 * An administrator sees every DMP: those whose name holds the partial name, ignoring case.
	 */
	public List<DMP> findAdminViewMyDmps(String partialDmpName) throws ServiceException {
		// Only the name is set on the probe, and searchDMP treats every null criterion as matching
		// all, so a null partial name lists every DMP.
		DMP search = new DMP();
		search.setName(partialDmpName);
		return searchDMP(search);
	}

	public DMPQuestion getDMPQuestion(EntityKey<DMPQuestion> key) throws ServiceException {
		try {
			// Questions are looked up by the key's value as a string, the same way getDMP looks up
			// DMPs.
			return dmpDAO.findQuestionById(key.getKeyValueAsString());
		} catch (DAOException e) {
			throw new ServiceException("Unable to get DMP question " + key, e);
		}
	}

	public DMPResponse saveDMPResponse(DMPResponse dmpResponse) throws ServiceException {
		try {
			return dmpDAO.saveDMPResponse(dmpResponse);
		} catch (DAOException e) {
			throw new ServiceException("Unable to save a DMP response", e);
		}
	}

	public DMPResponse getDMPResponse(EntityKey<DMPResponse> dmpResponseKey) throws ServiceException {
		try {
			// getByKey is generic, so its result is cast here; a ClassCastException from that cast
			// is not turned into a ServiceException.
			return (DMPResponse) dmpDAO.getByKey(dmpResponseKey);
		} catch (DAOException e) {
			throw new ServiceException("Unable to get DMP response " + dmpResponseKey, e);
		}
	}

	public void deleteDMPResponse(EntityKey<Object> key) throws ServiceException {
		try {
			dmpDAO.deleteDMPResponse(key);
		} catch (DAOException e) {
			throw new ServiceException("Unable to delete DMP response " + key, e);
		}
	}

	public DMPExport createDmpExportContent(String dmpExportDmpId) throws ServiceException {
		try {
			return dmpDAO.exportDmp(dmpExportDmpId);
		} catch (DAOException e) {
			throw new ServiceException("Unable to export DMP " + dmpExportDmpId, e);
		}
	}

	/**
	 * The whole collection is handed to the DAO in one call.
	 */
	public void deleteDMPResponses(Collection<DMPResponse> responses) throws ServiceException {
		try {
			dmpDAO.deleteDMPResponses(responses);
		} catch (DAOException e) {
			throw new ServiceException("Unable to delete DMP responses", e);
		}
	}

	public List<DMPToolUser> findDmpFacilitators() throws ServiceException {
		try {
			return dmpDAO.findDmpFacilitators();
		} catch (DAOException e) {
			throw new ServiceException("Unable to find the DMP facilitators", e);
		}
	}

	public List<DMPToolUser> findAllDMPToolUsers() throws ServiceException {
		try {
			return dmpDAO.findAllDMPToolUsers();
		} catch (DAOException e) {
			throw new ServiceException("Unable to find the DMP tool users", e);
		}
	}

	public List<DMPSearch> getAllDmps() throws ServiceException {
		try {
			return dmpDAO.getAllDmps();
		} catch (DAOException e) {
			throw new ServiceException("Unable to list the DMPs", e);
		}
	}

	public List<DMPSearch> searchAllDmps(DMPSearchParameters searchParams) throws ServiceException {
		try {
			return dmpDAO.searchAllDmps(searchParams);
		} catch (DAOException e) {
			throw new ServiceException("Unable to search the DMPs", e);
		}
	}

	/**
	 * Finds the term in the locations the criteria select; the results replace those of the
	 * criteria. Without a find term the criteria only get an exception message.
	 */
	public DMPFindReplaceCriteria findTermInDMP(DMPFindReplaceCriteria findReplaceCriteria) throws ServiceException {
		// A find term that is null, empty or only whitespace returns the same criteria object.
		// Only the exception message is set: the DAO is not called and any earlier results stay as
		// they were.
		if (StringUtils.isBlank(findReplaceCriteria.getFindTerm())) {
			findReplaceCriteria.setException("A find term is required");
			return findReplaceCriteria;
		}
		try {
			List<DMPFindResults> results = new ArrayList<DMPFindResults>();
			// Boolean.TRUE.equals treats a null location flag as off. Results are appended in the
			// order attributes, content, responses, and with no flag set the results become an
			// empty list.
			if (Boolean.TRUE.equals(findReplaceCriteria.getDmpAttributeLocation())) {
				results.addAll(dmpDAO.findTermInDMPAttributes(findReplaceCriteria));
			}
			if (Boolean.TRUE.equals(findReplaceCriteria.getDmpContentLocation())) {
				results.addAll(dmpDAO.findTermInDMPContent(findReplaceCriteria));
			}
			if (Boolean.TRUE.equals(findReplaceCriteria.getDmpResponseLocation())) {
				results.addAll(dmpDAO.findTermInDMPResponses(findReplaceCriteria));
			}
			findReplaceCriteria.setResults(results);
			// Clears a message left by an earlier blank search, so a successful search does not
			// carry it forward.
			findReplaceCriteria.setException(null);
			return findReplaceCriteria;
		} catch (DAOException e) {
			throw new ServiceException("Unable to find " + findReplaceCriteria.getFindTerm(), e);
		}
	}

	/**
	 * Replaces the find term (ignoring case) by the replace term in the results marked for
	 * replacement, and highlights the replace term.
	 */
	public DMPFindReplaceCriteria updateDMPwithReplaceTerm(DMPFindReplaceCriteria findReplaceCriteria)
		throws ServiceException {
		// Pattern.quote makes the find term match literally, so "a.b" matches only "a.b" and,
		// ignoring case, "A.B", never "axb".
		Pattern term = Pattern.compile(Pattern.quote(findReplaceCriteria.getFindTerm()), Pattern.CASE_INSENSITIVE);
		// quoteReplacement keeps "$" and "\" in the replace term literal instead of reading them
		// as group references. A null replace term becomes "", which deletes every match.
		String replacement = Matcher.quoteReplacement(StringUtils.defaultString(findReplaceCriteria.getReplaceTerm()));
		// Only results whose replace flag is TRUE are written; a null flag is skipped like false.
		for (DMPFindResults result : findReplaceCriteria.getResults()) {
			if (Boolean.TRUE.equals(result.getReplace())) {
				// The entity class comes from the find location: ATTRIBUTE gives
				// FindDMPAttributes, CONTENT gives FindDMPContent, and any other value gives
				// FindDMPResponseContent.
				Class<?> type = DMPDAOImpl.ATTRIBUTE.equals(result.getFindLocation()) ? FindDMPAttributes.class
					: (DMPDAOImpl.CONTENT.equals(result.getFindLocation()) ? FindDMPContent.class
						: FindDMPResponseContent.class);
				try {
					// Loads the entity by the result's id, reads the String property named by
					// dmpAttribute through reflection, replaces every match, stores the new text
					// on both the result and the entity, and saves the entity. For example, "Check
					// BP daily" with find "bp" and replace "blood pressure" becomes "Check blood
					// pressure daily".
					Object found = dmpDAO.getByKey(new SimpleEntityKey<Object>(type, result.getId()));
					String text = (String) PropertyUtils.getProperty(found, result.getDmpAttribute());
					result.setContents(term.matcher(text).replaceAll(replacement));
					PropertyUtils.setProperty(found, result.getDmpAttribute(), result.getContents());
					dmpDAO.saveObject(found);
				} catch (Exception e) {
					throw new ServiceException("Unable to replace " + findReplaceCriteria.getFindTerm() + " in "
						+ type.getName() + " " + result.getId(), e);
				}
			}
		}
		// The highlight term becomes the replace term even when no result was marked for
		// replacement.
		findReplaceCriteria.setHighlightTerm(findReplaceCriteria.getReplaceTerm());
		return findReplaceCriteria;
	}

	public DMPStandLibEntry saveDMPStandLibEntry(DMPStandLibEntry dmpStandLibEntry) throws ServiceException {
		try {
			return dmpDAO.saveDMPStandLibEntry(dmpStandLibEntry);
		} catch (DAOException e) {
			throw new ServiceException("Unable to save a standard library entry", e);
		}
	}

	public Boolean isDmpStandLibEntryDuplicate(DMPStandLibEntry dmpStandLibEntry) throws ServiceException {
		try {
			return dmpDAO.isDMPStandLibEntryDuplicate(dmpStandLibEntry);
		} catch (DAOException e) {
			throw new ServiceException("Unable to check a standard library entry", e);
		}
	}

	public List<DMPStandLibEntry> getAllStandardLibs() throws ServiceException {
		try {
			return dmpDAO.getAllStandardLibs();
		} catch (DAOException e) {
			throw new ServiceException("Unable to list the standard library", e);
		}
	}

	public DMPStandLibEntry findDMPStanLibEntryById(Long id) throws ServiceException {
		try {
			return dmpDAO.findDMPStanLibEntryById(id);
		} catch (DAOException e) {
			throw new ServiceException("Unable to get standard library entry " + id, e);
		}
	}

	public DMPReview saveDMPReview(DMPReview dmpReview) throws ServiceException {
		try {
			return dmpDAO.saveDMPReview(dmpReview);
		} catch (DAOException e) {
			throw new ServiceException("Unable to save a DMP review", e);
		}
	}

	public DMPReview deleteDMPReview(DMPReview dmpReview) throws ServiceException {
		try {
			return dmpDAO.deleteDMPReview(dmpReview);
		} catch (DAOException e) {
			throw new ServiceException("Unable to delete DMP review " + dmpReview.getId(), e);
		}
	}

	/**
	 * Mails the attachment (the DMP's export, named after the DMP) to the vendor's recipient.
	 */
	public void sendVendorMail(DMP selectedDMP, String recipient, byte[] attachment, String subject)
		throws ServiceException {
		// Copying the template keeps the recipient and subject set below from changing the shared
		// vendorMailTemplate between messages.
		SimpleMailMessage template = new SimpleMailMessage(vendorMailTemplate);
		template.setTo(recipient);
		template.setSubject(subject);
		try {
			// The body names the DMP and its version, and the attachment is named after the DMP: a
			// DMP "Heart Failure" at version 3 gives the body "DMP Heart Failure version 3 is
			// attached." and the file "Heart Failure.xls".
			mailService.send("DMP " + selectedDMP.getName() + " version " + selectedDMP.getDmpVersion()
				+ " is attached.", template, selectedDMP.getName() + ".xls", attachment);
		} catch (MailException e) {
			throw new ServiceException("Unable to mail DMP " + selectedDMP.getName() + " to " + recipient, e);
		}
	}

	/**
	 * Whether the DMP is deployed to the vendor of a user with the mail address.
	 */
	public Boolean checkIfAlreadyDeployedToVendor(DMP selectedDMP, String vendorEmail) throws ServiceException {
		try {
			// The named query maps the e-mail address to vendors, and each result is cast to
			// Vendor. The method returns TRUE at the first vendor that has a deployment record for
			// this DMP, and FALSE when there is no such vendor or no vendor at all.
			for (Object vendor : dmpDAO.findByNamedQueryAndNamedParam("dmp.vendorsOfUserEmail", "email", vendorEmail)) {
				if (dmpDAO.findDMPVendorDeployment(selectedDMP, (Vendor) vendor) != null) {
					return Boolean.TRUE;
				}
			}
			return Boolean.FALSE;
		} catch (DAOException e) {
			throw new ServiceException("Unable to check the deployment of DMP " + selectedDMP.getId(), e);
		}
	}

	/**
	 * The comments on the question, of the user when a user id is given.
	 */
	public List<DMPReview> getDMPQuestionComments(String questionId, String userId) throws ServiceException {
		try {
			// The question is read first only to get its DMP id, since the DAO selects comments by
			// both DMP id and question id; the question must therefore exist.
			DMPQuestion question = dmpDAO.findQuestionById(questionId);
			List<DMPReview> comments = new ArrayList<DMPReview>();
			for (DMPReview review : dmpDAO.getDMPQuestionComments(String.valueOf(question.getDmp().getId()),
				questionId)) {
				// Reviewer ids are compared as strings, so reviewer 42 matches "42" but not "042";
				// a null userId keeps every comment.
				if (userId == null || String.valueOf(review.getReviewer().getId()).equals(userId)) {
					comments.add(review);
				}
			}
			return comments;
		} catch (DAOException e) {
			throw new ServiceException("Unable to get the comments on DMP question " + questionId, e);
		}
	}

	public InventoryDAO getInventoryDAO() throws ServiceException {
		// Returns the injected InventoryDAO as it is; afterPropertiesSet does not require it, so
		// it can be null here.
		return inventoryDAO;
	}

	public DMPVendorDeployment saveDMPVendorDeployment(DMPVendorDeployment vendorDep) throws ServiceException {
		try {
			return dmpDAO.saveDMPVendorDeployment(vendorDep);
		} catch (DAOException e) {
			throw new ServiceException("Unable to save a DMP vendor deployment", e);
		}
	}

	public List<DMPToolUser> findDMPReviewers(String dmpId) throws ServiceException {
		try {
			return dmpDAO.findDMPReviewers(dmpId);
		} catch (DAOException e) {
			throw new ServiceException("Unable to find the reviewers of DMP " + dmpId, e);
		}
	}

	public void updateDmpQuestionsLockStatus(List<Long> questionsToLock, Integer lockedStatus)
		throws ServiceException {
		try {
			// The same lockedStatus is applied to every id in the list.
			dmpDAO.updateDmpQuestionsLockStatus(questionsToLock, lockedStatus);
		} catch (DAOException e) {
			throw new ServiceException("Unable to lock DMP questions " + questionsToLock, e);
		}
	}

	public void setDmpDAO(DMPDAO dmpDAO) {
		this.dmpDAO = dmpDAO;
	}

	public void setSecurityDAO(SecurityDAO securityDAO) {
		this.securityDAO = securityDAO;
	}

	public void setInventoryDAO(InventoryDAO inventoryDAO) {
		this.inventoryDAO = inventoryDAO;
	}

	public void setMailService(MailService mailService) {
		this.mailService = mailService;
	}

	public void setVendorMailTemplate(SimpleMailMessage vendorMailTemplate) {
		this.vendorMailTemplate = vendorMailTemplate;
	}
}
