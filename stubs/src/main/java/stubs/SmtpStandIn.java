/*
 * Stand-in for the SMTP server the application mails through: GreenMail, which keeps every mail it receives; each
 * one is printed (recipients, subject, attachment names).
 */
package stubs;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.mail.Address;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class SmtpStandIn {

	public static GreenMail start(String host, int port, final PrintStream out) {
		final GreenMail greenMail = new GreenMail(new ServerSetup(port, host, ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		Thread printer = new Thread("smtp-stand-in-printer") {
			public void run() {
				int printed = 0;
				while (greenMail.waitForIncomingEmail(Long.MAX_VALUE, printed + 1)) {
					MimeMessage[] messages = greenMail.getReceivedMessages();
					for (; printed < messages.length; printed++) {
						out.println(describe(messages[printed]));
					}
				}
			}
		};
		printer.setDaemon(true);
		printer.start();
		return greenMail;
	}

	static String describe(MimeMessage message) {
		try {
			List<String> to = new ArrayList<String>();
			Address[] recipients = message.getAllRecipients();
			for (int i = 0; recipients != null && i < recipients.length; i++) {
				to.add(recipients[i].toString());
			}
			List<String> attachments = new ArrayList<String>();
			collectAttachments(message, attachments);
			return "SMTP stand-in received: to=" + to + ", subject=" + message.getSubject() + ", attachments="
					+ attachments;
		} catch (Exception e) {
			return "SMTP stand-in received an unreadable mail: " + e;
		}
	}

	private static void collectAttachments(Part part, List<String> names) throws Exception {
		if (part.getFileName() != null) {
			names.add(part.getFileName());
		}
		if (part.getContent() instanceof Multipart) {
			Multipart multipart = (Multipart) part.getContent();
			for (int i = 0; i < multipart.getCount(); i++) {
				collectAttachments(multipart.getBodyPart(i), names);
			}
		}
	}
}
