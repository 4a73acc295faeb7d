// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class ConnettoreConfigurazioneHttpsClient {

	private String algoritmo;
	private KeystoreEnum keystoreTipo;
	private String keystorePath;
	private String keystorePassword;
	private String keyPassword;

	public String getAlgoritmo() { return this.algoritmo; }
	public void setAlgoritmo(String algoritmo) { this.algoritmo = algoritmo; }
	public KeystoreEnum getKeystoreTipo() { return this.keystoreTipo; }
	public void setKeystoreTipo(KeystoreEnum keystoreTipo) { this.keystoreTipo = keystoreTipo; }
	public String getKeystorePath() { return this.keystorePath; }
	public void setKeystorePath(String keystorePath) { this.keystorePath = keystorePath; }
	public String getKeystorePassword() { return this.keystorePassword; }
	public void setKeystorePassword(String keystorePassword) { this.keystorePassword = keystorePassword; }
	public String getKeyPassword() { return this.keyPassword; }
	public void setKeyPassword(String keyPassword) { this.keyPassword = keyPassword; }

	@Override
	public String toString() { return "ConnettoreConfigurazioneHttpsClient[algoritmo=" + this.algoritmo + ", keystoreTipo=" + this.keystoreTipo + ", keystorePath=" + this.keystorePath + ", keystorePassword=" + this.keystorePassword + ", keyPassword=" + this.keyPassword + "]"; }
}
