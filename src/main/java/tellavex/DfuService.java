/*
 * A DFU library service whose debug flag and notification target class are both supplied by a
 * managed peer through native methods. The static block registers the two native methods with the
 * Mono runtime, and the constructor binds each instance to its managed counterpart.
 */
package tellavex;

public class DfuService
	extends no.nordicsemi.android.dfu.DfuBaseService
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_isDebug:()Z:GetIsDebugHandler\n" +
			"n_getNotificationTarget:()Ljava/lang/Class;:GetGetNotificationTargetHandler\n" +
			"";
		mono.android.Runtime.register ("Laerdal.Dfu.Specific.DfuService, Laerdal.Dfu", DfuService.class, __md_methods);
	}


	public DfuService ()
	{
		super ();
		// Activation happens only for an exact DfuService, so a subclass does not bind to this
		// managed type here.
		if (getClass () == DfuService.class)
			mono.android.TypeManager.Activate ("Laerdal.Dfu.Specific.DfuService, Laerdal.Dfu", "", this, new java.lang.Object[] {  });
	}


	public boolean isDebug ()
	{
		// The base service reads this result, and the managed handler alone decides its value.
		return n_isDebug ();
	}

	private native boolean n_isDebug ();


	public java.lang.Class getNotificationTarget ()
	{
		// The Class object returned here comes straight from managed code.
		return n_getNotificationTarget ();
	}

	private native java.lang.Class n_getNotificationTarget ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
