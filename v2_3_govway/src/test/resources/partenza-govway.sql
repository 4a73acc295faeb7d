-- Sorgente 2.3 dei test del lettore govway: EnteA ed EnteB interni (SPC), Esterno senza pdd, EnteA anche PROXY,
-- un tipo non migrabile (TEST), un nome rifiutato (Ente-C), il referente di default (Referente).
INSERT INTO pdd (id, nome, tipo) VALUES (1, 'PddOperativa', 'operativo');

INSERT INTO connettori (id, tipo) VALUES (1, 'https'), (2, 'http'), (3, 'http'), (4, 'http');
INSERT INTO connettori_proprieta (id_connettore, nome, valore) VALUES
	(1, 'location', 'https://a.example/anagrafe'), (1, 'sslType', 'TLS'),
	(1, 'trustStoreLocation', '/t.jks'), (1, 'trustStoreType', 'JKS'), (1, 'keyStoreLocation', '/k.p12'),
	(2, 'location', 'http://b.example/protocollo'), (2, 'user', 'u'), (2, 'password', 'p'),
	(3, 'location', 'http://a.example/anagrafe'), (3, 'proxyHostname', 'proxy.example'), (3, 'proxyPort', '3128'),
	(4, 'location', 'http://a.example/cerca');

INSERT INTO ruoli (id, nome, descrizione, contesto_utilizzo, tipologia) VALUES
	(1, 'Lettore', 'lettura', 'QUALSIASI', 'INTERNO'), (2, '2Scrittore', null, 'PORTA_APPLICATIVA', 'ESTERNO');

INSERT INTO soggetti (id, tipo, nome, id_pdd, tipo_credenziali, utente, password, subject) VALUES
	(1, 'SPC', 'EnteA', 1, 'BASIC', 'entea', 'pwa', null), (2, 'SPC', 'EnteB', 1, 'SSL', null, null, 'CN=b'),
	(3, 'SPC', 'Esterno', null, null, null, null, null), (4, 'PROXY', 'EnteA', 1, null, null, null, null),
	(5, 'TEST', 'Strano', 1, null, null, null, null), (6, 'SPC', 'Ente-C', 1, null, null, null, null),
	(7, 'SPC', 'Referente', 1, null, null, null, null);
INSERT INTO soggetti_ruoli (id_soggetto, id_ruolo) VALUES (2, 1);

INSERT INTO accordi (id, nome, id_referente) VALUES (1, 'Anagrafe', 7), (2, 'Protocollo', 2), (3, 'Asincrono', 1);
INSERT INTO port_type (id, id_accordo, nome, profilo_collaborazione) VALUES
	(1, 1, 'AnagrafePT', 'SINCRONO'), (2, 2, 'ProtocolloPT', 'SINCRONO'), (3, 3, 'AsincronoPT', 'ASINCRONO_SIMMETRICO');
INSERT INTO port_type_azioni (id_port_type, nome, profilo_collaborazione, id_collaborazione) VALUES
	(1, 'cerca', 'SINCRONO', null), (1, 'aggiorna', 'ONEWAY', 'ABILITATO'), (2, 'protocolla', 'SINCRONO', null), (3, 'invia', 'ASINCRONO_SIMMETRICO', null);

-- Le righe dei fruitori hanno id diversi da quelli dei loro soggetti.
INSERT INTO servizi (id, nome, tipo_servizio, nome_servizio, id_soggetto, id_accordo, port_type, tipologia, id_connettore) VALUES
	(1, 'Anagrafe', 'SPC', 'Anagrafe', 1, 1, 'AnagrafePT', 'normale', null),
	(2, 'Protocollo', 'SPC', 'Protocollo', 2, 2, 'ProtocolloPT', 'normale', 2),
	(3, 'Asincrono', 'SPC', 'Asincrono', 1, 3, 'AsincronoPT', 'normale', null);
INSERT INTO servizi_fruitori (id, id_servizio, id_soggetto, id_connettore) VALUES (1, 1, 2, 3), (2, 1, 5, null), (3, 2, 1, null);

