package org.peldatia.web.lib.audit;

/**
 * Failure of an audit operation, such as a JMX toggle of the audit appender.
 */
public class AuditException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Checked, so every caller of an audit operation must catch or declare it.
	 */
	public AuditException(String message) { super(message); }
	public AuditException(String message, Throwable cause) { super(message, cause); }
}
