-- Il soggetto di default di ogni tipo, come in un gateway installato.
INSERT INTO soggetti (tipo, nome, profilo, dominio, is_default) VALUES
	('spc', 'DefaultSPC', 'SPCOOP', 'INTERNO', true), ('gw', 'DefaultGW', 'APIGATEWAY', 'INTERNO', true);