INSERT INTO servizi_applicativi (id, nome, id_soggetto, id_connettore) VALUES
	(1, 'SA_A', 1, 1), (2, 'SA_A2', 1, 4), (3, 'SA_B', 2, null), (4, 'SA_B2', 2, null), (5, 'SA_Est', 3, null), (6, 'SA non valido', 2, null);
INSERT INTO servizi_applicativi_credenziali (id_servizio_applicativo, tipo, utente, password, subject) VALUES
	(1, 'SSL', null, null, 'CN=saA'), (3, 'BASIC', 'sab', 'pwb', null), (4, 'BASIC', 'sab2', 'pwb2', null),
	(5, 'BASIC', 'est', 'pwe', null), (6, 'BASIC', 'nv', 'pwn', null);
INSERT INTO servizi_applicativi_ruoli (id_servizio_applicativo, id_ruolo) VALUES (3, 1);

INSERT INTO porte_delegate (id, nome, descrizione, id_soggetto, tipo_soggetto_erogatore, nome_soggetto_erogatore, mode_soggetto_erogatore,
		tipo_servizio, nome_servizio, mode_servizio, nome_azione, mode_azione, pattern_azione, local_forward,
		autenticazione, autenticazione_opzionale, autorizzazione, validazione_stato, validazione_tipo) VALUES
	(1, 'PD_EnteB_Anagrafe', 'fruizione Anagrafe', 2, 'SPC', 'EnteA', 'STATIC', 'SPC', 'Anagrafe', 'STATIC', null, 'URL_BASED',
		'.*SPCEnteB/SPCEnteA/SPCAnagrafe/([^/|^?]*).*', null, 'ssl', null, 'authenticated', null, null),
	(2, 'PD_EnteA_Protocollo', null, 1, 'SPC', 'EnteB', 'STATIC', 'SPC', 'Protocollo', 'STATIC', 'protocolla', 'STATIC',
		null, 'DISABILITATO', 'basic', 'ABILITATO', 'none', 'ABILITATO', 'OPENSPCOOP'),
	(3, 'PD_Esterno_Anagrafe', null, 3, 'SPC', 'EnteA', 'STATIC', 'SPC', 'Anagrafe', 'STATIC', null, null, null, null, null, null, 'none', null, null),
	(4, 'PD_EnteB_Asincrono', null, 2, 'SPC', 'EnteA', 'STATIC', 'SPC', 'Asincrono', 'STATIC', null, null, null, null, null, null, 'none', null, null),
	(5, 'PD_Url', null, 2, 'SPC', 'EnteA', 'STATIC', 'SPC', 'Anagrafe', 'URL_BASED', null, null, null, null, null, null, 'none', null, null);

INSERT INTO porte_applicative (id, nome, id_soggetto, tipo_servizio, nome_servizio, nome_azione, autorizzazione, validazione_stato, validazione_tipo) VALUES
	(1, 'PA_Anagrafe', 1, 'SPC', 'Anagrafe', null, null, 'ABILITATO', 'WSDL'),
	(2, 'PA_Anagrafe_cerca', 1, 'SPC', 'Anagrafe', 'cerca', null, null, null),
	(3, 'PA_Protocollo', 2, 'SPC', 'Protocollo', null, null, null, null),
	(4, 'PA_Asincrono', 1, 'SPC', 'Asincrono', null, null, null, null);

INSERT INTO porte_servizi_applicativi (tipo_porta, id_porta, id_servizio_applicativo) VALUES
	('delegata', 1, 3), ('applicativa', 1, 1), ('applicativa', 2, 2), ('applicativa', 3, 3), ('applicativa', 3, 4);

INSERT INTO correlazioni_applicative (tipo_porta, id_porta, flusso, nome, identificazione, pattern, identificazione_fallita) VALUES
	('applicativa', 1, 'richiesta', 'idPratica', 'CONTENT_BASED', '//pratica/id', 'BLOCCA'),
	('applicativa', 1, 'risposta', 'idRisposta', null, null, null),
	('delegata', 1, 'richiesta', null, 'URL_BASED', '.*id=([^&]*)', null);
