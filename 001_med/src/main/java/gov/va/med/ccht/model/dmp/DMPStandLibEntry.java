/*
 * Models one reusable piece of standard-library text as a keyed entity. It holds the content
 * together with a category and a content type, which tell questions or statements apart from
 * educational content.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * An entry of the DMP standard library, looked up by its Long id: a question/statement or
 * educational content of a category, for reuse in DMPs.
 */
public class DMPStandLibEntry extends AbstractKeyedEntity<Object> {

    private static final long serialVersionUID = -7317848910150132528L;

    /**
     * The text is stored as given and is not tied to any DMP, so it can be copied into many
     * questions.
     */
    private String content;
    private DMPStandLibCatType category;
    private DMPStandLibContentType contentType;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public DMPStandLibCatType getCategory() {
        return category;
    }

    public void setCategory(DMPStandLibCatType category) {
        this.category = category;
    }

    public DMPStandLibContentType getContentType() {
        return contentType;
    }

    public void setContentType(DMPStandLibContentType contentType) {
        this.contentType = contentType;
    }
}
