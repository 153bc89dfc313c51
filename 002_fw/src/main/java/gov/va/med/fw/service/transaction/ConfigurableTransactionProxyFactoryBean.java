package gov.va.med.fw.service.transaction;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.Constants;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.interceptor.TransactionProxyFactoryBean;

/**
 * Configurable transaction proxy class allows you to override the configurations of the required
 * aspects without changing the bean definitions.  Currently the only customization it provides is
 * for adding a transaction timeout metadata flag, e.g. timeout_2, which will apply to all service
 * methods in this configured proxy that initiate transactions.
 */
@SuppressWarnings("unchecked")
public class ConfigurableTransactionProxyFactoryBean extends TransactionProxyFactoryBean {

	private static final long serialVersionUID = -1945956638456105718L;

	private static final Constants TX_CONSTANTS = new Constants(TransactionDefinition.class);
	/**
	 * Resolves the Spring constant names for propagation values 0 and 3, PROPAGATION_REQUIRED and
	 * PROPAGATION_REQUIRES_NEW, as they appear in attribute strings.
	 */
	private static final String TX_REQUIRED_CONSTANT = TX_CONSTANTS.toCode(new Integer(TransactionDefinition.PROPAGATION_REQUIRED), "PROPAGATION_");
	private static final String TX_REQUIRES_NEW_CONSTANT = TX_CONSTANTS.toCode(new Integer(TransactionDefinition.PROPAGATION_REQUIRES_NEW), "PROPAGATION_");

	//Default to no timeout
	private int transactionTimeout = TransactionDefinition.TIMEOUT_DEFAULT;
	
	//Debug / informational purposes only
	private Set methodNamesThatInitiateTransactions = new HashSet();

	protected final Log logger = LogFactory.getLog(getClass());
 
	
	/** 
	 * Needed to apply the transaction timeout
	 */
	@Override
	public void setTransactionAttributes(Properties transactionAttributes) {
		// Must run before the superclass call, which parses the attribute strings. A timeout added
		// afterwards would not take effect.
		preProcessTransactionMetadata(transactionAttributes);
		super.setTransactionAttributes(transactionAttributes);
	}
	 
	
	/**
	 * Rewrites the given Properties in place and returns the same object. Example: with a timeout
	 * of 30, "PROPAGATION_REQUIRED,readOnly" becomes "PROPAGATION_REQUIRED,readOnly,timeout_30".
	 */
	protected Properties preProcessTransactionMetadata(Properties props) {

		//Apply the transaction metadata - i.e. "timeout" - see notes at class level
		Set methods = props.keySet();
		String methodName = null;
		String metadata = null;
        Iterator itr = methods.iterator();
        while (itr.hasNext()) {
        	methodName = (String)itr.next();
			metadata = (String)props.get(methodName);
			
    		if(shouldUpdateMetadataForTimeout(methodName, metadata)){
    			if (logger.isDebugEnabled()) {
        			logger.debug("### Bean method [" + methodName
        					   + "] - applying tx timeout default of " 
        					   + transactionTimeout);
    			}
    			metadata = metadata + "," + "timeout_" + transactionTimeout;
    			// Replacing the value of an existing key is not a structural change, so the key
    			// iterator stays valid.
    			props.put(methodName, metadata);
			}
		}
        
        return props;
	}
	

	/**
	 * Every REQUIRED or REQUIRES_NEW method is recorded even when no timeout is applied. Entries
	 * that already name a timeout_ keep it. Nothing changes while transactionTimeout is
	 * TIMEOUT_DEFAULT.
	 */
	protected boolean shouldUpdateMetadataForTimeout(String methodName, String metadata) {

		boolean shouldUpdate = false;
		
		if (metadata != null) {
			if ( (metadata.indexOf(TX_REQUIRED_CONSTANT) >= 0)
				 || (metadata.indexOf(TX_REQUIRES_NEW_CONSTANT) >= 0) ) {

				methodNamesThatInitiateTransactions.add(methodName);
				if (metadata.indexOf("timeout_") == -1) {
					shouldUpdate = true;
				}
			} 
		}

		return (transactionTimeout != TransactionDefinition.TIMEOUT_DEFAULT)
			   ? shouldUpdate : false;
		
	}


	public int getTransactionTimeout() {
		return transactionTimeout;
	}
	public void setTransactionTimeout(int transactionTimeout) {
		this.transactionTimeout = transactionTimeout;
	}
	protected Set getMethodNamesThatInitiateTransactions() {
		return methodNamesThatInitiateTransactions;
	}
}
