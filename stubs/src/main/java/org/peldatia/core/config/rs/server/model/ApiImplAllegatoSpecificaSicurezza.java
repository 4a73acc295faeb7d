// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class ApiImplAllegatoSpecificaSicurezza extends BaseAllegato<RuoloAllegatoAPIImpl> implements OneOfApiImplAllegatoAllegato {

	private TipoSpecificaSicurezzaEnum tipoSpecifica;

	public TipoSpecificaSicurezzaEnum getTipoSpecifica() { return this.tipoSpecifica; }
	public void setTipoSpecifica(TipoSpecificaSicurezzaEnum tipoSpecifica) { this.tipoSpecifica = tipoSpecifica; }
}
