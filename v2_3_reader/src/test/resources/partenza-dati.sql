-- Dati di prova del database di partenza: due elementi per tipo
INSERT INTO impostazioni (nome, valore) VALUES ('migra_soggetti_proxy', 'true');

INSERT INTO pdd (id, nome, tipo) VALUES (1, 'pddOperativa', 'operativo'), (2, 'pddEsterna', 'esterno');

INSERT INTO connettori (id, tipo) VALUES (1, 'http'), (2, 'https'), (3, 'disabilitato'), (4, 'http');
INSERT INTO connettori_proprieta (id_connettore, nome, valore) VALUES
	(1, 'location', 'http://ente1.example/anagrafe'),
	(2, 'location', 'https://ente2.example/tributi'), (2, 'sslType', 'TLSv1.2'),
	(2, 'trustStoreLocation', '/etc/pki/ts.jks'), (2, 'trustStorePassword', 'changeit'),
	(4, 'location', 'http://backend.example/sa1'), (4, 'proxyHostname', 'proxy.example'), (4, 'proxyPort', '3128'),
	(4, 'connection-timeout', '5000');

INSERT INTO connettori_properties (nome, chiave, valore) VALUES
	('connettore1', 'http.keepAlive', 'true'), ('connettore1', 'http.maxConnections', '10'), ('connettore2', 'https.protocols', 'TLSv1.2');

INSERT INTO ruoli (id, nome, descrizione, nome_esterno, contesto_utilizzo, tipologia) VALUES
	(1, 'operatore', 'Operatore interno', NULL, 'QUALSIASI', 'INTERNO'),
	(2, 'revisore', 'Revisore esterno', 'auditor', 'PORTA_APPLICATIVA', 'ESTERNO');

INSERT INTO soggetti (id, tipo, nome, descrizione, identificativo_porta, id_pdd, id_connettore, tipo_credenziali, utente, password, subject) VALUES
	(1, 'SPC', 'Ente1', 'Primo ente', 'Ente1SPCoopIT', 1, 1, 'BASIC', 'ente1', 'pwd1', NULL),
	(2, 'SPC', 'Ente2', 'Secondo ente', 'Ente2SPCoopIT', 2, 2, 'SSL', NULL, NULL, 'CN=ente2,O=Ente2,C=IT');
INSERT INTO soggetti_ruoli (id_soggetto, id_ruolo) VALUES (1, 1);

INSERT INTO accordi_cooperazione (id, nome, versione, id_referente) VALUES (1, 'Cooperazione1', 1, 1), (2, 'Cooperazione2', 2, NULL);

INSERT INTO accordi (id, nome, descrizione, versione, id_referente, id_accordo_cooperazione, wsdl_concettuale, wsdl_logico_erogatore) VALUES
	(1, 'Anagrafe', 'Servizi anagrafici', 1, 1, NULL, CAST('<definitions name="Anagrafe"/>' AS BYTEA), CAST('<definitions name="AnagrafeErogatore"/>' AS BYTEA)),
	(2, 'Tributi', 'Servizi tributari', 2, 2, NULL, NULL, NULL),
	(3, 'Composto1', NULL, 1, 1, 1, NULL, NULL),
	(4, 'Composto2', NULL, 1, 2, 2, NULL, NULL);
INSERT INTO port_type (id, id_accordo, nome, descrizione, profilo_collaborazione) VALUES
	(1, 1, 'AnagrafePT', 'Interrogazioni', 'SINCRONO'), (2, 2, 'TributiPT', NULL, 'ONEWAY');
INSERT INTO port_type_azioni (id_port_type, nome, profilo_collaborazione, id_collaborazione) VALUES
	(1, 'cerca', 'SINCRONO', NULL), (1, 'notifica', 'ONEWAY', 'ABILITATO'), (2, 'paga', 'ONEWAY', NULL);

INSERT INTO servizi (id, nome, tipo_servizio, nome_servizio, id_soggetto, id_accordo, port_type, tipologia, id_connettore) VALUES
	(1, 'Anagrafe', 'SPC', 'Anagrafe', 1, 1, 'AnagrafePT', 'normale', 1),
	(2, 'AnagrafeRisposte', 'SPC', 'AnagrafeRisposte', 2, 1, NULL, 'correlato', NULL),
	(3, 'Tributi', 'SPC', 'Tributi', 2, 2, 'TributiPT', 'normale', 2),
	(4, 'TributiEsiti', 'SPC', 'TributiEsiti', 1, 2, NULL, 'correlato', 3);
