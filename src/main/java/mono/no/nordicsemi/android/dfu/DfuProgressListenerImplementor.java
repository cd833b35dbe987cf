/*
 * Forwards each of the twelve DFU progress callbacks, with arguments unchanged, to a private
 * native method that a managed peer implements. The static block registers the class and those
 * native methods with the Mono runtime when the class is initialized, so they are bound before any
 * instance exists. The constructor then activates the managed peer for plain instances. The
 * reference list is managed separately through the add and clear methods.
 */
package mono.no.nordicsemi.android.dfu;

public class DfuProgressListenerImplementor
	implements
		mono.android.IGCUserPeer,
		no.nordicsemi.android.dfu.DfuProgressListener
{
	public static final String __md_methods;
	static {
		// There is one newline-terminated entry per native method, in the form name, JNI
		// signature, handler getter and invoker type, separated by colons. Each signature must
		// exactly match its native declaration below. For example,
		// (Ljava/lang/String;IILjava/lang/String;)V matches n_onError(String, int, int, String).
		// The trailing empty string only closes the concatenation.
		__md_methods = 
			"n_onDeviceConnected:(Ljava/lang/String;)V:GetOnDeviceConnected_Ljava_lang_String_Handler:Laerdal.Dfu.Droid.IDfuProgressListenerInvoker, Laerdal.Dfu\n" +
			"n_onDeviceConnecting:(Ljava/lang/String;)V:GetOnDeviceConnecting_Ljava_lang_String_Handler:Laerdal.Dfu.Droid.IDfuProgressListenerInvoker, Laerdal.Dfu\n" +
			"n_onDeviceDisconnected:(Ljava/lang/String;)V:GetOnDeviceDisconnected_Ljava_lang_String_Handler:Laerdal.Dfu.Droid.IDfuProgressListenerInvoker, Laerdal.Dfu\n" +
			"n_onDeviceDisconnecting:(Ljava/lang/String;)V:GetOnDeviceDisconnecting_Ljava_lang_String_Handler:Laerdal.Dfu.Droid.IDfuProgressListenerInvoker, Laerdal.Dfu\n" +
			"n_onDfuAborted:(Ljava/lang/String;)V:GetOnDfuAborted_Ljava_lang_String_Handler:Laerdal.Dfu.Droid.IDfuProgressListenerInvoker, Laerdal.Dfu\n" +
			"n_onDfuCompleted:(Ljava/lang/String;)V:GetOnDfuCompleted_Ljava_lang_String_Handler:Laerdal.Dfu.Droid.IDfuProgressListenerInvoker, Laerdal.Dfu\n" +
			"n_onDfuProcessStarted:(Ljava/lang/String;)V:GetOnDfuProcessStarted_Ljava_lang_String_Handler:Laerdal.Dfu.Droid.IDfuProgressListenerInvoker, Laerdal.Dfu\n" +
			"n_onDfuProcessStarting:(Ljava/lang/String;)V:GetOnDfuProcessStarting_Ljava_lang_String_Handler:Laerdal.Dfu.Droid.IDfuProgressListenerInvoker, Laerdal.Dfu\n" +
			"n_onEnablingDfuMode:(Ljava/lang/String;)V:GetOnEnablingDfuMode_Ljava_lang_String_Handler:Laerdal.Dfu.Droid.IDfuProgressListenerInvoker, Laerdal.Dfu\n" +
			"n_onError:(Ljava/lang/String;IILjava/lang/String;)V:GetOnError_Ljava_lang_String_IILjava_lang_String_Handler:Laerdal.Dfu.Droid.IDfuProgressListenerInvoker, Laerdal.Dfu\n" +
			"n_onFirmwareValidating:(Ljava/lang/String;)V:GetOnFirmwareValidating_Ljava_lang_String_Handler:Laerdal.Dfu.Droid.IDfuProgressListenerInvoker, Laerdal.Dfu\n" +
			"n_onProgressChanged:(Ljava/lang/String;IFFII)V:GetOnProgressChanged_Ljava_lang_String_IFFIIHandler:Laerdal.Dfu.Droid.IDfuProgressListenerInvoker, Laerdal.Dfu\n" +
			"";
		// Registration happens once, during class initialization, which comes before the
		// constructor or any callback can run.
		mono.android.Runtime.register ("Laerdal.Dfu.Droid.IDfuProgressListenerImplementor, Laerdal.Dfu", DfuProgressListenerImplementor.class, __md_methods);
	}
	
	
	public DfuProgressListenerImplementor ()
	{
		// This compares exact classes, so a subclass instance does not trigger activation here.
		if (getClass () == DfuProgressListenerImplementor.class)
			mono.android.TypeManager.Activate ("Laerdal.Dfu.Droid.IDfuProgressListenerImplementor, Laerdal.Dfu", "", this, new java.lang.Object[] {  });
	}
	
	/**
	 * This and each callback below do no checks of their own and pass every argument, including
	 * null, straight to the native side.
	 */
	public void onDeviceConnected (java.lang.String p0)
	{
		n_onDeviceConnected (p0);
	}
	
	private native void n_onDeviceConnected (java.lang.String p0);
	
	public void onDeviceConnecting (java.lang.String p0)
	{
		n_onDeviceConnecting (p0);
	}
	
	private native void n_onDeviceConnecting (java.lang.String p0);
	
	public void onDeviceDisconnected (java.lang.String p0)
	{
		n_onDeviceDisconnected (p0);
	}
	
	private native void n_onDeviceDisconnected (java.lang.String p0);
	
	public void onDeviceDisconnecting (java.lang.String p0)
	{
		n_onDeviceDisconnecting (p0);
	}
	
	private native void n_onDeviceDisconnecting (java.lang.String p0);
	
	public void onDfuAborted (java.lang.String p0)
	{
		n_onDfuAborted (p0);
	}
	
	private native void n_onDfuAborted (java.lang.String p0);
	
	public void onDfuCompleted (java.lang.String p0)
	{
		n_onDfuCompleted (p0);
	}
	
	private native void n_onDfuCompleted (java.lang.String p0);
	
	public void onDfuProcessStarted (java.lang.String p0)
	{
		n_onDfuProcessStarted (p0);
	}
	
	private native void n_onDfuProcessStarted (java.lang.String p0);
	
	public void onDfuProcessStarting (java.lang.String p0)
	{
		n_onDfuProcessStarting (p0);
	}
	
	private native void n_onDfuProcessStarting (java.lang.String p0);
	
	public void onEnablingDfuMode (java.lang.String p0)
	{
		n_onEnablingDfuMode (p0);
	}
	
	private native void n_onEnablingDfuMode (java.lang.String p0);
	
	/**
	 * The two ints and the message keep their positions, because the JNI signature matches
	 * arguments by order and not by name.
	 */
	public void onError (java.lang.String p0, int p1, int p2, java.lang.String p3)
	{
		n_onError (p0, p1, p2, p3);
	}
	
	private native void n_onError (java.lang.String p0, int p1, int p2, java.lang.String p3);
	
	public void onFirmwareValidating (java.lang.String p0)
	{
		n_onFirmwareValidating (p0);
	}
	
	private native void n_onFirmwareValidating (java.lang.String p0);
	
	/**
	 * The six values travel in the same order as the signature (Ljava/lang/String;IFFII)V: the
	 * string first, then one int, then the two floats, then the last two ints.
	 */
	public void onProgressChanged (java.lang.String p0, int p1, float p2, float p3, int p4, int p5)
	{
		n_onProgressChanged (p0, p1, p2, p3, p4, p5);
	}
	
	private native void n_onProgressChanged (java.lang.String p0, int p1, float p2, float p3, int p4, int p5);
	
	/**
	 * The list stays null until the first reference is added, so instances that never receive a
	 * reference allocate no list.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}
	
	/**
	 * Clearing keeps the list object and drops its entries, and it does nothing if no reference
	 * was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
