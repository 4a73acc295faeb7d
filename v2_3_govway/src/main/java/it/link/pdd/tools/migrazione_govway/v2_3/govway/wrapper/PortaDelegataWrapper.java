/*
 * Bundles a PortaDelegata with what is kept next to it: service, fruitore and agreement ids, a
 * Connettore, an API name, the names of authorized applications, a multitenant type, a key, a port
 * type, the related AccordoServizioParteSpecifica and an integer index. It has no logic of its
 * own; each field is set and read only through its plain accessor.
 */
package it.link.pdd.tools.migrazione_govway.v2_3.govway.wrapper;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaDelegata;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDPortaDelegata;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteSpecifica;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Connettore;

import java.util.List;

import org.peldatia.core.id.IDServizio;
import org.peldatia.core.id.IDSoggetto;

public class PortaDelegataWrapper {

	private PortaDelegata portaDelegata;
	/**
	 * IDServizio and IDSoggetto come from the org.peldatia.core.id package, whereas IDAccordo and
	 * IDPortaDelegata come from the migration core id package, so the two kinds are distinct
	 * types.
	 */
	private IDServizio idServizio;
	private IDSoggetto idFruitore;
	private IDAccordo idAccordo;
	private Connettore connettore;
	private String nomeApi;
	/**
	 * Stores the caller's list reference and is null until set, so code reading it must handle the
	 * null case.
	 */
	private List<String> serviziApplicativiAutorizzati;
	private String tipoMultitenant;
	private IDPortaDelegata key;
	private String portType;
	private AccordoServizioParteSpecifica asps;
	/**
	 * Defaults to 0 when setIndex is never called, so an unset index cannot be told apart from an
	 * explicit 0.
	 */
	private int index;

	public PortaDelegata getPortaDelegata() { return this.portaDelegata; }
	public void setPortaDelegata(PortaDelegata portaDelegata) { this.portaDelegata = portaDelegata; }
	public IDServizio getIdServizio() { return this.idServizio; }
	public void setIdServizio(IDServizio idServizio) { this.idServizio = idServizio; }
	public IDSoggetto getIdFruitore() { return this.idFruitore; }
	public void setIdFruitore(IDSoggetto idFruitore) { this.idFruitore = idFruitore; }
	public IDAccordo getIdAccordo() { return this.idAccordo; }
	public void setIdAccordo(IDAccordo idAccordo) { this.idAccordo = idAccordo; }
	public Connettore getConnettore() { return this.connettore; }
	public void setConnettore(Connettore connettore) { this.connettore = connettore; }
	public String getNomeApi() { return this.nomeApi; }
	public void setNomeApi(String nomeApi) { this.nomeApi = nomeApi; }
	public List<String> getServiziApplicativiAutorizzati() { return this.serviziApplicativiAutorizzati; }
	public void setServiziApplicativiAutorizzati(List<String> serviziApplicativiAutorizzati) { this.serviziApplicativiAutorizzati = serviziApplicativiAutorizzati; }
	public String getTipoMultitenant() { return this.tipoMultitenant; }
	public void setTipoMultitenant(String tipoMultitenant) { this.tipoMultitenant = tipoMultitenant; }
	public IDPortaDelegata getKey() { return this.key; }
	public void setKey(IDPortaDelegata key) { this.key = key; }
	public String getPortType() { return this.portType; }
	public void setPortType(String portType) { this.portType = portType; }
	public AccordoServizioParteSpecifica getAsps() { return this.asps; }
	public void setAsps(AccordoServizioParteSpecifica asps) { this.asps = asps; }
	public int getIndex() { return this.index; }
	public void setIndex(int index) { this.index = index; }
}
