/*
 * Action of a port type: a name, its own collaboration profile and an idCollaborazione held as
 * StatoFunzionalita. DriverRegistroServiziDB builds one for each port_type_azioni row.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry;

import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.ProfiloCollaborazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.StatoFunzionalita;

public class Operation {

	private String nome;
	private ProfiloCollaborazione profiloCollaborazione;
	/**
	 * StatoFunzionalita has the single constant ABILITATO, so this is either ABILITATO or null.
	 */
	private StatoFunzionalita idCollaborazione;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public ProfiloCollaborazione getProfiloCollaborazione() { return this.profiloCollaborazione; }
	public void setProfiloCollaborazione(ProfiloCollaborazione profiloCollaborazione) { this.profiloCollaborazione = profiloCollaborazione; }
	public StatoFunzionalita getIdCollaborazione() { return this.idCollaborazione; }
	public void setIdCollaborazione(StatoFunzionalita idCollaborazione) { this.idCollaborazione = idCollaborazione; }
}
