// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

/** Contenuto comune degli allegati: ruolo, nome e documento. */
public abstract class BaseAllegato<R extends Enum<R>> {

	private R ruolo;
	private String nome;
	private byte[] documento;

	public R getRuolo() { return this.ruolo; }
	public void setRuolo(R ruolo) { this.ruolo = ruolo; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public byte[] getDocumento() { return this.documento; }
	public void setDocumento(byte[] documento) { this.documento = documento; }
}
