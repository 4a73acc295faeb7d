INSERT INTO pdd (id, nome, tipo) VALUES (1, 'pddOp', 'operativo'), (2, 'pddEst', 'esterno');
INSERT INTO connettori (id, tipo) VALUES (1, 'http'), (2, 'https'), (3, 'http');
INSERT INTO connettori_proprieta (id_connettore, nome, valore) VALUES (1, 'location', 'http://a/pdd'), (2, 'location', 'https://a/s1'), (2, 'sslType', 'TLSv1.2'), (3, 'location', 'http://a/sa1');
INSERT INTO connettori_properties (nome, chiave, valore) VALUES ('cp1', 'k', 'v');
INSERT INTO ruoli (id, nome, contesto_utilizzo, tipologia) VALUES (1, 'r1', 'QUALSIASI', 'INTERNO'), (2, 'r2', 'QUALSIASI', 'ESTERNO');
INSERT INTO soggetti (id, tipo, nome, descrizione, identificativo_porta, id_pdd, id_connettore, tipo_credenziali, utente, password) VALUES
	(1, 'SPC', 'EnteA', 'ente a', 'EnteASPCoopIT', 1, 1, 'BASIC', 'ua', 'pa'),
	(2, 'SPC', 'EnteB', NULL, 'EnteBSPCoopIT', 2, NULL, NULL, NULL, NULL);
INSERT INTO soggetti_ruoli (id_soggetto, id_ruolo) VALUES (1, 1), (1, 2);
INSERT INTO accordi_cooperazione (id, nome, versione, id_referente) VALUES (1, 'Coop', 1, 1), (2, 'CoopLibero', 2, NULL);
INSERT INTO accordi (id, nome, descrizione, versione, id_referente, id_accordo_cooperazione, wsdl_concettuale) VALUES (1, 'AS1', 'semplice', 1, 1, NULL, X'3C612F3E'), (2, 'ASComp', 'composto', 2, 2, 1, NULL);
INSERT INTO documenti (proprietario, id_proprietario, ruolo, tipo, file) VALUES ('accordo', 1, 'allegato', 'XSD', 'a.xsd');
INSERT INTO port_type (id, id_accordo, nome, profilo_collaborazione) VALUES (1, 1, 'PT1', 'SINCRONO');
INSERT INTO port_type_azioni (id_port_type, nome, profilo_collaborazione, id_collaborazione) VALUES (1, 'op1', 'ASINCRONO_SIMMETRICO', 'ABILITATO'), (1, 'op2', 'ONEWAY', 'DISABILITATO');
INSERT INTO servizi (id, nome, tipo_servizio, nome_servizio, id_soggetto, id_accordo, port_type, tipologia, id_connettore) VALUES
	(1, 'ASPS1', 'SPC', 'S1', 1, 1, 'PT1', 'normale', 2),
	(2, 'ASPS2', 'SPC', 'S1Corr', 2, 1, NULL, 'correlato', NULL);
INSERT INTO servizi_fruitori (id, id_servizio, id_soggetto) VALUES (7, 1, 2);
INSERT INTO servizi_applicativi (id, nome, id_soggetto, id_connettore) VALUES (1, 'SA1', 1, 3);
INSERT INTO servizi_applicativi_credenziali (id_servizio_applicativo, tipo, subject) VALUES (1, 'SSL', 'CN=sa1');
INSERT INTO servizi_applicativi_ruoli (id_servizio_applicativo, id_ruolo) VALUES (1, 1);
INSERT INTO porte_applicative (id, nome, id_soggetto, tipo_servizio, nome_servizio, nome_azione, autenticazione, autorizzazione) VALUES
	(1, 'PA1', 1, 'SPC', 'S1', 'op1', 'ssl', 'authenticated');
INSERT INTO porte_servizi_applicativi (tipo_porta, id_porta, id_servizio_applicativo) VALUES ('applicativa', 1, 1);
INSERT INTO porte_delegate (id, nome, id_soggetto, tipo_soggetto_erogatore, nome_soggetto_erogatore, tipo_servizio, nome_servizio, nome_azione, autenticazione, autorizzazione, mode_azione, pattern_azione, validazione_stato, validazione_tipo) VALUES
	(1, 'PD1', 2, 'SPC', 'EnteA', 'SPC', 'S1', 'op1', 'basic', 'openspcoop', NULL, NULL, NULL, NULL),
	(2, 'PD2', 2, 'SPC', 'EnteA', 'SPC', 'S1', NULL, 'none', '', 'URL_BASED', '.*', 'WARNING_ONLY', 'WSDL');
INSERT INTO correlazioni_applicative (tipo_porta, id_porta, flusso, nome, identificazione, pattern) VALUES ('applicativa', 1, 'risposta', 'el', 'CONTENT_BASED', '//id'),
	('delegata', 2, 'richiesta', 'c', 'URL_BASED', '.*');
INSERT INTO message_security (tipo_porta, id_porta, flusso, nome, valore) VALUES ('delegata', 2, 'richiesta', 'action', 'Signature');
