/*
 * Holds a parte comune as read from the registry: its identity fields, the WSDL documents as raw
 * bytes, its port types and its attachments. The port type and attachment lists are created with
 * the object and have no setters, so readers such as DriverRegistroServiziDB add to the lists the
 * getters return. The two-argument equals compares reflectively through uguali, which walks nested
 * objects of this package and lists of them.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccordoServizioParteComune {

	private Long id;
	private String nome;
	private String descrizione;
	private IdSoggetto soggettoReferente;
	private Integer versione;
	/**
	 * Non-null only to mark a composed service; the marker class carries no fields.
	 */
	private AccordoServizioParteComuneServizioComposto servizioComposto;
	/**
	 * Text form of the logical fruitore WSDL, kept next to byteWsdlLogicoFruitore; the two setters
	 * are independent, so nothing in this class keeps them in step.
	 */
	private String wsdlLogicoFruitore;
	private byte[] byteWsdlConcettuale;
	private byte[] byteWsdlLogicoErogatore;
	private byte[] byteWsdlLogicoFruitore;
	private List<PortType> portType = new ArrayList<>();
	private List<Documento> allegato = new ArrayList<>();

	public Long getId() { return this.id; }
	public void setId(Long id) { this.id = id; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getDescrizione() { return this.descrizione; }
	public void setDescrizione(String descrizione) { this.descrizione = descrizione; }
	public IdSoggetto getSoggettoReferente() { return this.soggettoReferente; }
	public void setSoggettoReferente(IdSoggetto soggettoReferente) { this.soggettoReferente = soggettoReferente; }
	public Integer getVersione() { return this.versione; }
	public void setVersione(Integer versione) { this.versione = versione; }
	public AccordoServizioParteComuneServizioComposto getServizioComposto() { return this.servizioComposto; }
	public void setServizioComposto(AccordoServizioParteComuneServizioComposto servizioComposto) { this.servizioComposto = servizioComposto; }
	public String getWsdlLogicoFruitore() { return this.wsdlLogicoFruitore; }
	public void setWsdlLogicoFruitore(String wsdlLogicoFruitore) { this.wsdlLogicoFruitore = wsdlLogicoFruitore; }
	public byte[] getByteWsdlConcettuale() { return this.byteWsdlConcettuale; }
	public void setByteWsdlConcettuale(byte[] byteWsdlConcettuale) { this.byteWsdlConcettuale = byteWsdlConcettuale; }
	public byte[] getByteWsdlLogicoErogatore() { return this.byteWsdlLogicoErogatore; }
	public void setByteWsdlLogicoErogatore(byte[] byteWsdlLogicoErogatore) { this.byteWsdlLogicoErogatore = byteWsdlLogicoErogatore; }
	public byte[] getByteWsdlLogicoFruitore() { return this.byteWsdlLogicoFruitore; }
	public void setByteWsdlLogicoFruitore(byte[] byteWsdlLogicoFruitore) { this.byteWsdlLogicoFruitore = byteWsdlLogicoFruitore; }
	/**
	 * Returns the live list, not a copy; changes made through it change this accordo.
	 */
	public List<PortType> getPortTypeList() { return this.portType; }
	public List<Documento> getAllegatoList() { return this.allegato; }
	/**
	 * Throws IndexOutOfBoundsException unless 0 <= index < sizeAllegatoList().
	 */
	public Documento getAllegato(int index) { return this.allegato.get(index); }
	public int sizeAllegatoList() { return this.allegato.size(); }

	/** Vero quando ogni campo, esclusi quelli indicati, è uguale; liste e oggetti annidati sono confrontati per valore. */
	public boolean equals(Object other, List<String> fieldsToIgnore) { return uguali(this, other, fieldsToIgnore); }

	/**
	 * Recursive value comparison behind the two-argument equals. The ignore list applies only at
	 * the top level, because nested calls pass null: with ignorati ["nome"], two accordi differing
	 * only in nome are equal, yet a different nome inside their soggettoReferente still makes them
	 * unequal.
	 */
	static boolean uguali(Object a, Object b, List<String> ignorati) {
		if (a == b) return true;
		if (a == null || b == null) return false;
		// Byte arrays are compared by content, so two WSDLs with equal bytes match even when they
		// are distinct arrays.
		if (a instanceof byte[] && b instanceof byte[]) return Arrays.equals((byte[]) a, (byte[]) b);
		// Any two List implementations compare element by element in order; a size difference
		// fails at once.
		if (a instanceof List && b instanceof List) {
			List<?> la = (List<?>) a, lb = (List<?>) b;
			if (la.size() != lb.size()) return false;
			for (int i = 0; i < la.size(); i++) if (!uguali(la.get(i), lb.get(i), null)) return false;
			return true;
		}
		// Different runtime classes never match, e.g. a byte[] against a String.
		if (a.getClass() != b.getClass()) return false;
		// Types outside this package, such as String, Long, Integer and the enums of the constants
		// subpackage, fall back to their own equals.
		if (!a.getClass().getPackageName().equals(AccordoServizioParteComune.class.getPackageName())) return a.equals(b);
		for (Field f : a.getClass().getDeclaredFields()) {
			// Static fields are skipped, and so are the top-level names in ignorati; only fields
			// declared by the class itself are visited.
			if (Modifier.isStatic(f.getModifiers()) || (ignorati != null && ignorati.contains(f.getName()))) continue;
			// Needed to read the private fields of the model classes.
			f.setAccessible(true);
			try {
				if (!uguali(f.get(a), f.get(b), null)) return false;
			} catch (IllegalAccessException e) {
				// IllegalAccessException is rethrown unchecked, so the boolean method declares no
				// checked exception.
				throw new IllegalStateException(e);
			}
		}
		return true;
	}
}
