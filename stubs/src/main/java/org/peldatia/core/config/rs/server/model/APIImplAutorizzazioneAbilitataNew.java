// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class APIImplAutorizzazioneAbilitataNew implements OneOfAPIImplAutorizzazione {

	private TipoAutorizzazioneEnum tipo;
	private Boolean richiedente = false;
	private Boolean ruoli = false;
	private AllAnyEnum ruoliRichiesti;
	private FonteEnum ruoliFonte;

	public TipoAutorizzazioneEnum getTipo() { return this.tipo; }
	public void setTipo(TipoAutorizzazioneEnum tipo) { this.tipo = tipo; }
	public Boolean isRichiedente() { return this.richiedente; }
	public void setRichiedente(Boolean richiedente) { this.richiedente = richiedente; }
	public Boolean isRuoli() { return this.ruoli; }
	public void setRuoli(Boolean ruoli) { this.ruoli = ruoli; }
	public AllAnyEnum getRuoliRichiesti() { return this.ruoliRichiesti; }
	public void setRuoliRichiesti(AllAnyEnum ruoliRichiesti) { this.ruoliRichiesti = ruoliRichiesti; }
	public FonteEnum getRuoliFonte() { return this.ruoliFonte; }
	public void setRuoliFonte(FonteEnum ruoliFonte) { this.ruoliFonte = ruoliFonte; }
}
