// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.registry;

public class PortaDominio {

	private String nome;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
}
