package it.link.pdd.tools.migrazione_govway.v2_2.wrapper;

import org.peldatia.core.registry.PortaDominio;

/**
 * Pairs a source porta di dominio with the type read separately, since the registry object does
 * not carry it.
 */
public class PortaDominioV2Wrapper {

	/** I tipi di porta di dominio, con gli stessi valori memorizzati del tipo 2.3. */
	public enum TIPO {
		OPERATIVO, NON_OPERATIVO, ESTERNO;

		/** Il tipo con il valore memorizzato indicato; null se il valore e' null o sconosciuto. */
		public static TIPO fromValue(String value) {
			// Mapping goes by constant name through the other TIPO, so both enums must keep the
			// same names; a name missing here makes valueOf throw.
			it.link.pdd.tools.migrazione_govway.wrapper.PortaDominioV2Wrapper.TIPO t = it.link.pdd.tools.migrazione_govway.wrapper.PortaDominioV2Wrapper.TIPO.fromValue(value);
			return t != null ? valueOf(t.name()) : null;
		}
	}

	private PortaDominio porta;
	private TIPO tipo;

	public PortaDominio getPorta() { return this.porta; }
	public void setPorta(PortaDominio porta) { this.porta = porta; }
	public TIPO getTipo() { return this.tipo; }
	public void setTipo(TIPO tipo) { this.tipo = tipo; }
}
