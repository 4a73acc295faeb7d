/*
 * Attachment record with role, type, file name and raw content. DriverRegistroServiziDB fills it
 * from the documenti table for both accordi and servizi, and uguali compares its bytes by content.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry;

public class Documento {

	private String ruolo;
	private String tipo;
	private byte[] byteContenuto;
	private String file;

	public String getRuolo() { return this.ruolo; }
	public void setRuolo(String ruolo) { this.ruolo = ruolo; }
	public String getTipo() { return this.tipo; }
	public void setTipo(String tipo) { this.tipo = tipo; }
	public byte[] getByteContenuto() { return this.byteContenuto; }
	public void setByteContenuto(byte[] byteContenuto) { this.byteContenuto = byteContenuto; }
	public String getFile() { return this.file; }
	public void setFile(String file) { this.file = file; }
}
