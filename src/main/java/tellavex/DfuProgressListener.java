/*
 * Receives progress and state callbacks from a firmware update run by the DFU library and forwards
 * each one, with its arguments unchanged, to a managed peer through a matching native method. The
 * class extends the library's listener adapter, so only the callbacks overridden here reach
 * managed code. The static block registers all twelve native methods with the Mono runtime before
 * first use. The constructor binds each instance to its managed counterpart, and refList keeps
 * objects reachable for as long as this peer needs them.
 */
package tellavex;

public class DfuProgressListener
	extends no.nordicsemi.android.dfu.DfuProgressListenerAdapter
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each line pairs a native method with its JNI signature and a managed handler getter. The
		// order of the lines does not matter, but each signature must match its native declaration
		// below. For example, (Ljava/lang/String;IFFII)V is String, int, float, float, int, int
		// returning void, which matches onProgressChanged.
		__md_methods = 
			"n_onError:(Ljava/lang/String;IILjava/lang/String;)V:GetOnError_Ljava_lang_String_IILjava_lang_String_Handler\n" +
			"n_onDeviceConnected:(Ljava/lang/String;)V:GetOnDeviceConnected_Ljava_lang_String_Handler\n" +
			"n_onDeviceConnecting:(Ljava/lang/String;)V:GetOnDeviceConnecting_Ljava_lang_String_Handler\n" +
			"n_onDeviceDisconnected:(Ljava/lang/String;)V:GetOnDeviceDisconnected_Ljava_lang_String_Handler\n" +
			"n_onDeviceDisconnecting:(Ljava/lang/String;)V:GetOnDeviceDisconnecting_Ljava_lang_String_Handler\n" +
			"n_onDfuAborted:(Ljava/lang/String;)V:GetOnDfuAborted_Ljava_lang_String_Handler\n" +
			"n_onDfuCompleted:(Ljava/lang/String;)V:GetOnDfuCompleted_Ljava_lang_String_Handler\n" +
			"n_onFirmwareValidating:(Ljava/lang/String;)V:GetOnFirmwareValidating_Ljava_lang_String_Handler\n" +
			"n_onDfuProcessStarted:(Ljava/lang/String;)V:GetOnDfuProcessStarted_Ljava_lang_String_Handler\n" +
			"n_onDfuProcessStarting:(Ljava/lang/String;)V:GetOnDfuProcessStarting_Ljava_lang_String_Handler\n" +
			"n_onEnablingDfuMode:(Ljava/lang/String;)V:GetOnEnablingDfuMode_Ljava_lang_String_Handler\n" +
			"n_onProgressChanged:(Ljava/lang/String;IFFII)V:GetOnProgressChanged_Ljava_lang_String_IFFIIHandler\n" +
			"";
		mono.android.Runtime.register ("Laerdal.Dfu.Specific.DfuProgressListener, Laerdal.Dfu", DfuProgressListener.class, __md_methods);
	}


	public DfuProgressListener ()
	{
		super ();
		// Activation is skipped when a subclass is being constructed, and the empty string selects
		// the parameterless managed constructor.
		if (getClass () == DfuProgressListener.class)
			mono.android.TypeManager.Activate ("Laerdal.Dfu.Specific.DfuProgressListener, Laerdal.Dfu", "", this, new java.lang.Object[] {  });
	}


	public void onError (java.lang.String deviceAddress, int error, int errorType, java.lang.String message)
	{
		// Both int codes and the message go to managed code as received; this class does not
		// interpret them.
		n_onError (deviceAddress, error, errorType, message);
	}

	private native void n_onError (java.lang.String deviceAddress, int error, int errorType, java.lang.String message);


	public void onDeviceConnected (java.lang.String deviceAddress)
	{
		// The connection callbacks that follow, and the DFU state callbacks after them, each take
		// only the device address and pass it straight to their native method.
		n_onDeviceConnected (deviceAddress);
	}

	private native void n_onDeviceConnected (java.lang.String deviceAddress);


	public void onDeviceConnecting (java.lang.String deviceAddress)
	{
		n_onDeviceConnecting (deviceAddress);
	}

	private native void n_onDeviceConnecting (java.lang.String deviceAddress);


	public void onDeviceDisconnected (java.lang.String deviceAddress)
	{
		n_onDeviceDisconnected (deviceAddress);
	}

	private native void n_onDeviceDisconnected (java.lang.String deviceAddress);


	public void onDeviceDisconnecting (java.lang.String deviceAddress)
	{
		n_onDeviceDisconnecting (deviceAddress);
	}

	private native void n_onDeviceDisconnecting (java.lang.String deviceAddress);


	public void onDfuAborted (java.lang.String deviceAddress)
	{
		n_onDfuAborted (deviceAddress);
	}

	private native void n_onDfuAborted (java.lang.String deviceAddress);


	public void onDfuCompleted (java.lang.String deviceAddress)
	{
		n_onDfuCompleted (deviceAddress);
	}

	private native void n_onDfuCompleted (java.lang.String deviceAddress);


	public void onFirmwareValidating (java.lang.String deviceAddress)
	{
		n_onFirmwareValidating (deviceAddress);
	}

	private native void n_onFirmwareValidating (java.lang.String deviceAddress);


	public void onDfuProcessStarted (java.lang.String deviceAddress)
	{
		n_onDfuProcessStarted (deviceAddress);
	}

	private native void n_onDfuProcessStarted (java.lang.String deviceAddress);


	public void onDfuProcessStarting (java.lang.String deviceAddress)
	{
		n_onDfuProcessStarting (deviceAddress);
	}

	private native void n_onDfuProcessStarting (java.lang.String deviceAddress);


	public void onEnablingDfuMode (java.lang.String deviceAddress)
	{
		n_onEnablingDfuMode (deviceAddress);
	}

	private native void n_onEnablingDfuMode (java.lang.String deviceAddress);


	public void onProgressChanged (java.lang.String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal)
	{
		// All six values cross to managed code unchanged, so any formatting or scaling of the
		// percentage, the speeds or the part counts happens on the managed side.
		n_onProgressChanged (deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);
	}

	private native void n_onProgressChanged (java.lang.String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal);

	private java.util.ArrayList refList;
	/**
	 * The list is created on the first add and keeps every added object strongly reachable until
	 * monodroidClearReferences empties it; the list object itself is kept after clearing.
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
