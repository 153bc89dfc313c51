/*
 * Maps a simple lookup column to JobStatus objects through the shared lookup user type.
 */
package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.model.batchprocess.JobStatus;

public class JobStatusUserType extends AbstractSimpleLookupUserType
{
    public Class returnedClass()
    {
        return JobStatus.class;
    }

}
