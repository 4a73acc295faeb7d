package it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants;

/**
 * Valori di autorizzazione di una porta: più modalità si combinano separandole con una virgola
 * (es. "authenticated,roles").
 */
public class TipoAutorizzazione {

	public static final String DISABILITATO = "none";
	public static final String AUTENTICAZIONE = "authenticated";
	public static final String RUOLI = "roles";

	private TipoAutorizzazione() {}

	/**
	 * Substring match on the whole string, so "authenticated,roles" satisfies both checks. Null or
	 * "none" gives false.
	 */
	public static boolean isAuthenticationRequired(String autorizzazione) { return autorizzazione != null && autorizzazione.contains(AUTENTICAZIONE); }
	public static boolean isRolesRequired(String autorizzazione) { return autorizzazione != null && autorizzazione.contains(RUOLI); }
}
