package it.link.pdd.tools.migrazione_govway.writer.govway.utils;

import org.peldatia.utils.service.context.IContext;
import org.slf4j.Logger;

/** The service context handed to the in-process configuration service: it only carries the logger. */
public class ConverterContext implements IContext {

	private Logger log;

	/**
	 * There is no null check here, so a null logger is handed on as is.
	 */
	public ConverterContext(Logger log) { this.log = log; }

	@Override
	public Logger getLogger() { return this.log; }
}
