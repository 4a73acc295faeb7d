-- Database di destinazione (il gateway): le tabelle che usano l'SQL del writer, DriverAvanzatoGovway,
-- DriverConfigurazioneServiziGovway e il servizio di configurazione (stand-in in stubs).
-- SQL semplice per H2 (MODE=PostgreSQL;NON_KEYWORDS=VALUE, perche' "value" e' una parola chiave di H2) e PostgreSQL.

-- tipo: 'spc' (profilo SPCOOP) o 'gw' (profilo APIGATEWAY); is_default: il soggetto di default del tipo.
-- credenziali: ModalitaAccessoEnum; utente: username, subject o principal.
create table soggetti (
	id bigserial primary key,
	tipo varchar(20) not null,
	nome varchar(255) not null,
	profilo varchar(20) not null,
	dominio varchar(20) not null,
	descrizione varchar(4000),
	is_default boolean not null default false,
	credenziali varchar(20),
	utente varchar(2000),
	password varchar(255),
	unique (tipo, nome)
);

create table soggetti_ruoli (
	id_soggetto bigint not null references soggetti(id),
	ruolo varchar(255) not null,
	primary key (id_soggetto, ruolo)
);

create table ruoli (
	id bigserial primary key,
	nome varchar(255) not null unique,
	descrizione varchar(4000),
	contesto varchar(20),
	fonte varchar(20),
	identificativo_esterno varchar(255)
);

create table api (
	id bigserial primary key,
	nome varchar(255) not null,
	versione int not null,
	id_referente bigint not null references soggetti(id),
	descrizione varchar(4000),
	interfaccia bytea,
	unique (nome, versione, id_referente)
);

create table api_servizi (
	id bigserial primary key,
	id_api bigint not null references api(id),
	nome varchar(255) not null,
	descrizione varchar(4000),
	profilo_collaborazione varchar(30),
	unique (id_api, nome)
);

create table api_azioni (
	id bigserial primary key,
	id_servizio bigint not null references api_servizi(id),
	nome varchar(255) not null,
	profilo_collaborazione varchar(30),
	id_collaborazione boolean,
	unique (id_servizio, nome)
);

-- Il servizio erogato da un soggetto (implementazione di una API): condiviso da erogazione e fruizioni.
create table servizi (
	id bigserial primary key,
	tipo varchar(20) not null,
	nome varchar(255) not null,
	versione int not null,
	id_erogatore bigint not null references soggetti(id),
	id_api bigint not null references api(id),
	api_soap_servizio varchar(255),
	unique (tipo, nome, versione, id_erogatore)
);

create table erogazioni (
	id bigserial primary key,
	id_servizio bigint not null unique references servizi(id),
	endpoint varchar(4000)
);

create table fruizioni (
	id bigserial primary key,
	id_servizio bigint not null references servizi(id),
	id_fruitore bigint not null references soggetti(id),
	descrizione varchar(4000),
	endpoint varchar(4000),
	unique (id_servizio, id_fruitore)
);

-- Allegati di una API, di un'erogazione o di una fruizione (una delle tre colonne id_*); ruolo: RuoloAllegatoAPI/APIImpl.
create table allegati (
	id bigserial primary key,
	id_api bigint references api(id),
	id_erogazione bigint references erogazioni(id),
	id_fruizione bigint references fruizioni(id),
	ruolo varchar(40) not null,
	nome varchar(255) not null,
	documento bytea
);

-- Porte applicative (id_erogazione) e delegate (id_fruizione): una per gruppo, gruppo null = configurazione predefinita.
-- stato: 'abilitato'/'disabilitato'; azione_*: identificazione dell'azione (URL invocazione);
-- message_security e metadati li scrive DriverConfigurazioneServiziGovway.
create table porte (
	id bigserial primary key,
	id_erogazione bigint references erogazioni(id),
	id_fruizione bigint references fruizioni(id),
	gruppo varchar(255),
	nome varchar(4000) not null,
	stato varchar(20) not null,
	autenticazione varchar(20),
	autorizzazione varchar(20),
	validazione_stato varchar(20),
	validazione_tipo varchar(20),
	validazione_mtom boolean,
	azione_modalita varchar(30),
	azione_nome varchar(255),
	azione_pattern varchar(4000),
	azione_force_interface boolean,
	message_security varchar(20),
	metadati varchar(4000)
);

-- Le azioni di un gruppo.
create table porte_azioni (
	id_porta bigint not null references porte(id),
	azione varchar(255) not null,
	primary key (id_porta, azione)
);

-- Controllo accessi: soggetti (porta applicativa) o applicativi (porta delegata) autorizzati, per nome.
create table porte_autorizzazioni (
	id_porta bigint not null references porte(id),
	nome varchar(255) not null,
	primary key (id_porta, nome)
);

-- Correlazione applicativa; flusso: 'richiesta'/'risposta'.
create table porte_correlazioni (
	id bigserial primary key,
	id_porta bigint not null references porte(id),
	flusso varchar(20) not null,
	elemento varchar(255),
	identificazione_tipo varchar(20),
	identificazione varchar(4000),
	errore_identificazione boolean
);

-- Parametri di message security di una porta; flusso: 'richiesta'/'risposta'.
create table porte_message_security (
	id bigserial primary key,
	id_porta bigint not null references porte(id),
	flusso varchar(20) not null,
	nome varchar(255) not null,
	valore varchar(4000)
);

create table applicativi (
	id bigserial primary key,
	nome varchar(255) not null,
	id_soggetto bigint not null references soggetti(id),
	credenziali varchar(20),
	utente varchar(2000),
	password varchar(255),
	unique (nome, id_soggetto)
);

create table applicativi_ruoli (
	id_applicativo bigint not null references applicativi(id),
	ruolo varchar(255) not null,
	primary key (id_applicativo, ruolo)
);

create table audit_appender (
	id bigserial primary key,
	name varchar(255) not null,
	class varchar(255) not null
);

create table audit_appender_prop (
	id bigserial primary key,
	id_audit_appender bigint not null references audit_appender(id),
	name varchar(255) not null,
	value varchar(4000)
);

-- Una sola riga, come in un gateway installato: il writer la aggiorna senza where.
create table configurazione (
	id bigserial primary key,
	multitenant_stato varchar(20),
	multitenant_erogazioni varchar(50),
	multitenant_fruizioni varchar(50)
);
insert into configurazione (multitenant_stato) values ('disabilitato');
