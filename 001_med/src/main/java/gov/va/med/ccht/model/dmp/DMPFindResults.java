package gov.va.med.ccht.model.dmp;

public class DMPFindResults
{


    private static final long serialVersionUID = -5244397303528905735L;
            /**
             * id is a Long and stays null until setId is called.
             */
            private Long id;
            private String dmpAttribute;
            private String dmpName;
            private String dmpTag;
            private String dmpFacilitator;
            private String findLocation;
            private String contents;
            /**
             * locked is a String, so it carries a value rather than a yes/no flag.
             */
            private String locked;
            /**
             * replace is a Boolean that is null until set. Unboxing it into boolean before it is
             * set throws NullPointerException.
             */
            private Boolean replace;

        /**
         * Get the name of the DMP attribute
         * @return
         */
        public String getDmpAttribute() {
            return dmpAttribute;
        }

        /**
         * set the name of the DMP attribute
         * @param dmpAttribute
         */
        public void setDmpAttribute(String dmpAttribute) {
            this.dmpAttribute = dmpAttribute;
        }

        /**
         * Get the name of the DMP found
         * @return
         */
        public String getDmpName() {
            return dmpName;
        }

        /**
         * Set the name of the DMP found
         * @param dmpName
         */
        public void setDmpName(String dmpName) {
            this.dmpName = dmpName;
        }

        /**
         * Get the name of the the DMP content Tag
         * @return
         */
        public String getDmpTag() {
            return dmpTag;
        }

        /**
         * Set the name of the DMP Content Tag for the
         * DMP found
         * @param dmpTag
         */
        public void setDmpTag(String dmpTag) {
            this.dmpTag = dmpTag;
        }

        /**
         * Get the name of the DMP facilitator
         * @return
         */
        public String getDmpFacilitator() {
            return dmpFacilitator;
        }

        /**
         * set the name of the DMP facilitator
         * @param dmpFacilitator
         */
        public void setDmpFacilitator(String dmpFacilitator) {
            this.dmpFacilitator = dmpFacilitator;
        }

        /**
         * Get the location where the find was made
         * @return
         */
        public String getFindLocation() {
            return findLocation;
        }

        /**
         * Set the location where the find was made
         * @param findLocation
         */
        public void setFindLocation(String findLocation) {
            this.findLocation = findLocation;
        }


        /**
         * get the find results value
         * @return
         */
        public String getContents() {
            return contents;
        }

        /**
         * Set the find results value
         * @param contents
         */
        public void setContents(String contents) {
            this.contents = contents;
        }

        /**
         * Get the name of the entity that put a lock
         * on the entity being searched
         * @return
         */
        public String getLocked() {
            return locked;
        }

        /**
         * Set the name of the entity that put a lock
         * on the entity being searched
         * @param locked
         */
        public void setLocked(String locked) {
            this.locked = locked;
        }

        /**
         * flag indicating if this attribute should be replaced
         * @return
         */
        public Boolean getReplace() {
            return replace;
        }

        /**
         * Set the flag indicating if this attribute should
         * be replaced
         * @param replace
         */
        public void setReplace(Boolean replace) {
            this.replace = replace;
        }

        /**
         * get the id for this result
         * @return
         */
        public Long getId() {
            return id;
        }

        /**
         * Set the id for this result
         * @param id
         */
        public void setId(Long id) {
            this.id = id;
        }







}
