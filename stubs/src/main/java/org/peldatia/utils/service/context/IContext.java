// Stand-in for a class of the PeldaTia library, which cannot be had.
package org.peldatia.utils.service.context;

import org.slf4j.Logger;

/** Il contesto di una chiamata al servizio: ne da' il logger. */
public interface IContext {

	Logger getLogger();
}
