/*
 * Groups a name with a set of string key-value pairs.
 */
package it.link.pdd.tools.migrazione_govway.wrapper;

import java.util.HashMap;
import java.util.Map;

public class ConnettoriProperty {

	private String nome;
	/**
	 * Starts as an empty map, not null. setProperties stores the given map itself rather than a
	 * copy.
	 */
	private Map<String, String> properties = new HashMap<>();

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public Map<String, String> getProperties() { return this.properties; }
	public void setProperties(Map<String, String> properties) { this.properties = properties; }
}
