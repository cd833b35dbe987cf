/*
 * Passes each log event from the DFU library to a managed peer by forwarding it to a native method
 * that the static block registers with the Mono runtime. The constructor activates that peer, and
 * the reference list keeps Java objects reachable for it.
 */
package mono.no.nordicsemi.android.dfu;

public class DfuLogListenerImplementor
	implements
		mono.android.IGCUserPeer,
		no.nordicsemi.android.dfu.DfuLogListener
{
	public static final String __md_methods;
	static {
		// Each line lists the native method name, its JNI signature, the handler getter and the
		// managed invoker type, and ends with a newline.
		__md_methods = 
			"n_onLogEvent:(Ljava/lang/String;ILjava/lang/String;)V:GetOnLogEvent_Ljava_lang_String_ILjava_lang_String_Handler:Laerdal.Dfu.Droid.IDfuLogListenerInvoker, Laerdal.Dfu\n" +
			"";
		mono.android.Runtime.register ("Laerdal.Dfu.Droid.IDfuLogListenerImplementor, Laerdal.Dfu", DfuLogListenerImplementor.class, __md_methods);
	}
	
	
	public DfuLogListenerImplementor ()
	{
		// Only exact instances of this class activate the peer here, so subclasses skip this call.
		if (getClass () == DfuLogListenerImplementor.class)
			mono.android.TypeManager.Activate ("Laerdal.Dfu.Droid.IDfuLogListenerImplementor, Laerdal.Dfu", "", this, new java.lang.Object[] {  });
	}
	
	public void onLogEvent (java.lang.String p0, int p1, java.lang.String p2)
	{
		n_onLogEvent (p0, p1, p2);
	}
	
	private native void n_onLogEvent (java.lang.String p0, int p1, java.lang.String p2);
	
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// The list is created only on the first add, and it holds strong references until it is
		// cleared.
		refList.add (obj);
	}
	
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
