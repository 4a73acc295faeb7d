// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.api.impl.soggetti;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.peldatia.core.config.rs.server.api.SoggettiApi;
import org.peldatia.core.config.rs.server.api.impl.BaseServiceImpl;
import org.peldatia.core.config.rs.server.model.DominioEnum;
import org.peldatia.core.config.rs.server.model.ListaSoggetti;
import org.peldatia.core.config.rs.server.model.ModalitaAccessoEnum;
import org.peldatia.core.config.rs.server.model.Soggetto;
import org.peldatia.utils.service.beans.ProfiloEnum;

/** Soggetti: tabelle soggetti e soggetti_ruoli. Un soggetto creato senza dominio e' esterno. */
public class SoggettiApiServiceImpl extends BaseServiceImpl implements SoggettiApi {

	/** Ogni filtro null (e profiloQualsiasi) non filtra; limit e offset null non paginano. */
	@Override
	public ListaSoggetti findAllSoggetti(ProfiloEnum profilo, String q, Integer limit, Integer offset, DominioEnum dominio, String ruolo,
			ModalitaAccessoEnum tipoCredenziali, Boolean profiloQualsiasi) {
		return esegui(() -> {
			StringBuilder sql = new StringBuilder("select * from soggetti s where 1=1");
			List<Object> valori = new ArrayList<>();
			filtro(sql, valori, " and s.tipo=?", profilo == null || Boolean.TRUE.equals(profiloQualsiasi) ? null : tipo(profilo));
			filtro(sql, valori, " and lower(s.nome) like ?", q == null ? null : "%" + q.toLowerCase() + "%");
			filtro(sql, valori, " and s.dominio=?", dominio);
			filtro(sql, valori, " and s.credenziali=?", tipoCredenziali);
			filtro(sql, valori, " and exists (select 1 from soggetti_ruoli r where r.id_soggetto=s.id and r.ruolo=?)", ruolo);
			sql.append(" order by s.nome");
			filtro(sql, valori, " limit ?", limit);
			filtro(sql, valori, " offset ?", offset);
			ListaSoggetti lista = new ListaSoggetti();
			for (Map<String, Object> riga : righe(sql.toString(), valori.toArray())) {
				lista.getItems().add(soggetto(riga));
			}
			return lista;
		});
	}

	private static void filtro(StringBuilder sql, List<Object> valori, String condizione, Object valore) {
		if (valore != null) {
			sql.append(condizione);
			valori.add(valore);
		}
	}

	private static Soggetto soggetto(Map<String, Object> riga) {
		Soggetto soggetto = new Soggetto();
		soggetto.setNome((String) riga.get("nome"));
		soggetto.setDescrizione((String) riga.get("descrizione"));
		soggetto.setDominio(DominioEnum.valueOf((String) riga.get("dominio")));
		return soggetto;
	}

	@Override
	public void createSoggetto(Soggetto body, ProfiloEnum profilo) {
		esegui(() -> {
			seEsiste(id("select id from soggetti where tipo=? and nome=?", tipo(profilo), body.getNome()), "Soggetto '" + body.getNome() + "' del profilo " + profilo + " gia' presente");
			creaConCredenziali("soggetti", "id_soggetto", body.getRuoli(), body.getCredenziali(), "tipo, nome, profilo, dominio, descrizione",
					tipo(profilo), body.getNome(), profilo != null ? profilo : ProfiloEnum.APIGATEWAY, body.getDominio() != null ? body.getDominio() : DominioEnum.ESTERNO, body.getDescrizione());
		});
	}

	@Override
	public Soggetto getSoggetto(String nome, ProfiloEnum profilo) {
		return esegui(() -> soggetto(righe("select * from soggetti where id=?", soggetto(404, profilo, nome)).get(0)));
	}
}
