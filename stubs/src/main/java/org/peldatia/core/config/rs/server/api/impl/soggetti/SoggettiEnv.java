// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.api.impl.soggetti;

import org.peldatia.utils.service.context.IContext;

public class SoggettiEnv {

	public SoggettiHelper soggettiHelper;

	/** request e p2 non servono ai controlli dei nomi; il logger del contesto registra quelli rifiutati. */
	public SoggettiEnv(Object request, Object p2, IContext context) throws Exception {
		this.soggettiHelper = new SoggettiHelper(context.getLogger());
	}
}
