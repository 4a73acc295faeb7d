package it.link.pdd.tools.migrazione_govway.wrapper.govway;

/**
 * Holds the multitenant modes for erogazioni and fruizioni, each merged with the current mode when
 * its value is read.
 */
public class MultitenantConfigurazione implements MultitenantTipi {

	private int countSoggetti;
	private TIPO_MULTITENANT multitenantErogazioni;
	private TIPO_MULTITENANT multitenantFruizioni;

	public int getCountSoggetti() { return this.countSoggetti; }
	public void setCountSoggetti(int countSoggetti) { this.countSoggetti = countSoggetti; }
	public void setMultitenantErogazioni(TIPO_MULTITENANT multitenantErogazioni) { this.multitenantErogazioni = multitenantErogazioni; }
	public void setMultitenantFruizioni(TIPO_MULTITENANT multitenantFruizioni) { this.multitenantFruizioni = multitenantFruizioni; }

	/** The value to store: the wider of the current mode and the migrated one; null when both are null. */
	public String getMultitenantErogazioniValue(TIPO_MULTITENANT attuale) {
		return valore(combina(attuale, this.multitenantErogazioni));
	}

	/** Same as getMultitenantErogazioniValue, for fruizioni. */
	public String getMultitenantFruizioniValue(TIPO_MULTITENANT attuale) {
		return valore(combina(attuale, this.multitenantFruizioni));
	}

	/** The wider of two modes (TUTTI, then ESCLUDI_FRUITORE_EROGATORE, then ESTERNI); a null one counts as absent. */
	public static TIPO_MULTITENANT combina(TIPO_MULTITENANT a, TIPO_MULTITENANT b) {
		if (a == null || b == null) {
			return a == null ? b : a;
		}
		// A lower ordinal is wider, so combina(ESTERNI, TUTTI) gives TUTTI. Reordering the enum
		// constants changes every result.
		return a.ordinal() <= b.ordinal() ? a : b;
	}

	private static String valore(TIPO_MULTITENANT tipo) {
		return tipo == null ? null : tipo.toString();
	}
}
