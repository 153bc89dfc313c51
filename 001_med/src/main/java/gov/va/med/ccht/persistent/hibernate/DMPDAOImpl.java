/*
 * Persists and queries DMPs and the entities attached to them through a JPA template, and builds
 * search rows, export lines and find results from them. Nearly every query goes through the
 * private find helper, which turns alternating name and value arguments into named parameters and
 * wraps data access failures in DAOException. findById does the same for lookups by a numeric
 * string id. Question and response deletes run inside one EntityManager action, so the child is
 * detached from its parent's collection before removal. The three find-term methods share
 * findTerm, which queries with an OR of case-insensitive LIKE tests and then rechecks each
 * property in Java to give one result per matching property.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.CCHTRoles;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.dmp.DMP;
import gov.va.med.ccht.model.dmp.DMPContents;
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
import gov.va.med.ccht.util.DMPExport;
import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.AbstractDAOAction;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.dao.DataAccessException;

/**
 * DMPs and their questions, responses, tool users, reviews, standard library entries and vendor
 * deployments. A find reports each text property that holds the term (case-insensitive) as one
 * result: its entity id, property name (dmpAttribute) and location (Attribute, Content or
 * Response).
 */
public class DMPDAOImpl extends GenericDAOImpl implements DMPDAO {

	/**
	 * Find results carry one of these as their location. findTermInDMPAttributes passes ATTRIBUTE,
	 * findTermInDMPContent passes CONTENT and findTermInDMPResponses passes RESPONSE to findTerm.
	 */
	public static final String ATTRIBUTE = "Attribute";
	public static final String CONTENT = "Content";
	public static final String RESPONSE = "Response";

	public DMP saveDMP(DMP dmp) throws DAOException {
		return (DMP) saveObject(dmp);
	}

	@SuppressWarnings("unchecked")
	public List<DMP> findAllDmps() throws DAOException {
		return find("from DMP d order by d.name");
	}

	public DMPToolUser saveDMPToolUser(DMPToolUser dmpToolUser) throws DAOException {
		return saveDMPToolUser(dmpToolUser, false);
	}

	/**
	 * Unless forced, a new tool user of a user already on the DMP updates that user's flags
	 * instead of adding the user twice.
	 */
	@SuppressWarnings("unchecked")
	public DMPToolUser saveDMPToolUser(DMPToolUser dmpToolUser, boolean saveForce) throws DAOException {
		// Only a new tool user, one without an id, is checked; one that already has an id is saved
		// as given. The lookup matches on the same DMP and application user. When a match exists,
		// only the first row gets the incoming assigned and reviewer flags, and that row is saved
		// and returned in place of the object passed in.
		if (!saveForce && dmpToolUser.getId() == null) {
			List<DMPToolUser> onFile = find("from DMPToolUser t where t.dmp = :dmp and t.appUser = :user", "dmp",
				dmpToolUser.getDmp(), "user", dmpToolUser.getAppUser());
			if (!onFile.isEmpty()) {
				onFile.get(0).setAssigned(dmpToolUser.isAssigned());
				onFile.get(0).setReviewer(dmpToolUser.isReviewer());
				dmpToolUser = onFile.get(0);
			}
		}
		return (DMPToolUser) saveObject(dmpToolUser);
	}

	public DMP findDMPById(String id) throws DAOException {
		return (DMP) findById(DMP.class, id);
	}

	@SuppressWarnings("unchecked")
	public List<DMPToolUser> findDMPToolUsers(DMP dmp) throws DAOException {
		return find("from DMPToolUser t where t.dmp = :dmp", "dmp", dmp);
	}

	@SuppressWarnings("unchecked")
	public List<DMPToolUser> findDMPToolUsers(String dmpId) throws DAOException {
		// dmpId must be a decimal string, since Long.valueOf throws NumberFormatException before
		// the query runs.
		return find("from DMPToolUser t where t.dmp.id = :id", "id", Long.valueOf(dmpId));
	}

	public User findUserById(String id) throws DAOException {
		return (User) findById(User.class, id);
	}

	public void deleteDMPToolUser(EntityKey<Object> key) throws DAOException {
		removeObject(key);
	}

