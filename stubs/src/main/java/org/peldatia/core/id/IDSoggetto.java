// Stand-in for a class of the PeldaTia library, which cannot be had.
package org.peldatia.core.id;

import java.util.Objects;

public class IDSoggetto {

	private String tipo;
	private String nome;
	private String identificativoPorta;

	public IDSoggetto() {}
	public IDSoggetto(String tipo, String nome) { this.tipo = tipo; this.nome = nome; }
	public IDSoggetto(String tipo, String nome, String identificativoPorta) { this(tipo, nome); this.identificativoPorta = identificativoPorta; }

	public String getTipo() { return this.tipo; }
	public void setTipo(String tipo) { this.tipo = tipo; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getIdentificativoPorta() { return this.identificativoPorta; }
	public void setIdentificativoPorta(String identificativoPorta) { this.identificativoPorta = identificativoPorta; }

	/** Un soggetto e' identificato da tipo e nome; l'identificativo porta non conta. */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IDSoggetto)) return false;
		IDSoggetto s = (IDSoggetto) o;
		return Objects.equals(this.tipo, s.tipo) && Objects.equals(this.nome, s.nome);
	}
	@Override
	public int hashCode() { return Objects.hash(this.tipo, this.nome); }
	@Override
	public String toString() { return this.tipo + "/" + this.nome; }
}
