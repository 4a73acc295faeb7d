// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

import org.peldatia.utils.service.beans.ProfiloCollaborazioneEnum;

public class ApiAzione {

	private String nome;
	private ProfiloCollaborazioneEnum profiloCollaborazione;
	private Boolean riferimentoIdRichiesta;
	private Boolean idCollaborazione;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public ProfiloCollaborazioneEnum getProfiloCollaborazione() { return this.profiloCollaborazione; }
	public void setProfiloCollaborazione(ProfiloCollaborazioneEnum profiloCollaborazione) { this.profiloCollaborazione = profiloCollaborazione; }
	public Boolean isRiferimentoIdRichiesta() { return this.riferimentoIdRichiesta; }
	public void setRiferimentoIdRichiesta(Boolean riferimentoIdRichiesta) { this.riferimentoIdRichiesta = riferimentoIdRichiesta; }
	public Boolean isIdCollaborazione() { return this.idCollaborazione; }
	public void setIdCollaborazione(Boolean idCollaborazione) { this.idCollaborazione = idCollaborazione; }
}
