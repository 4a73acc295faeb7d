/*
 * Reads a 2.2 or 2.3 source database and prints what each finder returns. It takes the version and
 * a properties file from the arguments and builds source and destination database settings from
 * the file. It picks the reader for that version, calls each finder and prints a count and one
 * line per element. The reader's connection is closed at the end, even when a finder throws.
 */
package it.link.pdd.tools.migrazione_govway.examples;

import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo;
import it.link.pdd.tools.migrazione_govway.properties.DatabaseProperties;
import it.link.pdd.tools.migrazione_govway.reader.IConfigurazioneServiziReader;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;

import org.slf4j.LoggerFactory;

/**
 * Example: reads a PeldaTia 2.2 or 2.3 source (keys partenza.* of the properties file) with the
 * 2.2 or 2.3 reader and prints what each finder returns.
 */
public class LetturaPartenza {

	public static void main(String[] args) throws Exception {
		// Any argument count other than two, or a version other than 2.2 or 2.3, ends the run with
		// exit status 2 before the file is opened.
		if (args.length != 2 || !(args[0].equals("2.2") || args[0].equals("2.3"))) {
			System.err.println("Uso: LetturaPartenza <2.2|2.3> <migrazione.properties>");
			System.exit(2);
		}
		Properties p = new Properties();
		// Try-with-resources closes the file once the properties are loaded, even if loading
		// fails.
		try (InputStream in = new FileInputStream(args[1])) {
			p.load(in);
		}
		// The second argument is the key prefix, so the partenza and destinazione keys of the same
		// file give the two settings.
		DatabaseProperties partenza = new DatabaseProperties(p, "partenza");
		DatabaseProperties destinazione = new DatabaseProperties(p, "destinazione");
		// Both readers have the simple name ConfigurazioneServiziReader, so they are written fully
		// qualified. Each gets both settings and a logger named "lettura".
		IConfigurazioneServiziReader reader = args[0].equals("2.2")
				? new it.link.pdd.tools.migrazione_govway.v2_2.reader.ConfigurazioneServiziReader(partenza, destinazione, LoggerFactory.getLogger("lettura"))
				: new it.link.pdd.tools.migrazione_govway.v2_3.reader.ConfigurazioneServiziReader(partenza, destinazione, LoggerFactory.getLogger("lettura"));
		// The try starts only after the reader exists, so closeConnection runs whenever a finder
		// throws.
		try {
			// The non-composite ids are copied into a new ArrayList and the composite ones are
			// appended to it. The list the reader returned is left unchanged.
			List<IDAccordo> ids = new ArrayList<>(reader.findIdAccordiNonComposti());
			ids.addAll(reader.findIdAccordiComposti());
			stampa("Porte di dominio", reader.findAllPdD(), w -> w.getPorta().getNome() + " " + w.getTipo());
			stampa("Soggetti (registro)", reader.findAllSoggettiRegistro(), s -> s.getTipo() + "/" + s.getNome());
			stampa("Soggetti (configurazione)", reader.findAllSoggettiConfig(), s -> s.getTipo() + "/" + s.getNome());
			stampa("Accordi parte comune non composti", reader.findAllAccordiParteComuneNonComposti(), a -> a.getNome());
			stampa("Accordi parte comune composti", reader.findAllAccordiParteComuneComposti(), a -> a.getNome());
			// Each id prints through its toString, for example "SPC/EnteA:ASPC_Test:2".
			stampa("Id accordi", ids, id -> id);
			// The service finders are driven by the id list, so it has to be complete before these
			// two calls.
			stampa("Servizi", reader.findAllServizi(ids), s -> s.getNome());
			stampa("Servizi correlati", reader.findAllServiziCorrelati(ids), s -> s.getNome());
			stampa("Accordi di cooperazione", reader.findAllAccordiCooperazione(), a -> a.getNome());
			stampa("Servizi applicativi", reader.findAllServiziApplicativi(), sa -> sa.getNome());
			stampa("Porte applicative", reader.findAllPorteApplicative(), w -> w.getPortaApplicativa().getNome());
			stampa("Porte delegate", reader.findAllPorteDelegate(), w -> w.getPortaDelegata().getNome());
			stampa("Ruoli", reader.findAllRuoli(), r -> r.getNome());
			stampa("Proprieta connettori", reader.findAllConnettoriProperties(), c -> c.getNome() + " " + c.getProperties());
		} finally {
			reader.closeConnection();
		}
	}

	/**
	 * Prints a header with the count, such as "== Ruoli: 2", then one indented line per element.
	 * An empty list prints only the header.
	 */
	private static <T> void stampa(String tipo, List<T> elementi, Function<T, Object> descrizione) {
		System.out.println("== " + tipo + ": " + elementi.size());
		elementi.forEach(e -> System.out.println("  " + descrizione.apply(e)));
	}
}
