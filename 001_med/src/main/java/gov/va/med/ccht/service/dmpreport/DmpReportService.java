/*
 * Declares the DMP report lookup contract; each finder takes a list of report entries and returns
 * an ArrayList of entries keyed by DMP, alone or combined with facility, VISN or vendor.
 */
package gov.va.med.ccht.service.dmpreport;

import gov.va.med.ccht.model.dmpreport.DmpReportEntry;
import gov.va.med.fw.service.ServiceException;

import java.util.ArrayList;
import java.util.List;

public interface DmpReportService
{
    
    // Get a list of all report names;
    public List<String> findAllStandardDmpNames() throws ServiceException;
   
    /**
     * Every finder below takes the same list-of-entries argument and returns a concrete ArrayList
     * rather than a List.
     */
    public ArrayList<DmpReportEntry> findDmpReportsByDmp( List<DmpReportEntry> dmpsFound ) throws ServiceException;	
    
    public ArrayList<DmpReportEntry> findDmpReportsByDmpAndFacility( List<DmpReportEntry> dmpsFound ) throws ServiceException;	
    
    public ArrayList<DmpReportEntry> findDmpReportsByDmpAndVisn( List<DmpReportEntry> dmpsFound ) throws ServiceException;
	
    public ArrayList<DmpReportEntry> findDmpReportsByDmpAndVendor( List<DmpReportEntry> dmpsFound ) throws ServiceException;
    
    public ArrayList<DmpReportEntry> findDmpReportsByDmpFacilityAndVendor(List<DmpReportEntry> dmpsFound ) throws ServiceException;
	
    public ArrayList<DmpReportEntry> findDmpReportsByDmpVisnAndVendor(List<DmpReportEntry> dmpFound) throws ServiceException;
    
    /**
     * Getter and setter pair for an HDR endpoint string held by the implementation.
     */
    public String getHdrEndpoint();
	public void setHdrEndpoint(String endpoint);
	
}
