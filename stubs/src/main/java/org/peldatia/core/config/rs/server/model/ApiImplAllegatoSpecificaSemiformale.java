// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class ApiImplAllegatoSpecificaSemiformale extends BaseAllegato<RuoloAllegatoAPIImpl> implements OneOfApiImplAllegatoAllegato {

	private TipoSpecificaSemiformaleEnum tipoSpecifica;

	public TipoSpecificaSemiformaleEnum getTipoSpecifica() { return this.tipoSpecifica; }
	public void setTipoSpecifica(TipoSpecificaSemiformaleEnum tipoSpecifica) { this.tipoSpecifica = tipoSpecifica; }
}
