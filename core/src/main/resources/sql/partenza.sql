-- Tabelle del database di partenza (registro e configurazione PeldaTia 2.2/2.3).
-- Colonne che corrispondono a un enum del modello: il nome della costante (es. STATIC, ABILITATO, ONEWAY).
-- tipo_porta: 'delegata' | 'applicativa'; flusso: 'richiesta' | 'risposta'.

-- Impostazioni della migrazione (es. nome 'migra_soggetti_proxy', valore 'true'|'false'; assente = true)
CREATE TABLE impostazioni (
	nome VARCHAR(255) PRIMARY KEY,
	valore VARCHAR(255)
);

-- Porte di dominio; tipo: 'operativo' | 'nonoperativo' | 'esterno'
CREATE TABLE pdd (
	id BIGSERIAL PRIMARY KEY,
	nome VARCHAR(255) NOT NULL UNIQUE,
	descrizione VARCHAR(255),
	tipo VARCHAR(255) NOT NULL
);

-- Connettori (di soggetti, servizi, fruitori e servizi applicativi); tipo: 'http' | 'https' | 'disabilitato' | ...
CREATE TABLE connettori (
	id BIGSERIAL PRIMARY KEY,
	tipo VARCHAR(255) NOT NULL
);

-- Proprieta' di un connettore (location, user, password, sslType, proxyHostname, ...)
CREATE TABLE connettori_proprieta (
	id BIGSERIAL PRIMARY KEY,
	id_connettore BIGINT NOT NULL REFERENCES connettori(id),
	nome VARCHAR(255) NOT NULL,
	valore VARCHAR(4000)
);

-- Insiemi di proprieta' dei connettori letti a parte (nome = id dell'insieme)
CREATE TABLE connettori_properties (
	id BIGSERIAL PRIMARY KEY,
	nome VARCHAR(255) NOT NULL,
	chiave VARCHAR(255) NOT NULL,
	valore VARCHAR(4000)
);

-- Ruoli; contesto: PORTA_APPLICATIVA|PORTA_DELEGATA|QUALSIASI; tipologia: INTERNO|ESTERNO|QUALSIASI
CREATE TABLE ruoli (
	id BIGSERIAL PRIMARY KEY,
	nome VARCHAR(255) NOT NULL UNIQUE,
	descrizione VARCHAR(255),
	nome_esterno VARCHAR(255),
	contesto_utilizzo VARCHAR(255) NOT NULL,
	tipologia VARCHAR(255) NOT NULL
);

-- Soggetti (registro e configurazione). Dominio ESTERNO se senza pdd o con pdd di tipo 'esterno'.
-- tipo_credenziali: BASIC | SSL | PRINCIPAL
CREATE TABLE soggetti (
	id BIGSERIAL PRIMARY KEY,
	tipo VARCHAR(255) NOT NULL,
	nome VARCHAR(255) NOT NULL,
	descrizione VARCHAR(255),
	identificativo_porta VARCHAR(255),
	id_pdd BIGINT REFERENCES pdd(id),
	id_connettore BIGINT REFERENCES connettori(id),
	tipo_credenziali VARCHAR(255),
	utente VARCHAR(255),
	password VARCHAR(255),
	subject VARCHAR(4000),
	UNIQUE (tipo, nome)
);

CREATE TABLE soggetti_ruoli (
	id BIGSERIAL PRIMARY KEY,
	id_soggetto BIGINT NOT NULL REFERENCES soggetti(id),
	id_ruolo BIGINT NOT NULL REFERENCES ruoli(id)
);

CREATE TABLE accordi_cooperazione (
	id BIGSERIAL PRIMARY KEY,
	nome VARCHAR(255) NOT NULL,
	descrizione VARCHAR(255),
	versione INT NOT NULL DEFAULT 1,
	id_referente BIGINT REFERENCES soggetti(id)
);

