// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.api.impl.ruoli;

import org.peldatia.core.config.rs.server.api.RuoliApi;
import org.peldatia.core.config.rs.server.api.impl.BaseServiceImpl;
import org.peldatia.core.config.rs.server.model.Ruolo;

/** Ruoli: tabella ruoli. */
public class RuoliApiServiceImpl extends BaseServiceImpl implements RuoliApi {

	@Override
	public void createRuolo(Ruolo body) {
		esegui(() -> {
			seEsiste(id("select id from ruoli where nome=?", body.getNome()), "Ruolo '" + body.getNome() + "' gia' presente");
			inserisci("insert into ruoli (nome, descrizione, contesto, fonte, identificativo_esterno) values (?,?,?,?,?)",
					body.getNome(), body.getDescrizione(), body.getContesto(), body.getFonte(), body.getIdentificativoEsterno());
		});
	}

	@Override
	public Ruolo getRuolo(String nome) {
		return esegui(() -> {
			Long id = id("select id from ruoli where nome=?", nome);
			Ruolo ruolo = new Ruolo();
			ruolo.setNome(nome);
			ruolo.setDescrizione((String) valore("select descrizione from ruoli where id=?", trovato(id, 404, "Ruolo '" + nome + "' non trovato")));
			return ruolo;
		});
	}
}
