package gov.va.med.ccht.model.dmp;

import gov.va.med.ccht.model.User;
import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 *
 * This class indicates whether the user currently selected is assigned to the currently
 * selected DMP and whether the selected user is a reviewer for the
 * selected DMP
 *
 *
 */
public class DMPToolUser extends AbstractKeyedEntity<Object>
{


    private static final long serialVersionUID = 4477745044819051355L;

    private boolean assigned;
        private boolean reviewer;
        /**
         * isAssigned is transient, so Java serialization skips it. It is kept apart from assigned,
         * and neither setAssigned nor setIsAssigned changes the other field.
         */
        private transient Boolean isAssigned = false;

        private User appUser;

        private DMP dmp;

        /**
         * Get the selected DMP
         * @return
         */
        public DMP getDmp() {
            return dmp;
        }

        /**
         * Set the selected DMP
         * @param dmp
         */
        public void setDmp(DMP dmp) {
            this.dmp = dmp;
        }


        /**
         * Gets the selected user
         * @return User
         */
        public User getAppUser() {
            return appUser;
        }

        /**
         * Set the selected user
         * @param appUser
         */
        public void setAppUser(User appUser) {
            this.appUser = appUser;
        }

        /**
         * Indicates whether the user selected
         * is the assignee of the currently
         * selected DMP
         * @return
         */
        public boolean isAssigned() {
            return assigned;
        }

        /**
         * Set the flag indicating whether this user is assigned
         * @param assigned
         */
        public void setAssigned(boolean assigned) {
            this.assigned = assigned;
        }

        /**
         * get the flag for isAssigned
         * @return
         */
        public Boolean getIsAssigned() {
             return isAssigned;
        }
        /**
         * set the flag indicating if this user
         * is assigned to the selected DMP
         * @param isAssigned
         */
        public void setIsAssigned(Boolean isAssigned) {
            this.isAssigned = isAssigned;
        }

        /**
         * gets the flag indicating whether this
         * user is a reviewer for the DMP
         * @return
         */
        public boolean isReviewer() {
            // isReviewer and getReviewer both read the same field, so either may be picked up as
            // the reviewer property getter.
            return reviewer;
        }

        /**
         * Get the flag indicating whether this user is
         * a reviewer for the DMP
         * @return
         */
        public boolean getReviewer() {
            return reviewer;
        }


        /**
         * Set the flag indicating whether this user is
         * a reviewer for the DMP
         * @param reviewer
         */
        public void setReviewer(boolean reviewer) {
            this.reviewer = reviewer;
        }




}
