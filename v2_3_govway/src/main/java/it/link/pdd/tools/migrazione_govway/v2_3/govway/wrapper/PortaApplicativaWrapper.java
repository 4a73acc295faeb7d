/*
 * Bundles a PortaApplicativa with the data kept next to it: a service id, the agreement and
 * referent names, a multitenant type, two lists of fruitori, a name-based port key, a port type,
 * the related AccordoServizioParteSpecifica and an integer index. It has no logic; every field is
 * set and read only through its accessor.
 */
package it.link.pdd.tools.migrazione_govway.v2_3.govway.wrapper;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaApplicativa;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDPortaApplicativaByNome;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteSpecifica;

import java.util.List;

import org.peldatia.core.id.IDServizio;

public class PortaApplicativaWrapper {

	private PortaApplicativa portaApplicativa;
	/**
	 * IDServizio comes from the org.peldatia.core.id package, while the other model types come
	 * from the migration core package.
	 */
	private IDServizio idServizio;
	private String nomeASPC;
	private String nomeSoggettoReferente;
	private String tipoMultitenant;
	/**
	 * Both lists start null rather than empty and are stored as passed in, so changes the caller
	 * makes to them later are seen here.
	 */
	private List<String> fruitori;
	private List<String> fruitoriNonMigrabili;
	private IDPortaApplicativaByNome key;
	private String portType;
	private AccordoServizioParteSpecifica asps;
	/**
	 * Being an int, this reads 0 when setIndex was never called.
	 */
	private int index;

	public PortaApplicativa getPortaApplicativa() { return this.portaApplicativa; }
	public void setPortaApplicativa(PortaApplicativa portaApplicativa) { this.portaApplicativa = portaApplicativa; }
	public IDServizio getIdServizio() { return this.idServizio; }
	public void setIdServizio(IDServizio idServizio) { this.idServizio = idServizio; }
	public String getNomeASPC() { return this.nomeASPC; }
	public void setNomeASPC(String nomeASPC) { this.nomeASPC = nomeASPC; }
	public String getNomeSoggettoReferente() { return this.nomeSoggettoReferente; }
	public void setNomeSoggettoReferente(String nomeSoggettoReferente) { this.nomeSoggettoReferente = nomeSoggettoReferente; }
	public String getTipoMultitenant() { return this.tipoMultitenant; }
	public void setTipoMultitenant(String tipoMultitenant) { this.tipoMultitenant = tipoMultitenant; }
	public List<String> getFruitori() { return this.fruitori; }
	public void setFruitori(List<String> fruitori) { this.fruitori = fruitori; }
	public List<String> getFruitoriNonMigrabili() { return this.fruitoriNonMigrabili; }
	public void setFruitoriNonMigrabili(List<String> fruitoriNonMigrabili) { this.fruitoriNonMigrabili = fruitoriNonMigrabili; }
	public IDPortaApplicativaByNome getKey() { return this.key; }
	public void setKey(IDPortaApplicativaByNome key) { this.key = key; }
	public String getPortType() { return this.portType; }
	public void setPortType(String portType) { this.portType = portType; }
	public AccordoServizioParteSpecifica getAsps() { return this.asps; }
	public void setAsps(AccordoServizioParteSpecifica asps) { this.asps = asps; }
	public int getIndex() { return this.index; }
	public void setIndex(int index) { this.index = index; }
}
