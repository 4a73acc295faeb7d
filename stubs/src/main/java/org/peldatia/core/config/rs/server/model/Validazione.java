// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class Validazione {

	private StatoFunzionalitaConWarningEnum stato;
	private TipoValidazioneEnum tipo;
	private Boolean mtom;
	private Boolean ridefinito;

	public StatoFunzionalitaConWarningEnum getStato() { return this.stato; }
	public void setStato(StatoFunzionalitaConWarningEnum stato) { this.stato = stato; }
	public TipoValidazioneEnum getTipo() { return this.tipo; }
	public void setTipo(TipoValidazioneEnum tipo) { this.tipo = tipo; }
	public Boolean isMtom() { return this.mtom; }
	public void setMtom(Boolean mtom) { this.mtom = mtom; }
	public Boolean isRidefinito() { return this.ridefinito; }
	public void setRidefinito(Boolean ridefinito) { this.ridefinito = ridefinito; }
}
