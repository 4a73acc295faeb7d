// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.api.impl.soggetti;

import java.util.regex.Pattern;
import org.slf4j.Logger;

/** Controlli dei nomi: un controllo fallito restituisce false e lascia il motivo in getPd().getMessage(). */
public class SoggettiHelper {

	private static final Pattern SIMPLE_NAME = Pattern.compile("[\\p{L}\\p{Nd}]+");
	private static final Pattern NC_NAME = Pattern.compile("[\\p{L}_][\\p{L}\\p{Nd}._-]*");
	private static final Pattern INTEGRATION_ENTITY_NAME = Pattern.compile("[\\p{L}\\p{Nd}._-]+");

	private final Logger log;
	private final PageData pd = new PageData();

	public SoggettiHelper(Logger log) { this.log = log; }

	public PageData getPd() { return this.pd; }

	public boolean checkSimpleName(String value, String label) {
		return check(value, label, SIMPLE_NAME, "sono ammessi solo lettere e cifre");
	}
	public boolean checkNCName(String value, String label) {
		return check(value, label, NC_NAME, "deve iniziare con una lettera o '_' e contenere solo lettere, cifre, '.', '-' e '_'");
	}
	public boolean checkIntegrationEntityName(String value, String label) {
		return check(value, label, INTEGRATION_ENTITY_NAME, "sono ammessi solo lettere, cifre, '_', '-' e '.'");
	}

	private boolean check(String value, String label, Pattern pattern, String regola) {
		if (value != null && pattern.matcher(value).matches()) {
			return true;
		}
		this.pd.setMessage("Il nome '" + value + "' indicato per " + label + " non e' valido: " + regola);
		this.log.debug(this.pd.getMessage());
		return false;
	}
}
