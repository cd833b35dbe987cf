// Stand-in for the managed runtime (not available here): binds each peer's n_… methods to one
// handler that plays the managed side. The binding is native (runtime.c, JNI RegisterNatives).
package mono.android;

public class Runtime
{
	/** The managed side: gets the peer, the n_… method (or "Activate") and its arguments. */
	public interface Handler
	{
		java.lang.Object invoke (java.lang.Object peer, java.lang.String method, java.lang.Object[] args);
	}

	private static volatile Handler handler;

	static {
		java.lang.System.loadLibrary ("monostub");
	}

	public static void setHandler (Handler value)
	{
		handler = value;
	}

	/** Binds every "n_name:signature:handler[:type]" line of methods to the managed side. */
	public static void register (java.lang.String managedType, java.lang.Class cls, java.lang.String methods)
	{
		for (java.lang.String line : methods.split ("\n")) {
			if (line.isEmpty ())
				continue;
			java.lang.String[] parts = line.split (":");
			// The handler and type fields go unused here, unlike in Xamarin.Android's runtime,
			// where they select the managed callback.
			bind (cls, parts [0], parts [1]);
		}
	}

	private static native void bind (java.lang.Class cls, java.lang.String name, java.lang.String signature);

	/** Called from the native side: the calling n_… method is read off the stack. */
	static java.lang.Object dispatch (java.lang.Object peer, java.lang.Object[] args)
	{
		java.lang.String method = java.lang.StackWalker.getInstance ().walk (frames -> frames
			.map (java.lang.StackWalker.StackFrame::getMethodName)
			.filter (name -> name.startsWith ("n_")).findFirst ().get ());
		return call (peer, method, args);
	}

	static java.lang.Object call (java.lang.Object peer, java.lang.String method, java.lang.Object[] args)
	{
		Handler current = handler;
		return current == null ? null : current.invoke (peer, method, args);
	}
}
