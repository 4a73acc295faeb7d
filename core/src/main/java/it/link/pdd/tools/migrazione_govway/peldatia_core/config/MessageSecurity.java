/*
 * Pairs two parameter flows for message security, one for requests and one for responses.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

public class MessageSecurity {

	/**
	 * Both flows stay null until set; nothing here creates them, so callers must handle a missing
	 * direction.
	 */
	private MessageSecurityFlow requestFlow;
	private MessageSecurityFlow responseFlow;

	public MessageSecurityFlow getRequestFlow() { return this.requestFlow; }
	public void setRequestFlow(MessageSecurityFlow requestFlow) { this.requestFlow = requestFlow; }
	public MessageSecurityFlow getResponseFlow() { return this.responseFlow; }
	public void setResponseFlow(MessageSecurityFlow responseFlow) { this.responseFlow = responseFlow; }
}
