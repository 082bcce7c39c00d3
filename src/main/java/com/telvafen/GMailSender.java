/*
 * Builds one JavaMail session in the constructor and serves as that session's own Authenticator,
 * so every SMTP login uses the user and password given at construction. sendMail assembles a
 * single plain-text message and blocks until Transport.send returns.
 */
package com.telvafen;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a plain-text mail over SMTP with JavaMail. The server is Gmail's unless the system
 * properties mail.smtp.host and mail.smtp.port name another one.
 */
public class GMailSender extends Authenticator {

	private String user;
	private String password;
	private Session session;

	public GMailSender(String user, String password) {
		this.user = user;
		this.password = password;
		Properties props = new Properties();
		// System properties set before construction take precedence; otherwise the session uses
		// smtp.gmail.com on port 587.
		props.setProperty("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"));
		props.setProperty("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
		session = Session.getInstance(props, this);
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}

	// recipients: addresses separated by commas
	public synchronized void sendMail(String subject, String body, String sender,
			String recipients) throws Exception {
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(sender));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
		message.setSubject(subject);
		message.setText(body);
		message.setSentDate(new Date());
		Transport.send(message);
	}

}
