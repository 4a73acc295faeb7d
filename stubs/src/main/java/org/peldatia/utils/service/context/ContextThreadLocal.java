// Stand-in for a class of the PeldaTia library, which cannot be had.
package org.peldatia.utils.service.context;

/** Il contesto del thread corrente, letto dalle implementazioni del servizio di configurazione. */
public class ContextThreadLocal {

	private static final ThreadLocal<IContext> CONTEXT = new ThreadLocal<>();

	public static void set(IContext context) { CONTEXT.set(context); }
	public static IContext get() { return CONTEXT.get(); }
}
