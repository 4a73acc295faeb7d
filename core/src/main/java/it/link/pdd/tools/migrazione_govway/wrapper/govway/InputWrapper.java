/*
 * Collects the outcome of preparing one kind of element, keyed by K and wrapped as W. It holds the
 * wrappers to migrate, the keys left out with a reason, the wrappers already present and those to
 * re-enable, and the warnings grouped per wrapper. Every collection starts empty rather than null.
 * Callers add to the lists returned by the getters.
 */
package it.link.pdd.tools.migrazione_govway.wrapper.govway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputWrapper<K, W> {

	private List<W> elementi = new ArrayList<>();
	/**
	 * A HashMap matches keys by equals/hashCode. Putting the same key a second time replaces its
	 * reason.
	 */
	private Map<K, String> elementiNonMigrati = new HashMap<>();
	private List<W> elementiGiaPresenti = new ArrayList<>();
	private List<W> elementiDaRiabilitare = new ArrayList<>();
	private List<Warnings<W>> warnings = new ArrayList<>();

	public List<W> getElementi() { return this.elementi; }
	/**
	 * This replaces the whole list. The other getters hand out the live collections, which have no
	 * setters.
	 */
	public void setElementi(List<W> elementi) { this.elementi = elementi; }
	public Map<K, String> getElementiNonMigrati() { return this.elementiNonMigrati; }
	public void setElementiNonMigrati(Map<K, String> elementiNonMigrati) { this.elementiNonMigrati = elementiNonMigrati; }
	public List<W> getElementiGiaPresenti() { return this.elementiGiaPresenti; }
	public List<W> getElementiDaRiabilitare() { return this.elementiDaRiabilitare; }
	public List<Warnings<W>> getWarnings() { return this.warnings; }

	/** The same list as getWarnings(): one entry per wrapper that has warnings. */
	public List<Warnings<W>> getWarningList() { return this.warnings; }

	/** Adds the message to the entry of that very wrapper (matched by identity), creating the entry when absent. */
	public void addWarning(W wrapper, String message) {
		for (Warnings<W> w : this.warnings) {
			// The match is by reference, so two equal but distinct wrappers get separate entries.
			// Each call scans the whole list before appending.
			if (w.getKey() == wrapper) {
				w.getWarnings().add(message);
				return;
			}
		}
		Warnings<W> w = new Warnings<>(wrapper);
		w.getWarnings().add(message);
		this.warnings.add(w);
	}

	public void removeAllWarnings(W wrapper) {
		// This uses the same reference match as addWarning, so only the entry of this exact object
		// is dropped.
		this.warnings.removeIf(w -> w.getKey() == wrapper);
	}
}