	@SuppressWarnings("unchecked")
	public List<DMPToolUser> findAssigedDmps(String virId) throws DAOException {
		return find("from DMPToolUser t where t.appUser.id = :id and t.assigned = :yes", "id", Long.valueOf(virId),
			"yes", Boolean.TRUE);
	}

	public DMPQuestion saveDMPQuestion(DMPQuestion dmpQuestion) throws DAOException {
		return (DMPQuestion) saveObject(dmpQuestion);
	}

	/**
	 * Takes the question out of its DMP's questions, which would save it again.
	 */
	public void deleteDMPQuestion(final EntityKey<Object> key) throws DAOException {
		execute(new AbstractDAOAction() {
			protected Object execute(EntityManager entityManager) {
				// find returns null for an unknown key, so deleting a missing question does
				// nothing and raises no error.
				DMPQuestion question = entityManager.find(DMPQuestion.class, key.getKeyValue());
				if (question != null) {
					question.getDmp().getQuestions().remove(question);
					entityManager.remove(question);
				}
				return null;
			}
		});
	}

	/**
	 * The DMPs the user of the id facilitates.
	 */
	@SuppressWarnings("unchecked")
	public List<DMP> findCreatedDmps(String id) throws DAOException {
		return find("from DMP d where d.facilitator.id = :id order by d.name", "id", Long.valueOf(id));
	}

	public DMPQuestion findQuestionById(String id) throws DAOException {
		return (DMPQuestion) findById(DMPQuestion.class, id);
	}

	public DMPResponse saveDMPResponse(DMPResponse dmpResponse) throws DAOException {
		return (DMPResponse) saveObject(dmpResponse);
	}

	/**
	 * Takes the response out of its question's responses, which would save it again.
	 */
	public void deleteDMPResponse(final EntityKey<Object> key) throws DAOException {
		execute(new AbstractDAOAction() {
			protected Object execute(EntityManager entityManager) {
				// As with questions, an unknown key makes the delete a no-op; the response is
				// detached from its question before removal in the same action.
				DMPResponse response = entityManager.find(DMPResponse.class, key.getKeyValue());
				if (response != null) {
					response.getQuestion().getResponses().remove(response);
					entityManager.remove(response);
				}
				return null;
			}
		});
	}

	/**
	 * One line per response of each question in question order (one line for a question without
	 * responses), each with the DMP's attributes.
	 */
	public DMPExport exportDmp(String jDMPId) throws DAOException {
		DMP dmp = findDMPById(jDMPId);
		if (dmp == null) {
			throw new DAOException("No DMP " + jDMPId);
		}
		List<DMPContents> lines = new ArrayList<DMPContents>();
		for (DMPQuestion question : dmp.getQuestions()) {
			// A question with no responses gets one new, empty DMPResponse, so it still yields a
			// line with empty response columns. Example: questions with 2, 0 and 3 responses give
			// 2 + 1 + 3 = 6 lines.
			List<DMPResponse> responses = question.getResponses().isEmpty() ? Collections
				.singletonList(new DMPResponse()) : question.getResponses();
			for (DMPResponse response : responses) {
				// The content type goes in as its code, or null when the question has none; the
				// DMP's own attributes repeat on every line.
				lines.add(new DMPContents(String.valueOf(question.getQuestionOrder()), question.getContent(),
					response.getResponse(), response.getAlertStatus(), question.getFrequency(),
					response.getEduContent(), response.getGotoValue(), response.getVendorInstContent(),
					String.valueOf(dmp.getId()), dmp.getName(), dmp.getDescription(), dmp.getObjective(),
					dmp.getDmpTag(), String.valueOf(question.getId()),
					question.getContentType() == null ? null : question.getContentType().getCode(),
					dmp.getDmpVersion()));
			}
		}
		DMPExport export = new DMPExport();
		export.setDmpComponentList(lines);
		return export;
	}

	public void deleteDMPResponses(Collection<DMPResponse> dmpResponses) throws DAOException {
		for (DMPResponse response : dmpResponses) {
			// Each response is deleted through its own execute action, so each one is looked up
			// and detached from its question separately.
			deleteDMPResponse(response.getEntityKey());
		}
	}

