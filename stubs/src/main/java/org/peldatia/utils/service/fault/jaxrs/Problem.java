// Stand-in for a class of the PeldaTia library, which cannot be had.
package org.peldatia.utils.service.fault.jaxrs;

public class Problem {

	private String detail;

	public String getDetail() { return this.detail; }
	public void setDetail(String detail) { this.detail = detail; }
}
