/*
 * Models one client application. It holds its id and name, its owning subject as a numeric id and
 * as a type/name pair, how it calls ports (roles and credentials), and how it is reached as a
 * service (a connector). Ports list these objects in their client application lists.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

public class ServizioApplicativo {

	private Long id;
	private String nome;
	/**
	 * Owner id and owner type/name are stored separately; nothing keeps them consistent.
	 */
	private Long idSoggetto;
	private String tipoSoggettoProprietario;
	private String nomeSoggettoProprietario;
	/**
	 * Null until set. Once set, it carries the roles and credentials used when this application
	 * calls a port.
	 */
	private InvocazionePorta invocazionePorta;
	/**
	 * Null until set. Once set, it wraps the single Connettore used to reach this application.
	 */
	private InvocazioneServizio invocazioneServizio;

	public Long getId() { return this.id; }
	public void setId(Long id) { this.id = id; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public Long getIdSoggetto() { return this.idSoggetto; }
	public void setIdSoggetto(Long idSoggetto) { this.idSoggetto = idSoggetto; }
	public String getTipoSoggettoProprietario() { return this.tipoSoggettoProprietario; }
	public void setTipoSoggettoProprietario(String tipoSoggettoProprietario) { this.tipoSoggettoProprietario = tipoSoggettoProprietario; }
	public String getNomeSoggettoProprietario() { return this.nomeSoggettoProprietario; }
	public void setNomeSoggettoProprietario(String nomeSoggettoProprietario) { this.nomeSoggettoProprietario = nomeSoggettoProprietario; }
	public InvocazionePorta getInvocazionePorta() { return this.invocazionePorta; }
	public void setInvocazionePorta(InvocazionePorta invocazionePorta) { this.invocazionePorta = invocazionePorta; }
	public InvocazioneServizio getInvocazioneServizio() { return this.invocazioneServizio; }
	public void setInvocazioneServizio(InvocazioneServizio invocazioneServizio) { this.invocazioneServizio = invocazioneServizio; }
}
