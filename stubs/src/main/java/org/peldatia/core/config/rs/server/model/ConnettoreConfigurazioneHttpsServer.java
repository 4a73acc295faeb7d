// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class ConnettoreConfigurazioneHttpsServer {

	private String algoritmo;
	private KeystoreEnum truststoreTipo;
	private String truststorePath;
	private String truststorePassword;

	public String getAlgoritmo() { return this.algoritmo; }
	public void setAlgoritmo(String algoritmo) { this.algoritmo = algoritmo; }
	public KeystoreEnum getTruststoreTipo() { return this.truststoreTipo; }
	public void setTruststoreTipo(KeystoreEnum truststoreTipo) { this.truststoreTipo = truststoreTipo; }
	public String getTruststorePath() { return this.truststorePath; }
	public void setTruststorePath(String truststorePath) { this.truststorePath = truststorePath; }
	public String getTruststorePassword() { return this.truststorePassword; }
	public void setTruststorePassword(String truststorePassword) { this.truststorePassword = truststorePassword; }

	@Override
	public String toString() { return "ConnettoreConfigurazioneHttpsServer[algoritmo=" + this.algoritmo + ", truststoreTipo=" + this.truststoreTipo + ", truststorePath=" + this.truststorePath + ", truststorePassword=" + this.truststorePassword + "]"; }
}
