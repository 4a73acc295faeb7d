// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.registry;

import java.util.HashMap;
import java.util.Map;

public class Connettore {

	private String tipo;
	private Map<String, String> properties = new HashMap<>();

	public String getTipo() { return this.tipo; }
	public void setTipo(String tipo) { this.tipo = tipo; }
	public Map<String, String> getProperties() { return this.properties; }
	public void setProperties(Map<String, String> properties) { this.properties = properties; }
}
