/*
 * Declares the remote operations of the aggregate reporting service as a JAX-WS endpoint
 * interface. ARService hands out proxies of this type. Each call is wrapped in request and
 * response classes named in the annotations, and ObjectFactory is registered for the JAXB binding.
 */
package gov.va.med.cds.ars;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://ars.cds.domain.ext/", name = "AggregateReportingServiceInterface")
@XmlSeeAlso({ObjectFactory.class})
public interface AggregateReportingServiceInterface {

    // Takes no arguments and returns a boolean, inside isAliveResponse.
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "isAlive", targetNamespace = "http://ars.cds.domain.ext/", className = "gov.va.med.cds.ars.IsAlive")
    @WebMethod
    @ResponseWrapper(localName = "isAliveResponse", targetNamespace = "http://ars.cds.domain.ext/", className = "gov.va.med.cds.ars.IsAliveResponse")
    public boolean isAlive();

    // Sends four string parameters (the report request, report ID, client ID and request ID) and
    // returns a single string result, inside readAggregateDataResponse.
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "readAggregateData", targetNamespace = "http://ars.cds.domain.ext/", className = "gov.va.med.cds.ars.ReadAggregateData")
    @WebMethod
    @ResponseWrapper(localName = "readAggregateDataResponse", targetNamespace = "http://ars.cds.domain.ext/", className = "gov.va.med.cds.ars.ReadAggregateDataResponse")
    public java.lang.String readAggregateData(
        @WebParam(name = "reportRequest", targetNamespace = "")
        java.lang.String reportRequest,
        @WebParam(name = "reportId", targetNamespace = "")
        java.lang.String reportId,
        @WebParam(name = "clientId", targetNamespace = "")
        java.lang.String clientId,
        @WebParam(name = "requestId", targetNamespace = "")
        java.lang.String requestId
    );
}