-- Accordi di servizio parte comune; id_accordo_cooperazione non nullo = servizio composto
CREATE TABLE accordi (
	id BIGSERIAL PRIMARY KEY,
	nome VARCHAR(255) NOT NULL,
	descrizione VARCHAR(255),
	versione INT NOT NULL DEFAULT 1,
	id_referente BIGINT NOT NULL REFERENCES soggetti(id),
	id_accordo_cooperazione BIGINT REFERENCES accordi_cooperazione(id),
	wsdl_concettuale BYTEA,
	wsdl_logico_erogatore BYTEA,
	wsdl_logico_fruitore BYTEA,
	UNIQUE (id_referente, nome, versione)
);

-- profilo_collaborazione: ONEWAY | SINCRONO | ASINCRONO_SIMMETRICO | ASINCRONO_ASIMMETRICO
CREATE TABLE port_type (
	id BIGSERIAL PRIMARY KEY,
	id_accordo BIGINT NOT NULL REFERENCES accordi(id),
	nome VARCHAR(255) NOT NULL,
	descrizione VARCHAR(255),
	profilo_collaborazione VARCHAR(255) NOT NULL
);

-- Azioni di un port type; id_collaborazione: ABILITATO | DISABILITATO
CREATE TABLE port_type_azioni (
	id BIGSERIAL PRIMARY KEY,
	id_port_type BIGINT NOT NULL REFERENCES port_type(id),
	nome VARCHAR(255) NOT NULL,
	profilo_collaborazione VARCHAR(255) NOT NULL,
	id_collaborazione VARCHAR(255)
);

-- Accordi di servizio parte specifica; tipologia: 'normale' | 'correlato'; id_soggetto = erogatore
CREATE TABLE servizi (
	id BIGSERIAL PRIMARY KEY,
	nome VARCHAR(255) NOT NULL,
	tipo_servizio VARCHAR(255) NOT NULL,
	nome_servizio VARCHAR(255) NOT NULL,
	id_soggetto BIGINT NOT NULL REFERENCES soggetti(id),
	id_accordo BIGINT NOT NULL REFERENCES accordi(id),
	port_type VARCHAR(255),
	tipologia VARCHAR(255) NOT NULL,
	id_connettore BIGINT REFERENCES connettori(id),
	UNIQUE (id_soggetto, tipo_servizio, nome_servizio)
);

CREATE TABLE servizi_fruitori (
	id BIGSERIAL PRIMARY KEY,
	id_servizio BIGINT NOT NULL REFERENCES servizi(id),
	id_soggetto BIGINT NOT NULL REFERENCES soggetti(id),
	id_connettore BIGINT REFERENCES connettori(id)
);

-- Documenti (allegati); proprietario: 'accordo' | 'servizio', id_proprietario = accordi.id | servizi.id
CREATE TABLE documenti (
	id BIGSERIAL PRIMARY KEY,
	proprietario VARCHAR(255) NOT NULL,
	id_proprietario BIGINT NOT NULL,
	ruolo VARCHAR(255) NOT NULL,
	tipo VARCHAR(255) NOT NULL,
	file VARCHAR(255) NOT NULL,
	contenuto BYTEA
);

-- Servizi applicativi; id_connettore = connettore dell'invocazione servizio
CREATE TABLE servizi_applicativi (
	id BIGSERIAL PRIMARY KEY,
	nome VARCHAR(255) NOT NULL,
	id_soggetto BIGINT NOT NULL REFERENCES soggetti(id),
	id_connettore BIGINT REFERENCES connettori(id),
	UNIQUE (id_soggetto, nome)
);

-- Credenziali dell'invocazione porta; tipo: BASIC | SSL | PRINCIPAL
CREATE TABLE servizi_applicativi_credenziali (
	id BIGSERIAL PRIMARY KEY,
	id_servizio_applicativo BIGINT NOT NULL REFERENCES servizi_applicativi(id),
	tipo VARCHAR(255) NOT NULL,
	utente VARCHAR(255),
	password VARCHAR(255),
	subject VARCHAR(4000)
);

