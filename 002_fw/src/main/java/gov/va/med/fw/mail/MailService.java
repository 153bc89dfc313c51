package gov.va.med.fw.mail;

import org.springframework.mail.MailException;
import org.springframework.mail.SimpleMailMessage;

/**
 * Sends mail.
 */
public interface MailService {

	/**
	 * Sends the text as the body of a message addressed and titled as the template (from, to,
	 * cc, bcc, reply-to and subject). The template itself is not changed.
	 * 
	 * @param text the message body
	 * @param template the addressing and subject of the message
	 * @throws MailException if the message cannot be sent
	 */
	public void send(String text, SimpleMailMessage template) throws MailException;

	/**
	 * Sends the text as the body of a message addressed and titled as the template, with the
	 * bytes attached under the file name. The template itself is not changed.
	 * 
	 * @param text the message body
	 * @param template the addressing and subject of the message
	 * @param attachmentName the file name of the attachment
	 * @param attachment the content of the attachment
	 * @throws MailException if the message cannot be sent
	 */
	public void send(String text, SimpleMailMessage template, String attachmentName, byte[] attachment)
		throws MailException;
}
