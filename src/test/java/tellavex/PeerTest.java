/*
 * Checks the six Java peers on their own, without starting any service. Each peer must forward its
 * bound methods to the managed side, activate its managed type when constructed, and hold
 * references until they are cleared. Before each test a handler records every call as "ClassName
 * method [args]" and gives fixed answers for n_isDebug and n_getNotificationTarget. Each test then
 * compares the whole recorded list, so both content and order count.
 */
package tellavex;

import static org.junit.Assert.*;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import mono.android.IGCUserPeer;
import mono.no.nordicsemi.android.dfu.DfuLogListenerImplementor;
import mono.no.nordicsemi.android.dfu.DfuProgressListenerImplementor;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registration, activation, forwarding and references of all six peers. */
@RunWith (RobolectricTestRunner.class)
public class PeerTest
{
	// A plain list is enough here, since every call happens on the test thread.
	final List<String> calls = new ArrayList<> ();

	@Before
	public void playTheManagedSide ()
	{
		mono.android.Runtime.setHandler ((peer, method, args) -> {
			calls.add (peer.getClass ().getSimpleName () + " " + method + " " + Arrays.deepToString (args));
			// getNotificationTarget must return exactly the class answered here, String.class, and
			// isDebug must return true.
			return method.equals ("n_isDebug") ? Boolean.TRUE : method.equals ("n_getNotificationTarget") ? String.class : null;
		});
	}

	@Test
	public void everyBoundMethodHandsItsArgumentsOnUnchangedAndInOrder ()
	{
		// Both progress peers are driven through the library's listener interface with different
		// arguments for each method, so a swapped or dropped argument shows in the comparison.
		for (no.nordicsemi.android.dfu.DfuProgressListener listener : Arrays.asList (new DfuProgressListener (), new DfuProgressListenerImplementor ())) {
			calls.clear ();
			listener.onDeviceConnecting ("a");
			listener.onDeviceConnected ("b");
			listener.onDfuProcessStarting ("c");
			listener.onDfuProcessStarted ("d");
			listener.onEnablingDfuMode ("e");
			// 1.5 and 2.25 are exact in binary floating point, so after boxing they print exactly
			// as written.
			listener.onProgressChanged ("AA:BB", 42, 1.5f, 2.25f, 1, 3);
			listener.onFirmwareValidating ("f");
			listener.onDeviceDisconnecting ("g");
			listener.onDeviceDisconnected ("h");
			listener.onDfuCompleted ("i");
			listener.onDfuAborted ("j");
			listener.onError ("AA:BB", 4096, 1, "boom");
			String name = listener.getClass ().getSimpleName ();
			assertEquals (Arrays.asList (name + " n_onDeviceConnecting [a]", name + " n_onDeviceConnected [b]",
				name + " n_onDfuProcessStarting [c]", name + " n_onDfuProcessStarted [d]", name + " n_onEnablingDfuMode [e]",
				name + " n_onProgressChanged [AA:BB, 42, 1.5, 2.25, 1, 3]", name + " n_onFirmwareValidating [f]",
				name + " n_onDeviceDisconnecting [g]", name + " n_onDeviceDisconnected [h]", name + " n_onDfuCompleted [i]",
				name + " n_onDfuAborted [j]", name + " n_onError [AA:BB, 4096, 1, boom]"), calls);
		}
		DfuLogger logger = new DfuLogger ();
		DfuLogListenerImplementor logImplementor = new DfuLogListenerImplementor ();
		DfuService service = new DfuService ();
		calls.clear ();
		logger.onLogEvent ("AA:BB", 5, "hello");
		logImplementor.onLogEvent ("AA:BB", 20, "bye");
		// Both calls must return the handler's answers and are recorded with empty argument lists.
		assertTrue (service.isDebug ());
		assertEquals (String.class, service.getNotificationTarget ());
		assertEquals (Arrays.asList ("DfuLogger n_onLogEvent [AA:BB, 5, hello]", "DfuLogListenerImplementor n_onLogEvent [AA:BB, 20, bye]",
			"DfuService n_isDebug []", "DfuService n_getNotificationTarget []"), calls);
	}

	@Test
	public void eachPeerActivatesItsOwnManagedTypeOnceAndSubclassesDoNot ()
	{
		new DfuService ();
		new DfuNotificationActivity ();
		new DfuProgressListener ();
		new DfuLogger ();
		new DfuProgressListenerImplementor ();
		new DfuLogListenerImplementor ();
		new DfuLogger ("value");
		// Each Activate entry lists the assembly-qualified managed type name, the constructor
		// signature and the arguments. Default constructors give an empty signature and [], while
		// DfuLogger("value") gives the string parameter's type and [value].
		assertEquals (Arrays.asList ("DfuService Activate [Laerdal.Dfu.Specific.DfuService, Laerdal.Dfu, , []]",
			"DfuNotificationActivity Activate [Laerdal.Dfu.Specific.DfuNotificationActivity, Laerdal.Dfu, , []]",
			"DfuProgressListener Activate [Laerdal.Dfu.Specific.DfuProgressListener, Laerdal.Dfu, , []]",
			"DfuLogger Activate [Laerdal.Dfu.Specific.DfuLogger, Laerdal.Dfu, , []]",
			"DfuProgressListenerImplementor Activate [Laerdal.Dfu.Droid.IDfuProgressListenerImplementor, Laerdal.Dfu, , []]",
			"DfuLogListenerImplementor Activate [Laerdal.Dfu.Droid.IDfuLogListenerImplementor, Laerdal.Dfu, , []]",
			"DfuLogger Activate [Laerdal.Dfu.Specific.DfuLogger, Laerdal.Dfu, System.String, mscorlib, [value]]"), calls);
		calls.clear ();
		// Anonymous subclasses run the same constructors but must record no Activate, so the list
		// stays empty.
		new DfuService () { };
		new DfuNotificationActivity () { };
		new DfuProgressListener () { };
		new DfuLogger () { };
		new DfuLogger ("value") { };
		new DfuProgressListenerImplementor () { };
		new DfuLogListenerImplementor () { };
		assertEquals (Arrays.asList (), calls);
	}

	@Test
	public void referencesAreKeptUntilCleared ()
	{
		for (IGCUserPeer peer : new IGCUserPeer[] { new DfuService (), new DfuNotificationActivity (), new DfuProgressListener (),
				new DfuLogger (), new DfuProgressListenerImplementor (), new DfuLogListenerImplementor () }) {
			// Clearing first starts each peer with no held references.
			peer.monodroidClearReferences ();
			// Only the peer and a weak reference now refer to the new object.
			WeakReference<Object> reference = add (peer);
			System.gc ();
			// After a collection, the object must still be reachable through the peer.
			assertNotNull (reference.get ());
			peer.monodroidClearReferences ();
			System.gc ();
			// Once the references are cleared, the object must have been collected; the message
			// names the failing peer class.
			assertNull (peer.getClass ().getSimpleName (), reference.get ());
		}
	}

	// Creates the object here so no local in the test keeps it strongly reachable; the caller gets
	// only a weak reference.
	static WeakReference<Object> add (IGCUserPeer peer)
	{
		Object referenced = new Object ();
		peer.monodroidAddReference (referenced);
		return new WeakReference<> (referenced);
	}
}
