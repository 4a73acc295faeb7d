/*
 * Groups how a client application calls a port: its roles and its credentials.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

import java.util.ArrayList;
import java.util.List;

public class InvocazionePorta {

	private ServizioApplicativoRuoli ruoli;
	/**
	 * Starts empty and is reached only through the live list getter; roles, by contrast, stay null
	 * until set.
	 */
	private List<Credenziali> credenziali = new ArrayList<>();

	public ServizioApplicativoRuoli getRuoli() { return this.ruoli; }
	public void setRuoli(ServizioApplicativoRuoli ruoli) { this.ruoli = ruoli; }
	public List<Credenziali> getCredenzialiList() { return this.credenziali; }
}
