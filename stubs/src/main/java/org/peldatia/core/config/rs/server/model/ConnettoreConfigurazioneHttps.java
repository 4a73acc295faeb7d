// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class ConnettoreConfigurazioneHttps {

	private ConnettoreConfigurazioneHttpsServer server;
	private ConnettoreConfigurazioneHttpsClient client;
	private SslTipologiaEnum tipologia;

	public ConnettoreConfigurazioneHttpsServer getServer() { return this.server; }
	public void setServer(ConnettoreConfigurazioneHttpsServer server) { this.server = server; }
	public ConnettoreConfigurazioneHttpsClient getClient() { return this.client; }
	public void setClient(ConnettoreConfigurazioneHttpsClient client) { this.client = client; }
	public SslTipologiaEnum getTipologia() { return this.tipologia; }
	public void setTipologia(SslTipologiaEnum tipologia) { this.tipologia = tipologia; }

	@Override
	public String toString() { return "ConnettoreConfigurazioneHttps[server=" + this.server + ", client=" + this.client + ", tipologia=" + this.tipologia + "]"; }
}
