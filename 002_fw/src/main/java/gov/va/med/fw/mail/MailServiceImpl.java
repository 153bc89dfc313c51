package gov.va.med.fw.mail;

import gov.va.med.fw.service.AbstractComponent;

import org.apache.commons.lang.Validate;
import org.springframework.mail.MailException;
import org.springframework.mail.MailSender;
import org.springframework.mail.SimpleMailMessage;

/**
 * MailService over a Spring MailSender.
 */
public class MailServiceImpl extends AbstractComponent implements MailService {

	private static final long serialVersionUID = -2265829640312744573L;

	private transient MailSender mailSender = null;

	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		Validate.notNull(mailSender, "A MailSender is required");
	}

	public void setMailSender(MailSender mailSender) {
		this.mailSender = mailSender;
	}

	public void send(String text, SimpleMailMessage template) throws MailException {
		SimpleMailMessage message = new SimpleMailMessage(template);
		message.setText(text);
		mailSender.send(message);
	}
}
