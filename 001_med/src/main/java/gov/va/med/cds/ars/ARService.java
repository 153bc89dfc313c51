/*
 * Builds a JAX-WS client for the aggregate reporting web service. A static block resolves the WSDL
 * location once, when the class loads. The no-argument constructor uses that location with the
 * service QName, and the other constructor takes both from the caller. The
 * getAggregateReportingServicePort methods then return a proxy typed as
 * AggregateReportingServiceInterface, either with default features or with the features passed in.
 */
package gov.va.med.cds.ars;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ARService", 
                  wsdlLocation = "http://IP__ADDRESS:PORT/AggregateReportingService/ARService?WSDL",
                  targetNamespace = "http://cds.domain.ext/") 
public class ARService extends Service {

    /**
     * Set exactly once by the static block below; it is null if the URL could not be built.
     */
    private final static URL ARSERVICE_WSDL_LOCATION;

                private final static Logger logger = Logger.getLogger(ARService.class.getName());
    
    static {
        URL url = null;
        try {
            // The spec below is an absolute URL, so this base only serves as context and does not
            // change the result.
            URL baseUrl = ARService.class.getResource(".");
            url = new URL(baseUrl, "http://IP__ADDRESS:PORT/AggregateReportingService/ARService?WSDL");
        } catch (MalformedURLException e) {
			// Both warnings are logged and url stays null, so ARSERVICE_WSDL_LOCATION ends up
			// null.
			logger.warning("Failed to create URL for the wsdl Location: 'http://IP__ADDRESS:PORT/AggregateReportingService/ARService?WSDL', retrying as a local file");
			logger.warning(e.getMessage());
        }
        ARSERVICE_WSDL_LOCATION = url;
    }

    public ARService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Depends on the static location, so it inherits a null WSDL URL if the static block failed.
     */
    public ARService() {
        super(ARSERVICE_WSDL_LOCATION, new QName("http://cds.domain.ext/", "ARService"));
    }

    /**
     *
     * @return
     *     returns AggregateReportingServiceInterface
     */
    @WebEndpoint(name = "AggregateReportingServicePort")
    public AggregateReportingServiceInterface getAggregateReportingServicePort() {
        // The port QName uses the service namespace, not the interface's operation namespace.
        return super.getPort(new QName("http://cds.domain.ext/", "AggregateReportingServicePort"), AggregateReportingServiceInterface.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AggregateReportingServiceInterface
     */
    @WebEndpoint(name = "AggregateReportingServicePort")
    public AggregateReportingServiceInterface getAggregateReportingServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://cds.domain.ext/", "AggregateReportingServicePort"), AggregateReportingServiceInterface.class, features);
    }

}
