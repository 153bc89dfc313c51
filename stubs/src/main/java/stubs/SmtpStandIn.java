/*
 * Stand-in for the SMTP server the application mails through: GreenMail, which keeps every mail it receives; each
 * one is printed once, in the order received, as GreenMail takes it in (recipients, subject, attachment names).
 */
package stubs;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.mail.Address;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.Managers;
import com.icegreen.greenmail.server.AbstractServer;
import com.icegreen.greenmail.smtp.SmtpManager;
import com.icegreen.greenmail.smtp.SmtpState;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class SmtpStandIn {

	public static GreenMail start(String host, int port, final PrintStream out) {
		GreenMail greenMail = new GreenMail(new ServerSetup(port, host, ServerSetup.PROTOCOL_SMTP)) {
			/** The SMTP server hands each mail, with all its recipients, once to its manager's send. */
			protected Map<String, AbstractServer> createServices(ServerSetup[] config, Managers managers) {
				this.managers = new Managers() {
					private final SmtpManager smtpManager = new SmtpManager(getImapHostManager(), getUserManager()) {
						public synchronized void send(SmtpState state) {
							out.println(describe(state.getMessage().getMessage()));
							// GreenMail only files the mail in its in-memory mailboxes and, unlike
							// a real SMTP server, relays nothing, so no recipient outside this
							// process receives it.
							super.send(state);
						}
					};

					public SmtpManager getSmtpManager() {
						return smtpManager;
					}
				};
				return super.createServices(config, this.managers);
			}
		};
		greenMail.start();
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
