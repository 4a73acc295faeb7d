/*
 * Pairs a PortaDominio with a TIPO whose constants map to stored lowercase strings.
 */
package it.link.pdd.tools.migrazione_govway.wrapper;

import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.PortaDominio;

public class PortaDominioV2Wrapper {

	public enum TIPO {
		/**
		 * Stored values differ from the constant names, e.g. NON_OPERATIVO is stored as
		 * nonoperativo, so name() cannot stand in for getValue().
		 */
		OPERATIVO("operativo"), NON_OPERATIVO("nonoperativo"), ESTERNO("esterno");

		private final String value;

		TIPO(String value) { this.value = value; }

		public String getValue() { return this.value; }

		/** Il tipo con il valore memorizzato indicato; null se il valore è null o sconosciuto. */
		public static TIPO fromValue(String value) {
			// The comparison is exact and case-sensitive: Esterno returns null, and only esterno
			// gives ESTERNO.
			for (TIPO t : values()) if (t.value.equals(value)) return t;
			return null;
		}
	}

	private PortaDominio porta;
	private TIPO tipo;

	public PortaDominio getPorta() { return this.porta; }
	public void setPorta(PortaDominio porta) { this.porta = porta; }
	public TIPO getTipo() { return this.tipo; }
	public void setTipo(TIPO tipo) { this.tipo = tipo; }
}
