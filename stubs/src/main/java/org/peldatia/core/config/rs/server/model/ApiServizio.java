// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

import org.peldatia.utils.service.beans.ProfiloCollaborazioneEnum;

public class ApiServizio {

	private String nome;
	private String descrizione;
	private Boolean riferimentoIdRichiesta;
	private ProfiloCollaborazioneEnum profiloCollaborazione;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getDescrizione() { return this.descrizione; }
	public void setDescrizione(String descrizione) { this.descrizione = descrizione; }
	public Boolean isRiferimentoIdRichiesta() { return this.riferimentoIdRichiesta; }
	public void setRiferimentoIdRichiesta(Boolean riferimentoIdRichiesta) { this.riferimentoIdRichiesta = riferimentoIdRichiesta; }
	public ProfiloCollaborazioneEnum getProfiloCollaborazione() { return this.profiloCollaborazione; }
	public void setProfiloCollaborazione(ProfiloCollaborazioneEnum profiloCollaborazione) { this.profiloCollaborazione = profiloCollaborazione; }
}
