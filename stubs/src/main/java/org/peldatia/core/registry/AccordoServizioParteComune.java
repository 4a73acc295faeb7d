// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.registry;

import java.util.ArrayList;
import java.util.List;

import org.peldatia.core.id.IDSoggetto;

public class AccordoServizioParteComune {

	private Long id;
	private String nome;
	private String descrizione;
	private Integer versione;
	private IDSoggetto soggettoReferente;
	private Long servizioComposto;
	private List<PortType> portType = new ArrayList<>();
	private byte[] wsdlConcettuale;
	private byte[] wsdlLogicoErogatore;
	private byte[] wsdlLogicoFruitore;
	private List<Documento> allegato = new ArrayList<>();

	public Long getId() { return this.id; }
	public void setId(Long id) { this.id = id; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getDescrizione() { return this.descrizione; }
	public void setDescrizione(String descrizione) { this.descrizione = descrizione; }
	public Integer getVersione() { return this.versione; }
	public void setVersione(Integer versione) { this.versione = versione; }
	public IDSoggetto getSoggettoReferente() { return this.soggettoReferente; }
	public void setSoggettoReferente(IDSoggetto soggettoReferente) { this.soggettoReferente = soggettoReferente; }
	public Long getServizioComposto() { return this.servizioComposto; }
	public void setServizioComposto(Long servizioComposto) { this.servizioComposto = servizioComposto; }
	public List<PortType> getPortTypeList() { return this.portType; }
	public byte[] getWsdlConcettuale() { return this.wsdlConcettuale; }
	public void setWsdlConcettuale(byte[] wsdlConcettuale) { this.wsdlConcettuale = wsdlConcettuale; }
	public byte[] getWsdlLogicoErogatore() { return this.wsdlLogicoErogatore; }
	public void setWsdlLogicoErogatore(byte[] wsdlLogicoErogatore) { this.wsdlLogicoErogatore = wsdlLogicoErogatore; }
	public byte[] getWsdlLogicoFruitore() { return this.wsdlLogicoFruitore; }
	public void setWsdlLogicoFruitore(byte[] wsdlLogicoFruitore) { this.wsdlLogicoFruitore = wsdlLogicoFruitore; }
	public List<Documento> getAllegatoList() { return this.allegato; }
}
