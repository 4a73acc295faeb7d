// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.registry;

import java.util.ArrayList;
import java.util.List;

public class AccordoServizioParteSpecifica {

	private String nome;
	private String tipoServizio;
	private String nomeServizio;
	private String tipoSoggettoErogatore;
	private String nomeSoggettoErogatore;
	private Long idSoggetto;
	private Long idAccordo;
	private String accordoServizioParteComune;
	private String portType;
	private Connettore connettore;
	private List<Fruitore> fruitore = new ArrayList<>();

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getTipoServizio() { return this.tipoServizio; }
	public void setTipoServizio(String tipoServizio) { this.tipoServizio = tipoServizio; }
	public String getNomeServizio() { return this.nomeServizio; }
	public void setNomeServizio(String nomeServizio) { this.nomeServizio = nomeServizio; }
	public String getTipoSoggettoErogatore() { return this.tipoSoggettoErogatore; }
	public void setTipoSoggettoErogatore(String tipoSoggettoErogatore) { this.tipoSoggettoErogatore = tipoSoggettoErogatore; }
	public String getNomeSoggettoErogatore() { return this.nomeSoggettoErogatore; }
	public void setNomeSoggettoErogatore(String nomeSoggettoErogatore) { this.nomeSoggettoErogatore = nomeSoggettoErogatore; }
	public Long getIdSoggetto() { return this.idSoggetto; }
	public void setIdSoggetto(Long idSoggetto) { this.idSoggetto = idSoggetto; }
	public Long getIdAccordo() { return this.idAccordo; }
	public void setIdAccordo(Long idAccordo) { this.idAccordo = idAccordo; }
	public String getAccordoServizioParteComune() { return this.accordoServizioParteComune; }
	public void setAccordoServizioParteComune(String accordoServizioParteComune) { this.accordoServizioParteComune = accordoServizioParteComune; }
	public String getPortType() { return this.portType; }
	public void setPortType(String portType) { this.portType = portType; }
	public Connettore getConnettore() { return this.connettore; }
	public void setConnettore(Connettore connettore) { this.connettore = connettore; }
	public List<Fruitore> getFruitoreList() { return this.fruitore; }
}
