// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

import java.util.ArrayList;
import java.util.List;

public class ListaSoggetti {

	private List<Soggetto> items = new ArrayList<>();

	public List<Soggetto> getItems() { return this.items; }
	public void setItems(List<Soggetto> items) { this.items = items; }
}
