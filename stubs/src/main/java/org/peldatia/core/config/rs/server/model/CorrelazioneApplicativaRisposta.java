// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class CorrelazioneApplicativaRisposta {

	private String elemento;
	private String identificazione;
	private CorrelazioneApplicativaRispostaEnum identificazioneTipo;
	private Boolean generazioneErroreIdentificazioneFallita;

	public String getElemento() { return this.elemento; }
	public void setElemento(String elemento) { this.elemento = elemento; }
	public String getIdentificazione() { return this.identificazione; }
	public void setIdentificazione(String identificazione) { this.identificazione = identificazione; }
	public CorrelazioneApplicativaRispostaEnum getIdentificazioneTipo() { return this.identificazioneTipo; }
	public void setIdentificazioneTipo(CorrelazioneApplicativaRispostaEnum identificazioneTipo) { this.identificazioneTipo = identificazioneTipo; }
	public Boolean isGenerazioneErroreIdentificazioneFallita() { return this.generazioneErroreIdentificazioneFallita; }
	public void setGenerazioneErroreIdentificazioneFallita(Boolean generazioneErroreIdentificazioneFallita) { this.generazioneErroreIdentificazioneFallita = generazioneErroreIdentificazioneFallita; }
}
