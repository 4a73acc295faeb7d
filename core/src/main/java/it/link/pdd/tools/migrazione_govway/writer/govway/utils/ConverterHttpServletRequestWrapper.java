package it.link.pdd.tools.migrazione_govway.writer.govway.utils;

/** Stands for the HTTP request that the service's name checks are built with; there is none in a migration run. */
public class ConverterHttpServletRequestWrapper {
}
