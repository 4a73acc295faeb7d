/*
 * Keeps the migration settings as one process-wide instance: init builds it from a Properties
 * object and getInstance hands it out, so init must run first. Each later successful init replaces
 * the instance.
 */
package it.link.pdd.tools.migrazione_govway.properties;

import java.util.Properties;

public class MigrazioneProperties {

	public enum TIPO_MIGRAZIONE_SERVIZI { SPC, GW, SPC_E_GW }

	private static MigrazioneProperties instance;

	private TIPO_MIGRAZIONE_SERVIZI tipoMigrazioneServizi;
	private String nomeSoggettoReferenteDefault;
	private String metadatiErogazioni;
	private String metadatiFruizioni;

	/**
	 * Sets the instance from the run's properties (keys migrazione.tipo, .soggettoReferenteDefault,
	 * .metadatiErogazioni, .metadatiFruizioni). An absent or unknown migrazione.tipo throws
	 * IllegalArgumentException.
	 */
	public static void init(Properties p) {
		MigrazioneProperties mp = new MigrazioneProperties();
		// Trim lets a value such as " GW " parse. The match is case-sensitive on the constant
		// name, so gw is rejected.
		mp.tipoMigrazioneServizi = TIPO_MIGRAZIONE_SERVIZI.valueOf(p.getProperty("migrazione.tipo", "").trim());
		mp.nomeSoggettoReferenteDefault = p.getProperty("migrazione.soggettoReferenteDefault");
		mp.metadatiErogazioni = p.getProperty("migrazione.metadatiErogazioni");
		mp.metadatiFruizioni = p.getProperty("migrazione.metadatiFruizioni");
		// Assigned last, so if valueOf throws, any previous instance stays in place.
		instance = mp;
	}

	/**
	 * Throws a checked Exception until init has completed at least once.
	 */
	public static MigrazioneProperties getInstance() throws Exception {
		if (instance == null) {
			throw new Exception("MigrazioneProperties non inizializzate");
		}
		return instance;
	}

	public TIPO_MIGRAZIONE_SERVIZI getTipoMigrazioneServizi() { return this.tipoMigrazioneServizi; }
	public String getNomeSoggettoReferenteDefault() { return this.nomeSoggettoReferenteDefault; }
	public String getMetadatiErogazioni() { return this.metadatiErogazioni; }
	public String getMetadatiFruizioni() { return this.metadatiFruizioni; }
}
