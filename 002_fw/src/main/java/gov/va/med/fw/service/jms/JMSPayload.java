/*
 * Pairs a serializable message body with the name of the target service descriptor, which
 * AsynchronousMessageProducerServiceImpl sends as the Message_Type header alongside the body.
 */
package gov.va.med.fw.service.jms;

import java.io.Serializable;

public class JMSPayload implements MessagePayload {
	
	private Serializable payload;
	private String targetServiceDescriptor;
	

	
	public Serializable getPayload() {
		return payload;
	}
	public void setPayload(Serializable payload) {
		this.payload = payload;
	}
	public String getTargetServiceDescriptor() {
		return targetServiceDescriptor;
	}
	public void setTargetServiceDescriptor(String targetServiceDescriptor) {
		this.targetServiceDescriptor = targetServiceDescriptor;
	}
	
	
	
}
