package it.link.pdd.tools.migrazione_govway.wrapper.govway;

/**
 * Declares TIPO_MULTITENANT once: MultitenantConfigurazione and AbstractFruizioneErogazioneWrapper
 * implement it, so MultitenantConfigurazione.TIPO_MULTITENANT and
 * AbstractFruizioneErogazioneWrapper.TIPO_MULTITENANT name the same enum.
 */
public interface MultitenantTipi {

	/** From the widest to the narrowest. */
	enum TIPO_MULTITENANT { TUTTI, ESCLUDI_FRUITORE_EROGATORE, ESTERNI }
}
