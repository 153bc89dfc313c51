package gov.va.med.ccht.model.dmp;

import java.util.ArrayList;
import java.util.List;

/**
 * The criteria of a DMP find and replace
 * together with its results
 *
 */
public class DMPFindReplaceCriteria
{


    private static final long serialVersionUID = -3104739357062716996L;
        private String findTerm;
        private String replaceTerm;
        /**
         * The three location flags are Boolean, so each may be null as well as true or false.
         * Unboxing an unset flag into boolean throws NullPointerException.
         */
        private Boolean dmpAttributeLocation;
        private Boolean dmpContentLocation;
        private Boolean dmpResponseLocation;
        private String highlightTerm;
        /**
         * exception holds a message String, not a Throwable. Only its setter writes it.
         */
        private String exception;

        /**
         * Get the exception message
         * @return
         */
        public String getException() {

            return exception;
        }
        /**
         * Set the exception message
         * @param exception
         */
        public void setException(String exception) {
            this.exception = exception;
        }

        /**
         * results starts as an empty list, so criteria that were never searched give no rows
         * rather than null. The getter returns this same list, so callers adding to it change this
         * object. setResults(null) makes getResults return null.
         */
        private List<DMPFindResults> results = new ArrayList<DMPFindResults>();


        /**
         * get the value to find
         * @return
         */
        public String getFindTerm() {
            return findTerm;
        }

        /**
         * set the value to find
         * @param findTerm
         */
        public void setFindTerm(String findTerm) {
            this.findTerm = findTerm;

        }

        /**
         * Get flag indicating whether to search
         * DMP Content
         * @return
         */
        public Boolean getDmpContentLocation() {
            return dmpContentLocation;
        }

        /**
         * Set flag for whether to search the
         * DMP Content field
         * @param dmpContentLocation
         */
        public void setDmpContentLocation(Boolean dmpContentLocation) {
            this.dmpContentLocation = dmpContentLocation;
        }

        /**
         * Get the results of the find
         * @return
         */
        public List<DMPFindResults> getResults() {
            return results;
        }

        /**
         * Set the results of the find
         * @param results
         */
        public void setResults(List<DMPFindResults> results) {
            this.results = results;
        }

        /**
         * Indicates whether to search the
         * DMP attribute fields for the find
         * @return
         */
        public Boolean getDmpAttributeLocation() {
            return dmpAttributeLocation;
        }
/**
 * Sets the dmpAttributeLocation flag
 * @param dmpAttributeLocation
 */
        public void setDmpAttributeLocation(Boolean dmpAttributeLocation) {
            this.dmpAttributeLocation = dmpAttributeLocation;
        }

        /**
         * Indicates whether to search the response
         * fields for the find
         * @return
         */
        public Boolean getDmpResponseLocation() {
            return dmpResponseLocation;
        }

        /**
         * Sets the dmpResponseLocation flag
         * @param dmpResponseLocation
         */
        public void setDmpResponseLocation(Boolean dmpResponseLocation) {
            this.dmpResponseLocation = dmpResponseLocation;
        }

        /**
         * Gets the string to replace the find value
         * @return
         */
        public String getReplaceTerm() {
            return replaceTerm;
        }

        /**
         * Sets the string to replace the find value
         * @param replaceTerm
         */
        public void setReplaceTerm(String replaceTerm) {
            this.replaceTerm = replaceTerm;

        }

        /**
         * Gets the term to highlight on the screen after the replace
         * is done
         * @return
         */
        public String getHighlightTerm() {
            return highlightTerm;
        }

        /**
         * Sets the term to highlight on the screen after the replace
         * @param highlightTerm
         */
        public void setHighlightTerm(String highlightTerm) {
            this.highlightTerm = highlightTerm;
        }



}
