/*
 * Runs the whole migration in a fixed order: soggetti, ruoli, API, erogazioni, fruizioni and
 * applicativi are each read from the source, written to the destination, and printed. Erogazioni
 * and fruizioni are read with the API discards, so services of a dropped accordo are dropped as
 * well. Afterwards it toggles the inserted erogazioni and fruizioni and stores a multitenant
 * configuration built from the count of inserted soggetti and the combined multitenant types. Both
 * connections are closed in a finally block.
 */
package it.link.pdd.tools.migrazione_govway;

import it.link.pdd.tools.migrazione_govway.properties.DatabaseProperties;
import it.link.pdd.tools.migrazione_govway.properties.MigrazioneProperties;
import it.link.pdd.tools.migrazione_govway.v2_3.govway.reader.ConfigurazioneServiziReader;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.AbstractFruizioneErogazioneWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.InputWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.MultitenantConfigurazione;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.Warnings;
import it.link.pdd.tools.migrazione_govway.writer.govway.ConfigurazioneServiziWriter;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The start: migrates a PeldaTia 2.3 source into the gateway as the properties file given as the
 * only argument says (prefixes partenza. and destinazione., keys migrazione.*), then prints what
 * was inserted, already present and not migrated for each kind.
 */
public class Migrazione {

	public static void main(String[] args) throws Exception {
		// Exactly one argument is accepted; otherwise it prints usage and exits with status 2.
		if (args.length != 1) {
			System.err.println("Uso: Migrazione <migrazione.properties>");
			System.exit(2);
		}
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(args[0])) {
			p.load(in);
		}
		MigrazioneProperties.init(p);
		Logger log = LoggerFactory.getLogger(Migrazione.class);
		// The reader also receives the destination properties, and the writer gets the same logger
		// twice.
		ConfigurazioneServiziReader reader = new ConfigurazioneServiziReader(new DatabaseProperties(p, "partenza"), new DatabaseProperties(p, "destinazione"), log);
		ConfigurazioneServiziWriter writer = new ConfigurazioneServiziWriter(new DatabaseProperties(p, "destinazione"), log, log);
		try {
			// Each insertAll returns an InputWrapper with inserted, already-present and
			// non-migrated elements and warnings, and stampa prints all four.
			var soggetti = writer.insertAllSoggetti(reader.findAllSoggetti());
			stampa("Soggetti", "inserito", soggetti, w -> w.getKey().toString());
			var ruoli = reader.findAllRuoli();
			// The writer's result is not kept, so the printed ruoli report is the reader's output,
			// labelled as inserted or already present.
			writer.insertAllRuoli(ruoli.getElementi());
			stampa("Ruoli", "inserito o gia presente", ruoli, r -> r.getNome());
			var api = writer.insertAllApi(reader.findAllApi());
			stampa("API", "inserito", api, w -> w.getKey());
			// The API discards are keyed by accordo id; passing them makes the reader drop
			// erogazioni of those accordi, and fruizioni likewise below.
			var erogazioni = writer.insertAllErogazioni(reader.findAllErogazioni(api.getElementiNonMigrati()));
			stampa("Erogazioni", "inserito", erogazioni, w -> w + " " + writer.getUrlInvocazione(w));
			var fruizioni = writer.insertAllFruizioni(reader.findAllFruizioni(api.getElementiNonMigrati()));
			stampa("Fruizioni", "inserito", fruizioni, w -> w + " " + writer.getUrlInvocazione(w));
			var applicativi = writer.insertAllApplicativi(reader.findAllApplicativi());
			stampa("Applicativi", "inserito", applicativi, w -> w.getKey().toString());
			// Runs only after every insert, on the wrappers the writer returned.
			writer.disabilitaAbilitaErogazioni(erogazioni);
			writer.disabilitaAbilitaFruizioni(fruizioni);

			MultitenantConfigurazione conf = new MultitenantConfigurazione();
			// Only soggetti inserted now are counted, not those already present.
			conf.setCountSoggetti(soggetti.getElementi().size());
			conf.setMultitenantErogazioni(tipoMultitenant(erogazioni.getElementi()));
			conf.setMultitenantFruizioni(tipoMultitenant(fruizioni.getElementi()));
			writer.updateMultitenantConf(conf);
		} finally {
			reader.closeConnection();
			writer.closeConnection();
		}
	}

	/**
	 * Folds the types of all inserted wrappers with MultitenantConfigurazione.combina, starting
	 * from null; with an empty list the result stays null.
	 */
	private static MultitenantConfigurazione.TIPO_MULTITENANT tipoMultitenant(List<? extends AbstractFruizioneErogazioneWrapper> migrati) {
		MultitenantConfigurazione.TIPO_MULTITENANT tipo = null;
		for (AbstractFruizioneErogazioneWrapper w : migrati) {
			tipo = MultitenantConfigurazione.combina(tipo, w.getTipoMultitenant());
		}
		return tipo;
	}

	/**
	 * Prints a section per kind: inserted lines with the given verb, already-present lines,
	 * discards with their reason, then each warnings entry with its key and message list.
	 * descrizione formats only inserted and already-present elements; discard keys and warning
	 * keys print through toString.
	 */
	private static <K, W> void stampa(String tipo, String inseriti, InputWrapper<K, W> out, Function<W, String> descrizione) {
		System.out.println("== " + tipo);
		out.getElementi().forEach(w -> System.out.println(inseriti + ": " + descrizione.apply(w)));
		out.getElementiGiaPresenti().forEach(w -> System.out.println("gia presente: " + descrizione.apply(w)));
		for (Map.Entry<K, String> e : out.getElementiNonMigrati().entrySet()) {
			System.out.println("non migrato: " + e.getKey() + " (" + e.getValue() + ")");
		}
		for (Warnings<W> w : out.getWarningList()) {
			System.out.println("warning: " + w.getKey() + " " + w.getWarnings());
		}
	}
}
