/*
 * Holds one connector: its numeric id, name, type and a map of string properties.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

import java.util.HashMap;
import java.util.Map;

public class Connettore {

	private Long id;
	private String nome;
	private String tipo;
	/**
	 * Starts as an empty HashMap, so the getter returns null only if setProperties was given null.
	 * The setter keeps the caller's map, so later edits to that map show here.
	 */
	private Map<String, String> properties = new HashMap<>();

	public Long getId() { return this.id; }
	public void setId(Long id) { this.id = id; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getTipo() { return this.tipo; }
	public void setTipo(String tipo) { this.tipo = tipo; }
	public Map<String, String> getProperties() { return this.properties; }
	public void setProperties(Map<String, String> properties) { this.properties = properties; }
}
