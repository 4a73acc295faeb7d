// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.registry;

import java.util.ArrayList;
import java.util.List;

public class PortType {

	private String nome;
	private String descrizione;
	private String profiloCollaborazione;
	private List<Operation> azione = new ArrayList<>();

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getDescrizione() { return this.descrizione; }
	public void setDescrizione(String descrizione) { this.descrizione = descrizione; }
	public String getProfiloCollaborazione() { return this.profiloCollaborazione; }
	public void setProfiloCollaborazione(String profiloCollaborazione) { this.profiloCollaborazione = profiloCollaborazione; }
	public List<Operation> getAzioneList() { return this.azione; }
}
