/*
 * Holds one subject in both its configuration form and its registry form, together with a
 * DominioEnum and an IDSoggetto key. It is a plain holder with no logic.
 */
package it.link.pdd.tools.migrazione_govway.v2_3.govway.wrapper;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.Soggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDSoggetto;

import org.peldatia.core.config.rs.server.model.DominioEnum;

public class SoggettoWrapper {

	private Soggetto soggetto;
	/**
	 * Written fully qualified because the configuration Soggetto already owns the simple name in
	 * this file.
	 */
	private it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Soggetto soggettoReg;
	private DominioEnum dominio;
	private IDSoggetto key;

	public Soggetto getSoggetto() { return this.soggetto; }
	public void setSoggetto(Soggetto soggetto) { this.soggetto = soggetto; }
	public it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Soggetto getSoggettoReg() { return this.soggettoReg; }
	public void setSoggettoReg(it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Soggetto soggettoReg) { this.soggettoReg = soggettoReg; }
	public DominioEnum getDominio() { return this.dominio; }
	public void setDominio(DominioEnum dominio) { this.dominio = dominio; }
	public IDSoggetto getKey() { return this.key; }
	public void setKey(IDSoggetto key) { this.key = key; }
}