INSERT INTO servizi_fruitori (id, id_servizio, id_soggetto, id_connettore) VALUES (1, 1, 2, NULL), (2, 3, 1, 4);

INSERT INTO documenti (proprietario, id_proprietario, ruolo, tipo, file, contenuto) VALUES
	('accordo', 1, 'allegato', 'XSD', 'anagrafe.xsd', CAST('<schema/>' AS BYTEA)),
	('servizio', 1, 'specificaSemiformale', 'UML', 'anagrafe.uml', CAST('uml' AS BYTEA));

INSERT INTO servizi_applicativi (id, nome, id_soggetto, id_connettore) VALUES (1, 'gestionale', 1, 4), (2, 'portale', 2, NULL);
INSERT INTO servizi_applicativi_credenziali (id_servizio_applicativo, tipo, utente, password, subject) VALUES
	(1, 'BASIC', 'gestionale', 'pwdG', NULL), (2, 'SSL', NULL, NULL, 'CN=portale,O=Ente2,C=IT');
INSERT INTO servizi_applicativi_ruoli (id_servizio_applicativo, id_ruolo) VALUES (1, 2);

INSERT INTO porte_delegate (id, nome, descrizione, id_soggetto, tipo_soggetto_erogatore, nome_soggetto_erogatore, mode_soggetto_erogatore,
		tipo_servizio, nome_servizio, mode_servizio, nome_azione, mode_azione, pattern_azione, force_wsdl_based, local_forward,
		autenticazione, autenticazione_opzionale, autorizzazione, validazione_stato, validazione_tipo, validazione_mtom, mtom) VALUES
	(1, 'Ente1/SPCEnte2/SPCTributi', 'Fruizione tributi', 1, 'SPC', 'Ente2', 'STATIC', 'SPC', 'Tributi', 'STATIC', NULL, 'URL_BASED', '.*/Tributi/([^/]*)',
		'ABILITATO', 'DISABILITATO', 'basic', 'DISABILITATO', 'authenticated', 'WARNING_ONLY', 'WSDL', 'ABILITATO', TRUE),
	(2, 'Ente2/SPCEnte1/SPCAnagrafe', NULL, 2, 'SPC', 'Ente1', 'STATIC', 'SPC', 'Anagrafe', 'STATIC', 'cerca', 'STATIC', NULL,
		NULL, NULL, 'none', NULL, 'none', NULL, NULL, NULL, FALSE);

INSERT INTO porte_applicative (id, nome, id_soggetto, tipo_servizio, nome_servizio, nome_azione, tipo_soggetto_virtuale, nome_soggetto_virtuale,
		autenticazione, autenticazione_opzionale, autorizzazione, validazione_stato, validazione_tipo, validazione_mtom, mtom) VALUES
	(1, 'Ente1/SPCAnagrafe', 1, 'SPC', 'Anagrafe', NULL, NULL, NULL, 'ssl', 'ABILITATO', 'authenticated,roles', 'ABILITATO', 'XSD', NULL, FALSE),
	(2, 'Ente2/SPCTributi/paga', 2, 'SPC', 'Tributi', 'paga', NULL, NULL, 'none', NULL, 'none', NULL, NULL, NULL, FALSE);

INSERT INTO porte_servizi_applicativi (tipo_porta, id_porta, id_servizio_applicativo) VALUES
	('delegata', 1, 1), ('applicativa', 1, 1), ('applicativa', 2, 2);

INSERT INTO correlazioni_applicative (tipo_porta, id_porta, flusso, nome, identificazione, pattern, identificazione_fallita) VALUES
	('delegata', 1, 'richiesta', 'pratica', 'URL_BASED', '.*pratica=([^&]*)', 'BLOCCA'),
	('delegata', 1, 'risposta', 'esito', 'CONTENT_BASED', '//esito/text()', NULL),
	('applicativa', 1, 'risposta', 'protocollo', 'INPUT_BASED', 'X-Protocollo', 'BLOCCA');

INSERT INTO message_security (tipo_porta, id_porta, flusso, nome, valore) VALUES
	('delegata', 1, 'richiesta', 'action', 'Signature'), ('delegata', 1, 'richiesta', 'signaturePropFile', '/etc/ws/firma.properties'),
	('applicativa', 1, 'risposta', 'action', 'Encrypt');
