/*
 * Port type of a parte comune with name, description, collaboration profile and its actions;
 * DriverRegistroServiziDB adds each action to the list.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry;

import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.ProfiloCollaborazione;
import java.util.ArrayList;
import java.util.List;

public class PortType {

	private String nome;
	private String descrizione;
	private ProfiloCollaborazione profiloCollaborazione;
	/**
	 * Live list with no setter, created empty so that a port type without actions still has one.
	 */
	private List<Operation> azione = new ArrayList<>();

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getDescrizione() { return this.descrizione; }
	public void setDescrizione(String descrizione) { this.descrizione = descrizione; }
	public ProfiloCollaborazione getProfiloCollaborazione() { return this.profiloCollaborazione; }
	public void setProfiloCollaborazione(ProfiloCollaborazione profiloCollaborazione) { this.profiloCollaborazione = profiloCollaborazione; }
	public List<Operation> getAzioneList() { return this.azione; }
}
