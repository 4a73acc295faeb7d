// Stand-in for a class of the PeldaTia library, which cannot be had.
package org.peldatia.core.id;

import java.util.Objects;

public class IDServizioApplicativo {

	private String nome;
	private IDSoggetto idSoggettoProprietario;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public IDSoggetto getIdSoggettoProprietario() { return this.idSoggettoProprietario; }
	public void setIdSoggettoProprietario(IDSoggetto idSoggettoProprietario) { this.idSoggettoProprietario = idSoggettoProprietario; }

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IDServizioApplicativo)) return false;
		IDServizioApplicativo s = (IDServizioApplicativo) o;
		return Objects.equals(this.nome, s.nome) && Objects.equals(this.idSoggettoProprietario, s.idSoggettoProprietario);
	}
	@Override
	public int hashCode() { return Objects.hash(this.nome, this.idSoggettoProprietario); }
	@Override
	public String toString() { return this.nome + "@" + this.idSoggettoProprietario; }
}