	/**
	 * The tool users who are DMP administrators.
	 */
	@SuppressWarnings("unchecked")
	public List<DMPToolUser> findDmpFacilitators() throws DAOException {
		// This theta-join of tool users and user roles returns every DMPToolUser row whose
		// application user holds the DMP_ADMIN role. A user on several DMPs therefore appears once
		// per DMP.
		return find("select t from DMPToolUser t, gov.va.med.ccht.model.UserRole r "
			+ "where r.user = t.appUser and r.role.name = :role", "role", CCHTRoles.DMP_ADMIN);
	}

	@SuppressWarnings("unchecked")
	public List<DMPToolUser> findAllDMPToolUsers() throws DAOException {
		return find("from DMPToolUser t");
	}

	public List<DMPSearch> getAllDmps() throws DAOException {
		return toSearchRows(findAllDmps());
	}

	/**
	 * The DMPs that meet every criterion given: status code, assigned user id, facilitator id, and
	 * text within the name, tag, a question or a response.
	 */
	@SuppressWarnings("unchecked")
	public List<DMPSearch> searchAllDmps(DMPSearchParameters args) throws DAOException {
		// The left joins let the question and response text filters reach child rows, while DMPs
		// without questions still match the other filters. distinct collapses the duplicate DMP
		// rows the joins produce. The always-true d.id test lets every later filter begin with
		// and.
		StringBuilder query = new StringBuilder("select distinct d from DMP d left join d.questions q "
			+ "left join q.responses r where d.id is not null");
		List<Object> params = new ArrayList<Object>();
		if (StringUtils.isNotEmpty(args.getStatus())) {
			query.append(" and d.statusType.code = :status");
			Collections.addAll(params, "status", args.getStatus());
		}
		if (StringUtils.isNotEmpty(args.getAssigneeId())) {
			query.append(" and exists (select t.id from DMPToolUser t where t.dmp = d and t.appUser.id = :assignee"
				+ " and t.assigned = :yes)");
			// Parameters are collected as flat name, value pairs, the layout that find reads.
			Collections.addAll(params, "assignee", Long.valueOf(args.getAssigneeId()), "yes", Boolean.TRUE);
		}
		if (StringUtils.isNotEmpty(args.getFacilitatorId())) {
			query.append(" and d.facilitator.id = :facilitator");
			Collections.addAll(params, "facilitator", Long.valueOf(args.getFacilitatorId()));
		}
		// Each text filter is named by its position, text0 to text3, so no two filters share a
		// parameter. Example: name Heart and response Yes append lower(d.name) like :text0, bound
		// to %heart%, and lower(r.response) like :text3, bound to %yes%.
		String[][] texts = { { "d.name", args.getDmpName() }, { "d.dmpTag", args.getDmpTag() },
			{ "q.content", args.getDmpQuestion() }, { "r.response", args.getDmpResponse() } };
		for (int i = 0; i < texts.length; i++) {
			if (StringUtils.isNotEmpty(texts[i][1])) {
				query.append(" and lower(").append(texts[i][0]).append(") like :text").append(i);
				Collections.addAll(params, "text" + i, "%" + texts[i][1].toLowerCase() + "%");
			}
		}
		// The collected list becomes find's varargs, so it must stay in name, value order.
		return toSearchRows(find(query.append(" order by d.name").toString(), params.toArray()));
	}

	public List<DMPFindResults> findTermInDMPAttributes(DMPFindReplaceCriteria args) throws DAOException {
		return findTerm(FindDMPAttributes.class, ATTRIBUTE, args.getFindTerm(), "name", "description",
			"objective", "dmpTag");
	}

	public List<DMPFindResults> findTermInDMPContent(DMPFindReplaceCriteria args) throws DAOException {
		return findTerm(FindDMPContent.class, CONTENT, args.getFindTerm(), "content");
	}

	/**
	 * The DMPs the user of the login name facilitates.
	 */
	@SuppressWarnings("unchecked")
	public List<DMP> getAllMyCreatedDmps(String args) throws DAOException {
		// The login name is uppercased on both sides, so the match ignores case; args must not be
		// null.
		return find("from DMP d where upper(d.facilitator.userCredentials.userID) = :name order by d.name", "name",
			args.toUpperCase());
	}

