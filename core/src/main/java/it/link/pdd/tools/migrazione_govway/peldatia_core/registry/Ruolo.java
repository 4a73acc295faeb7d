/*
 * Role record: name, description, external name, the context it applies to and its tipologia. Both
 * of the last two are enums with a QUALSIASI constant beside the specific ones, and
 * DriverRegistroServiziDB fills every field from one ruoli row.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry;

import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.RuoloContesto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.RuoloTipologia;

public class Ruolo {

	private String nome;
	private String descrizione;
	private String nomeEsterno;
	private RuoloContesto contestoUtilizzo;
	private RuoloTipologia tipologia;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getDescrizione() { return this.descrizione; }
	public void setDescrizione(String descrizione) { this.descrizione = descrizione; }
	public String getNomeEsterno() { return this.nomeEsterno; }
	public void setNomeEsterno(String nomeEsterno) { this.nomeEsterno = nomeEsterno; }
	public RuoloContesto getContestoUtilizzo() { return this.contestoUtilizzo; }
	public void setContestoUtilizzo(RuoloContesto contestoUtilizzo) { this.contestoUtilizzo = contestoUtilizzo; }
	public RuoloTipologia getTipologia() { return this.tipologia; }
	public void setTipologia(RuoloTipologia tipologia) { this.tipologia = tipologia; }
}
