/*
 * Holds the ordered name/value parameters for one direction of message security.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

import java.util.ArrayList;
import java.util.List;

public class MessageSecurityFlow {

	private List<MessageSecurityFlowParameter> parameter = new ArrayList<>();

	/**
	 * Live list with no setter; callers add parameters to it.
	 */
	public List<MessageSecurityFlowParameter> getParameterList() { return this.parameter; }
}
