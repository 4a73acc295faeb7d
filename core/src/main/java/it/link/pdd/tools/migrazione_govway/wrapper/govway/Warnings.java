package it.link.pdd.tools.migrazione_govway.wrapper.govway;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The warnings of one wrapper, in the order they were added. InputWrapper keeps at most one such
 * entry per wrapper.
 */
public class Warnings<W> {

	/** Start of the warnings that only SPC_E_GW mode gives: a converted copy already present as PROXY in the source. */
	private static final String PREFISSO_SPC_E_GW = "Conversione (in profilo API Gateway)";

	private W key;
	private List<String> warnings = new ArrayList<>();

	public Warnings(W key) { this.key = key; }

	public W getKey() { return this.key; }
	public List<String> getWarnings() { return this.warnings; }

	/** The warnings without those that only SPC_E_GW mode gives. */
	public List<String> getWarningsNoSpc() {
		// This is a plain prefix check: a message is dropped only if it starts with exactly this
		// text.
		return this.warnings.stream().filter(w -> !w.startsWith(PREFISSO_SPC_E_GW)).collect(Collectors.toList());
	}
}