	/**
	 * The DMPs assigned to the user of the login name.
	 */
	@SuppressWarnings("unchecked")
	public List<DMPToolUser> getAllMyAssigedDmps(String args) throws DAOException {
		return find("from DMPToolUser t where upper(t.appUser.userCredentials.userID) = :name and t.assigned = :yes",
			"name", args.toUpperCase(), "yes", Boolean.TRUE);
	}

	public List<DMPFindResults> findTermInDMPResponses(DMPFindReplaceCriteria args) throws DAOException {
		return findTerm(FindDMPResponseContent.class, RESPONSE, args.getFindTerm(), "responseContent",
			"eduContent", "vendorInstContent");
	}

	public DMPStandLibEntry saveDMPStandLibEntry(DMPStandLibEntry dmpStandLibEntry) throws DAOException {
		return (DMPStandLibEntry) saveObject(dmpStandLibEntry);
	}

	/**
	 * Whether another entry has the same content, ignoring case and surrounding blanks.
	 */
	public Boolean isDMPStandLibEntryDuplicate(DMPStandLibEntry dmpStandLibEntry) throws DAOException {
		Long id = dmpStandLibEntry.getId();
		// A null id is bound as -1 so the inequality has a value to compare; with null bound, the
		// comparison would match no row. The content is trimmed and lowercased before binding, and
		// a null content becomes the empty string.
		return Boolean.valueOf(!find("select e.id from DMPStandLibEntry e where lower(e.content) = :content"
			+ " and e.id <> :id", "content", StringUtils.trimToEmpty(dmpStandLibEntry.getContent()).toLowerCase(),
			"id", id == null ? Long.valueOf(-1) : id).isEmpty());
	}

	@SuppressWarnings("unchecked")
	public List<DMPStandLibEntry> getAllStandardLibs() throws DAOException {
		return find("from DMPStandLibEntry e order by e.id");
	}

	public DMPStandLibEntry findDMPStanLibEntryById(Long Id) throws DAOException {
		// findById parses a string, so the Long id is turned into text first.
		return (DMPStandLibEntry) findById(DMPStandLibEntry.class, String.valueOf(Id));
	}

	public DMPReview saveDMPReview(DMPReview review) throws DAOException {
		return (DMPReview) saveObject(review);
	}

	public DMPReview deleteDMPReview(DMPReview review) throws DAOException {
		remove(review);
		return review;
	}

	public DMPVendorDeployment findDMPVendorDeployment(DMP dmp, Vendor vendor) throws DAOException {
		List<?> deployments = find("from DMPVendorDeployment d where d.dmp = :dmp and d.vendor = :vendorId", "dmp",
			dmp, "vendorId", vendor.getId());
		// Only the first match is returned, or null when there is none.
		return deployments.isEmpty() ? null : (DMPVendorDeployment) deployments.get(0);
	}

	public DMPVendorDeployment saveDMPVendorDeployment(DMPVendorDeployment deployment) throws DAOException {
		return (DMPVendorDeployment) saveObject(deployment);
	}

	@SuppressWarnings("unchecked")
	public List<DMPReview> getDMPQuestionComments(String jDMPId, String jDMPQuestionId) throws DAOException {
		return find("from DMPReview r where r.dmp.id = :dmp and r.question.id = :question order by r.id", "dmp",
			Long.valueOf(jDMPId), "question", Long.valueOf(jDMPQuestionId));
	}

	@SuppressWarnings("unchecked")
	public List<DMPToolUser> findDMPReviewers(String DMPID) throws DAOException {
		return find("from DMPToolUser t where t.dmp.id = :id and t.reviewer = :yes", "id", Long.valueOf(DMPID), "yes",
			Boolean.TRUE);
	}

	public void updateDmpQuestionsLockStatus(final List<Long> questionIds, final Integer lockStatus)
		throws DAOException {
		execute(new AbstractDAOAction() {
			protected Object execute(EntityManager entityManager) {
				// This bulk JPQL update writes rows directly and does not change entities already
				// loaded in the persistence context. The count of updated rows it returns is not
				// passed back to the caller.
				return entityManager.createQuery("update DMPQuestion q set q.locked = :locked where q.id in (:ids)")
					.setParameter("locked", lockStatus).setParameter("ids", questionIds).executeUpdate();
			}
		});
	}