CREATE TABLE servizi_applicativi_ruoli (
	id BIGSERIAL PRIMARY KEY,
	id_servizio_applicativo BIGINT NOT NULL REFERENCES servizi_applicativi(id),
	id_ruolo BIGINT NOT NULL REFERENCES ruoli(id)
);

-- Porte delegate; id_soggetto = fruitore proprietario. mode_*: STATIC | CONTENT_BASED | ...;
-- force_wsdl_based, local_forward, autenticazione_opzionale, validazione_mtom: ABILITATO | DISABILITATO;
-- validazione_stato: ABILITATO | DISABILITATO | WARNING_ONLY; validazione_tipo: OPENSPCOOP | WSDL | XSD
CREATE TABLE porte_delegate (
	id BIGSERIAL PRIMARY KEY,
	nome VARCHAR(255) NOT NULL UNIQUE,
	descrizione VARCHAR(255),
	id_soggetto BIGINT NOT NULL REFERENCES soggetti(id),
	tipo_soggetto_erogatore VARCHAR(255),
	nome_soggetto_erogatore VARCHAR(255),
	mode_soggetto_erogatore VARCHAR(255),
	tipo_servizio VARCHAR(255),
	nome_servizio VARCHAR(255),
	mode_servizio VARCHAR(255),
	nome_azione VARCHAR(255),
	mode_azione VARCHAR(255),
	pattern_azione VARCHAR(255),
	force_wsdl_based VARCHAR(255),
	local_forward VARCHAR(255),
	autenticazione VARCHAR(255),
	autenticazione_opzionale VARCHAR(255),
	autorizzazione VARCHAR(255),
	validazione_stato VARCHAR(255),
	validazione_tipo VARCHAR(255),
	validazione_mtom VARCHAR(255),
	mtom BOOLEAN NOT NULL DEFAULT FALSE
);

-- Porte applicative; id_soggetto = erogatore proprietario
CREATE TABLE porte_applicative (
	id BIGSERIAL PRIMARY KEY,
	nome VARCHAR(255) NOT NULL UNIQUE,
	descrizione VARCHAR(255),
	id_soggetto BIGINT NOT NULL REFERENCES soggetti(id),
	tipo_servizio VARCHAR(255),
	nome_servizio VARCHAR(255),
	nome_azione VARCHAR(255),
	tipo_soggetto_virtuale VARCHAR(255),
	nome_soggetto_virtuale VARCHAR(255),
	autenticazione VARCHAR(255),
	autenticazione_opzionale VARCHAR(255),
	autorizzazione VARCHAR(255),
	validazione_stato VARCHAR(255),
	validazione_tipo VARCHAR(255),
	validazione_mtom VARCHAR(255),
	mtom BOOLEAN NOT NULL DEFAULT FALSE
);

CREATE TABLE porte_servizi_applicativi (
	id BIGSERIAL PRIMARY KEY,
	tipo_porta VARCHAR(255) NOT NULL,
	id_porta BIGINT NOT NULL,
	id_servizio_applicativo BIGINT NOT NULL REFERENCES servizi_applicativi(id)
);

-- Elementi di correlazione applicativa; identificazione: URL_BASED | CONTENT_BASED | INPUT_BASED | DISABILITATO;
-- identificazione_fallita: BLOCCA | ...
CREATE TABLE correlazioni_applicative (
	id BIGSERIAL PRIMARY KEY,
	tipo_porta VARCHAR(255) NOT NULL,
	id_porta BIGINT NOT NULL,
	flusso VARCHAR(255) NOT NULL,
	nome VARCHAR(255),
	identificazione VARCHAR(255),
	pattern VARCHAR(4000),
	identificazione_fallita VARCHAR(255)
);

-- Parametri di message security di una porta
CREATE TABLE message_security (
	id BIGSERIAL PRIMARY KEY,
	tipo_porta VARCHAR(255) NOT NULL,
	id_porta BIGINT NOT NULL,
	flusso VARCHAR(255) NOT NULL,
	nome VARCHAR(255) NOT NULL,
	valore VARCHAR(4000)
);
