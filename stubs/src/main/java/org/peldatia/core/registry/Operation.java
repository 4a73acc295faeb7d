// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.registry;

public class Operation {

	private String nome;
	private String profiloCollaborazione;
	private boolean idCollaborazione;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getProfiloCollaborazione() { return this.profiloCollaborazione; }
	public void setProfiloCollaborazione(String profiloCollaborazione) { this.profiloCollaborazione = profiloCollaborazione; }
	public boolean getIdCollaborazione() { return this.idCollaborazione; }
	public void setIdCollaborazione(boolean idCollaborazione) { this.idCollaborazione = idCollaborazione; }
}
