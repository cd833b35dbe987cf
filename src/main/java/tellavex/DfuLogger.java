/*
 * Receives log events from the DFU library's log listener interface and passes each one unchanged
 * to a managed peer object through a native method. The static block registers the class and its
 * native method with the Mono runtime, the constructors bind each new Java object to its managed
 * counterpart, and refList holds other objects this peer must keep alive.
 */
package tellavex;

public class DfuLogger
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		no.nordicsemi.android.dfu.DfuLogListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry holds the native name, its JNI signature and the managed handler getter,
		// separated by colons and ended by a newline; here the signature is String, int, String
		// returning void.
		__md_methods = 
			"n_onLogEvent:(Ljava/lang/String;ILjava/lang/String;)V:GetOnLogEvent_Ljava_lang_String_ILjava_lang_String_Handler:Laerdal.Dfu.Droid.IDfuLogListenerInvoker, Laerdal.Dfu\n" +
			"";
		mono.android.Runtime.register ("Laerdal.Dfu.Specific.DfuLogger, Laerdal.Dfu", DfuLogger.class, __md_methods);
	}


	public DfuLogger ()
	{
		super ();
		// Activation runs only for an exact DfuLogger, not a subclass; the empty string selects
		// the parameterless managed constructor.
		if (getClass () == DfuLogger.class)
			mono.android.TypeManager.Activate ("Laerdal.Dfu.Specific.DfuLogger, Laerdal.Dfu", "", this, new java.lang.Object[] {  });
	}


	public DfuLogger (java.lang.String value)
	{
		super ();
		if (getClass () == DfuLogger.class)
			mono.android.TypeManager.Activate ("Laerdal.Dfu.Specific.DfuLogger, Laerdal.Dfu", "System.String, mscorlib", this, new java.lang.Object[] { value });
	}


	public void onLogEvent (java.lang.String deviceAddress, int level, java.lang.String message)
	{
		n_onLogEvent (deviceAddress, level, message);
	}

	private native void n_onLogEvent (java.lang.String deviceAddress, int level, java.lang.String message);

	private java.util.ArrayList refList;
	/**
	 * The list is created on the first add, and it holds strong references until
	 * monodroidClearReferences empties it.
	 */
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
