/*
 * Groups the PSSQuestion list of one survey version, which is the survey id.
 */
package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;
import java.util.List;

/**
 * The questions of one version of the patient satisfaction survey (the version is the survey id).
 */
public class PSSQuestionManager implements Serializable {

	private static final long serialVersionUID = 7828673413889747961L;

	/**
	 * Write-only here, since there is no getter.
	 */
	private Integer version;

	/**
	 * Null until set, and stored without a copy.
	 */
	private List<PSSQuestion> questionList;

	public void setVersion(Integer version) {
		this.version = version;
	}

	public List<PSSQuestion> getQuestionList() {
		return questionList;
	}

	public void setQuestionList(List<PSSQuestion> questionList) {
		this.questionList = questionList;
	}

}
