/*
 * Holds a parte specifica: its name, the Servizio with its erogatore and connector, the port type
 * name, the numeric keys of the accordo and the soggetto, and the parte comune reference as a
 * string. The fruitori and attachment lists are created with the object and exposed only as live
 * lists, which DriverRegistroServiziDB fills.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry;

import java.util.ArrayList;
import java.util.List;

public class AccordoServizioParteSpecifica {

	private String nome;
	private Servizio servizio;
	private String portType;
	private Long idAccordo;
	private Long idSoggetto;
	/**
	 * String form of the parte comune id, which IDAccordoFactory parses back through
	 * getIDAccordoFromUri.
	 */
	private String accordoServizioParteComune;
	private List<Fruitore> fruitore = new ArrayList<>();
	private List<Documento> allegato = new ArrayList<>();

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public Servizio getServizio() { return this.servizio; }
	public void setServizio(Servizio servizio) { this.servizio = servizio; }
	public String getPortType() { return this.portType; }
	public void setPortType(String portType) { this.portType = portType; }
	public Long getIdAccordo() { return this.idAccordo; }
	public void setIdAccordo(Long idAccordo) { this.idAccordo = idAccordo; }
	public Long getIdSoggetto() { return this.idSoggetto; }
	public void setIdSoggetto(Long idSoggetto) { this.idSoggetto = idSoggetto; }
	public String getAccordoServizioParteComune() { return this.accordoServizioParteComune; }
	public void setAccordoServizioParteComune(String accordoServizioParteComune) { this.accordoServizioParteComune = accordoServizioParteComune; }
	public List<Fruitore> getFruitoreList() { return this.fruitore; }
	public List<Documento> getAllegatoList() { return this.allegato; }
	public Documento getAllegato(int index) { return this.allegato.get(index); }
	public int sizeAllegatoList() { return this.allegato.size(); }
}
