// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class ApiImplAllegatoSpecificaLivelloServizio extends BaseAllegato<RuoloAllegatoAPIImpl> implements OneOfApiImplAllegatoAllegato {

	private TipoSpecificaLivelloServizioEnum tipoSpecifica;

	public TipoSpecificaLivelloServizioEnum getTipoSpecifica() { return this.tipoSpecifica; }
	public void setTipoSpecifica(TipoSpecificaLivelloServizioEnum tipoSpecifica) { this.tipoSpecifica = tipoSpecifica; }
}