	private Object findById(Class<?> type, String id) throws DAOException {
		try {
			// The id is parsed with Long.valueOf, so a non-numeric id throws
			// NumberFormatException; only data access failures are wrapped in DAOException.
			return getJpaTemplate().find(type, Long.valueOf(id));
		} catch (DataAccessException e) {
			throw new DAOException("Unable to get " + type.getName() + " " + id, e);
		}
	}

	/**
	 * Runs the query with its parameters, given as name, value, name, value...
	 */
	private List find(String query, Object... namesAndValues) throws DAOException {
		Map<String, Object> params = new HashMap<String, Object>();
		// Arguments are read in pairs: even positions are names and odd positions are their
		// values. No arguments give an empty map, and an odd count throws
		// ArrayIndexOutOfBoundsException at the last name.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			params.put((String) namesAndValues[i], namesAndValues[i + 1]);
		}
		try {
			return getJpaTemplate().findByNamedParams(query, params);
		} catch (DataAccessException e) {
			throw new DAOException("Unable to run " + query, e);
		}
	}

	private List<DMPSearch> toSearchRows(List<DMP> dmps) {
		List<DMPSearch> rows = new ArrayList<DMPSearch>();
		for (DMP dmp : dmps) {
			rows.add(new DMPSearch(dmp));
		}
		return rows;
	}

	/**
	 * A result for each of the properties of each entity of the type that hold the term.
	 */
	private List<DMPFindResults> findTerm(Class<?> type, String location, String term, String... properties)
		throws DAOException {
		// The fully qualified class name serves as the entity name. Example: properties name and
		// description build from ...FindDMPAttributes e where lower(e.name) like :term or
		// lower(e.description) like :term.
		StringBuilder query = new StringBuilder("from ").append(type.getName()).append(" e where ");
		for (int i = 0; i < properties.length; i++) {
			query.append(i == 0 ? "" : " or ").append("lower(e.").append(properties[i]).append(") like :term");
		}
		List<DMPFindResults> results = new ArrayList<DMPFindResults>();
		// The database returns entities that match on any property. The Java check below then adds
		// a result for each property that holds the term, so an entity with the term in both name
		// and objective gives two results.
		for (Object found : find(query.toString(), "term", "%" + term.toLowerCase() + "%")) {
			// The owning DMP attributes are reached by entity type. A response hit goes through
			// its question content, a content hit uses itself, and an attribute hit is itself the
			// DMP. The lock value comes from the content, so it stays null for attribute hits.
			FindDMPContent content = found instanceof FindDMPResponseContent ? ((FindDMPResponseContent) found)
				.getFindDMPContent() : (found instanceof FindDMPContent ? (FindDMPContent) found : null);
			FindDMPAttributes dmp = content == null ? (FindDMPAttributes) found : content.getFindDMPAttributes();
			for (String property : properties) {
				// Properties are read by name through bean introspection, so each name passed to
				// findTerm must be a readable String property of the queried type.
				String text = (String) property(found, property);
				if (text != null && text.toLowerCase().contains(term.toLowerCase())) {
					DMPFindResults result = new DMPFindResults();
					// The id reported is that of the entity holding the text, not of its DMP.
					result.setId(((AbstractKeyedEntity<?>) found).getId());
					result.setDmpAttribute(property);
					result.setFindLocation(location);
					result.setContents(text);
					result.setDmpName(dmp.getName());
					result.setDmpTag(dmp.getDmpTag());
					result.setDmpFacilitator(dmp.getFacilitator() == null ? null : dmp.getFacilitator().getName());
					result.setLocked(content == null ? null : String.valueOf(content.getLocked()));
					results.add(result);
				}
			}
		}
		return results;
	}

	/**
	 * Any introspection failure, such as an unknown property name, becomes a DAOException naming
	 * the property and the bean.
	 */
	private static Object property(Object bean, String name) throws DAOException {
		try {
			return PropertyUtils.getProperty(bean, name);
		} catch (Exception e) {
			throw new DAOException("Unable to read " + name + " of " + bean, e);
		}
	}
}
