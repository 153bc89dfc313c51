/*
 * Sends mail through an injected JavaMailSender, either as a plain message built from a copy of
 * the template or as a multipart MIME message carrying one attachment; afterPropertiesSet makes
 * the sender mandatory at startup.
 */
package gov.va.med.fw.mail;

import gov.va.med.fw.service.AbstractComponent;

import javax.mail.internet.MimeMessage;

import org.apache.commons.lang.Validate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.mail.MailException;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMailMessage;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.mail.javamail.MimeMessagePreparator;

/**
 * MailService over a Spring JavaMailSender.
 */
public class MailServiceImpl extends AbstractComponent implements MailService {

	private static final long serialVersionUID = -2265829640312744573L;

	/**
	 * The sender is transient, so a deserialized instance has none until one is injected again.
	 */
	private transient JavaMailSender mailSender = null;

	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		// Checking here makes a missing sender fail at startup rather than on the first send.
		Validate.notNull(mailSender, "A JavaMailSender is required");
	}

	public void setMailSender(JavaMailSender mailSender) {
		this.mailSender = mailSender;
	}

	public void send(String text, SimpleMailMessage template) throws MailException {
		// Copying the template leaves the shared template untouched from one call to the next.
		SimpleMailMessage message = new SimpleMailMessage(template);
		message.setText(text);
		mailSender.send(message);
	}

	public void send(final String text, final SimpleMailMessage template, final String attachmentName,
		final byte[] attachment) throws MailException {
		mailSender.send(new MimeMessagePreparator() {
			public void prepare(MimeMessage mimeMessage) throws Exception {
				// The true flag selects multipart mode, which addAttachment requires.
				MimeMessageHelper helper = new MimeMessageHelper(mimeMessage, true);
				SimpleMailMessage message = new SimpleMailMessage(template);
				message.setText(text);
				// copyTo moves the addressing, subject and text onto the MIME message before the
				// attachment is added.
				message.copyTo(new MimeMailMessage(helper));
				helper.addAttachment(attachmentName, new ByteArrayResource(attachment));
			}
		});
	}
}
