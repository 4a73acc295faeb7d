package org.peldatia.web.lib.audit.service;

import org.peldatia.web.lib.audit.AuditException;

/**
 * Toggles a flag through a JMX operation invoked on an alias.
 */
public interface JmxToggleStrategy {

	/**
	 * Implementations report failure of the JMX invocation through AuditException rather than
	 * returning a status.
	 */
	void invokeOnAlias(String alias, String operationName, boolean enabled, boolean persistent) throws AuditException;
}
