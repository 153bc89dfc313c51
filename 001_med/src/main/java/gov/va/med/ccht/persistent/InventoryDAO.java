package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.inventory.Device;
import gov.va.med.ccht.model.inventory.DeviceDetail;
import gov.va.med.ccht.model.inventory.DeviceRequirement;
import gov.va.med.ccht.model.inventory.DeviceSearchParameters;
import gov.va.med.ccht.model.inventory.DeviceTrackerLog;
import gov.va.med.ccht.model.inventory.DeviceType;
import gov.va.med.ccht.model.inventory.Facility;
import gov.va.med.ccht.model.inventory.FacilityActivity;
import gov.va.med.ccht.model.inventory.SimpleFacility;
import gov.va.med.ccht.model.inventory.SimpleVisn;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.ccht.model.inventory.Visn;
import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.ui.model.TermType;

import java.util.List;

/*
 * DAOs should have ZERO knowledge of the workings of the
 * UI. ZERO. Should not take in or send back UI-specific 
 * objects. Should use only objects from model and 
 * aggregate packages.
 * 
 * DAOs are similar to stored procedures in functionality, 
 * if they were data queries against a table.
 */

public interface InventoryDAO extends DAOOperations {
        public List<Device> getDevices() throws DAOException;
        public List<Vendor> getVendors() throws DAOException;
        public List<Facility> getFacilities() throws DAOException;
        /**
         * Overload limited by a VISN id given as a String. The no-argument form takes no VISN
         * filter.
         */
        public List<Facility> getFacilities(String visnId) throws DAOException;
        public List<Visn> getVisns() throws DAOException;
        public Device getDevice(String deviceId) throws DAOException;
        public DeviceType getDeviceType(String deviceTypeId) throws DAOException;
        /**
         * Takes an int modality id, while the other single lookups here take String ids.
         */
        public List<TermType> getModalityType(int modalityId) throws DAOException;
        public Vendor getVendor(String vendorId) throws DAOException;
        public Facility getFacility(String facilityId) throws DAOException;
        public Visn getVisn(String visnId) throws DAOException;
        /**
         * The Simple variants return SimpleVisn and SimpleFacility instead of the full Visn and
         * Facility entities.
         */
        public SimpleVisn getSimpleVisn(String visnId) throws DAOException;
        public List<SimpleVisn> getSimpleVisns() throws DAOException;
        public SimpleFacility getSimpleFacility(String facilityId) throws DAOException;
        public List<SimpleFacility> getSimpleFacilities() throws DAOException;
        /**
         * Filters by a SimpleVisn object instead of the VISN id string that getFacilities(String)
         * takes.
         */
        public List<SimpleFacility> getSimpleFacilities(SimpleVisn visn) throws DAOException;
        /**
         * The report and search queries return raw Object[] rows. Column positions come from the
         * implementing query, so callers that read by index must change along with it.
         */
        public List<Object[]> generateInventoryReports(ReportSetup setup) throws DAOException;
        public List<Object[]> searchDevice(DeviceSearchParameters searchParams) throws DAOException;
        public List<Object[]> generateVCCurrentReport(DeviceSearchParameters searchParams) throws DAOException;
        public List<Object[]> generateVCHistoryReport(DeviceSearchParameters searchParams) throws DAOException;	
        public List<Object[]> generateVCReportCharts(DeviceSearchParameters searchParams) throws DAOException;
        public List<DeviceRequirement> getDeviceRequirements(SimpleFacility facility) throws DAOException; 
        /**
         * Returns a single DeviceDetail built from the same DeviceSearchParameters type that the
         * list searches use.
         */
        public DeviceDetail getDeviceDetail(DeviceSearchParameters searchParams) throws DAOException;
        
        
        
        
        /**
         * get all current Device Tracker logs that have yet to be processed
         * @return
         * @throws DAOException
         */
        public List<DeviceTrackerLog> getUnprocessedDeviceTrackerLogs() throws DAOException;   
        /**
         * Get all vendors that do not have an excluded vendor type (i.e. exclude developmental vendors)
         * @return
         * @throws DAOException
        */
        public List<Vendor>getActiveVendorsForComplianceReport() throws DAOException;
        
        /**
         * Takes the DeviceTrackerLog entries as one list, not one log at a time.
         */
        public void setVendorComplianceReportCompletion(List<DeviceTrackerLog> allLogs) throws DAOException;
        
        /**
         * get a list of reports weeks when there are vendor facility activity status records
         * @return
         * @throws DAOException
         */
        public List<FacilityActivity>getFacilityActivitiesReportWeeks()throws DAOException;
        

}
