// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.config.driver;

import java.sql.SQLException;
import java.util.List;

import org.peldatia.core.config.PortaApplicativa;
import org.peldatia.core.config.PortaDelegata;
import org.peldatia.core.config.ServizioApplicativo;
import org.peldatia.core.config.Soggetto;
import org.peldatia.core.id.IDPortaApplicativaByNome;
import org.peldatia.core.id.IDPortaDelegata;
import org.peldatia.core.id.IDServizioApplicativo;
import org.peldatia.core.id.IDSoggetto;

/** Letture della configurazione; le ricerche senza risultati danno una lista vuota, un elemento assente una SQLException. */
public interface IDriverConfigurazioneGet {

	List<IDSoggetto> getAllIdSoggetti(FiltroRicercaSoggetti filtro) throws SQLException;
	Soggetto getSoggetto(IDSoggetto idSoggetto) throws SQLException;
	List<IDServizioApplicativo> getAllIdServiziApplicativi(FiltroRicercaServiziApplicativi filtro) throws SQLException;
	ServizioApplicativo getServizioApplicativo(IDServizioApplicativo idServizioApplicativo) throws SQLException;
	List<IDPortaApplicativaByNome> getAllIdPorteApplicative(FiltroRicercaPorteApplicative filtro) throws SQLException;
	PortaApplicativa getPortaApplicativa(IDPortaApplicativaByNome idPortaApplicativa) throws SQLException;
	List<IDPortaDelegata> getAllIdPorteDelegate(FiltroRicercaPorteDelegate filtro) throws SQLException;
	PortaDelegata getPortaDelegata(IDPortaDelegata idPortaDelegata) throws SQLException;
}
