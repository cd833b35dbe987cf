/*
 * An Android activity whose onCreate is carried out entirely by a managed peer through a native
 * method. The class is registered with the Mono runtime in its static block, and the constructor
 * binds each instance to its managed counterpart.
 */
package tellavex;

public class DfuNotificationActivity
	extends android.app.Activity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("Laerdal.Dfu.Specific.DfuNotificationActivity, Laerdal.Dfu", DfuNotificationActivity.class, __md_methods);
	}


	public DfuNotificationActivity ()
	{
		super ();
		// A subclass skips activation here, so only a direct instance binds to this managed type.
		if (getClass () == DfuNotificationActivity.class)
			mono.android.TypeManager.Activate ("Laerdal.Dfu.Specific.DfuNotificationActivity, Laerdal.Dfu", "", this, new java.lang.Object[] {  });
	}


	public void onCreate (android.os.Bundle savedInstanceState)
	{
		// This method only forwards the call, so any call to the superclass onCreate has to come
		// from the managed handler.
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);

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
