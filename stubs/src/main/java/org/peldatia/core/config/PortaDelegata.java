// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.config;

public class PortaDelegata extends AbstractPorta {

	private String descrizione;
	private String tipoSoggettoErogatore;
	private String nomeSoggettoErogatore;
	private String modeAzione;
	private String patternAzione;

	public String getDescrizione() { return this.descrizione; }
	public void setDescrizione(String descrizione) { this.descrizione = descrizione; }
	public String getTipoSoggettoErogatore() { return this.tipoSoggettoErogatore; }
	public void setTipoSoggettoErogatore(String tipoSoggettoErogatore) { this.tipoSoggettoErogatore = tipoSoggettoErogatore; }
	public String getNomeSoggettoErogatore() { return this.nomeSoggettoErogatore; }
	public void setNomeSoggettoErogatore(String nomeSoggettoErogatore) { this.nomeSoggettoErogatore = nomeSoggettoErogatore; }
	public String getModeAzione() { return this.modeAzione; }
	public void setModeAzione(String modeAzione) { this.modeAzione = modeAzione; }
	public String getPatternAzione() { return this.patternAzione; }
	public void setPatternAzione(String patternAzione) { this.patternAzione = patternAzione; }
}
