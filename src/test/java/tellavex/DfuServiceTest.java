/*
 * Runs the DFU service in Robolectric the way an app would, and checks that what it reports
 * reaches the four listener peers registered through DfuServiceListenerHelper without being
 * changed. Before each test a handler answers for the managed side and records every forwarded
 * call as "ClassName method [args]" in calls. Each test starts the service with a generated zip
 * and idles the main looper until an expected entry appears. It then asserts on the content and
 * order of the recorded list. Listeners are registered before each test and removed after it, so
 * registrations don't carry into the next test.
 */
package tellavex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import mono.no.nordicsemi.android.dfu.DfuLogListenerImplementor;
import mono.no.nordicsemi.android.dfu.DfuProgressListenerImplementor;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DfuService started as Android starts it, its broadcasts reaching the listener peers. */
@RunWith (RobolectricTestRunner.class)
public class DfuServiceTest
{
	// Device address given to the initiator and used for the address-bound registrations; every
	// expected call string includes it.
	static final String ADDRESS = "AA:BB:CC:DD:EE:FF";

	// Copy-on-write, so the await loop can stream over the list while the handler keeps appending
	// entries.
	final List<String> calls = new CopyOnWriteArrayList<> ();
	final Application app = RuntimeEnvironment.getApplication ();
	final DfuProgressListener progressListener = new DfuProgressListener ();
	final DfuProgressListenerImplementor progressImplementor = new DfuProgressListenerImplementor ();
	final DfuLogger logger = new DfuLogger ();
	final DfuLogListenerImplementor logImplementor = new DfuLogListenerImplementor ();

	@Before
	public void registerListeners ()
	{
		// plays the managed side: the app's service answers isDebug and its notification target
		mono.android.Runtime.setHandler ((peer, method, args) -> {
			// Each entry holds the peer's simple class name, the n_ method and its deep-printed
			// arguments, e.g. "DfuService n_isDebug []"; the tests match against this exact
			// format.
			calls.add (peer.getClass ().getSimpleName () + " " + method + " " + Arrays.deepToString (args));
			// Only two methods get a value: n_isDebug answers true and n_getNotificationTarget
			// answers the activity class the notification opens; every other call returns null.
			return method.equals ("n_isDebug") ? Boolean.TRUE
				: method.equals ("n_getNotificationTarget") ? DfuNotificationActivity.class : null;
		});
		// Two listeners are registered for all devices and two only for ADDRESS, so one set of
		// broadcasts exercises both kinds of registration.
		DfuServiceListenerHelper.registerProgressListener (app, progressListener);
		DfuServiceListenerHelper.registerProgressListener (app, progressImplementor, ADDRESS);
		DfuServiceListenerHelper.registerLogListener (app, logger);
		DfuServiceListenerHelper.registerLogListener (app, logImplementor, ADDRESS);
	}

	@After
	public void unregisterListeners ()
	{
		DfuServiceListenerHelper.unregisterProgressListener (app, progressListener);
		DfuServiceListenerHelper.unregisterProgressListener (app, progressImplementor);
		DfuServiceListenerHelper.unregisterLogListener (app, logger);
		DfuServiceListenerHelper.unregisterLogListener (app, logImplementor);
	}

	@Test
	public void serviceBroadcastsReachEveryListenerPeerUnchanged () throws Exception
	{
		// Bluetooth is not enabled here, so the run is expected to end in the error whose text
		// names the disabled adapter; the test waits for the address-bound peer's copy of it.
		startService (zip ("application.bin", "application.dat"));
		String error = " n_onError [" + ADDRESS + ", 4106, 0, BLUETOOTH ADAPTER DISABLED]";
		String disconnected = " n_onDeviceDisconnected [" + ADDRESS + "]";
		awaitCall ("DfuProgressListenerImplementor" + error);
		// For both progress peers the disconnect must be recorded and must come before that peer's
		// error; indexOf gives -1 when absent, hence the >= 0 check.
		for (String peer : new String[] { "DfuProgressListener", "DfuProgressListenerImplementor" })
			assertTrue (calls.indexOf (peer + disconnected) >= 0 && calls.indexOf (peer + disconnected) < calls.indexOf (peer + error));
		// Both log peers must have received the same log event, with level 20 and its message.
		for (String peer : new String[] { "DfuLogger", "DfuLogListenerImplementor" })
			assertTrue (calls.contains (peer + " n_onLogEvent [" + ADDRESS + ", 20, [DFU] Bluetooth adapter disabled]"));
	}

	@Test
	public void serviceAsksTheManagedSideAndItsNotificationOpensTheActivity () throws Exception
	{
		startService (zip ("application.bin", "application.dat"));
		awaitCall ("DfuProgressListener n_onError [" + ADDRESS + ", 4106, 0, BLUETOOTH ADAPTER DISABLED]");
		assertTrue (calls.contains ("DfuService n_isDebug []"));
		assertTrue (calls.contains ("DfuService n_getNotificationTarget []"));
		// The service has posted a notification; the saved Intent of its content intent builds the
		// activity, as tapping the notification would.
		NotificationManager notifications = app.getSystemService (NotificationManager.class);
		// This bundle is passed to create and must come back in the forwarded onCreate arguments,
		// as printed by Bundle.toString.
		Bundle state = new Bundle ();
		state.putString ("from", "notification");
		Robolectric.buildActivity (DfuNotificationActivity.class,
			shadowOf (shadowOf (notifications).getAllNotifications ().get (0).contentIntent).getSavedIntent ()).create (state);
		assertTrue (calls.contains ("DfuNotificationActivity n_onCreate [Bundle[{from=notification}]]"));
	}

	@Test
	public void withBluetoothOnTheServiceConnectsThroughGatt () throws Exception
	{
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter ();
		// With the shadow adapter enabled, the service gets past the adapter check and goes on to
		// connectGatt.
		shadowOf (adapter).setEnabled (true);
		startService (zip ("application.bin", "application.dat"));
		BluetoothDevice device = adapter.getRemoteDevice (ADDRESS);
		// Waits until a BluetoothGatt exists for the device, because simulating a connection
		// change needs one.
		await ("connectGatt not reached", () -> !shadowOf (device).getBluetoothGatts ().isEmpty ());
		// Reports a successful connection; the service should then log "Connected to" at level 5
		// and later start disconnecting.
		shadowOf (device).simulateGattConnectionChange (BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
		awaitCall ("DfuLogger n_onLogEvent [" + ADDRESS + ", 5, [DFU] Connected to " + ADDRESS + "]");
		awaitCall ("DfuProgressListener n_onDeviceDisconnecting [" + ADDRESS + "]");
	}

	@Test
	public void zipWithoutFirmwareEndsInAnError () throws Exception
	{
		// A zip holding only an unrelated file must end in the file error.
		startService (zip ("readme.txt"));
		awaitCall ("DfuProgressListener n_onError [" + ADDRESS + ", 4098, 0, DFU FILE ERROR]");
	}

	// Writes a temporary zip in the app cache with one 16-byte entry per name, in the given order.
	// The try block closes the stream, which finishes the archive, before the file is returned.
	File zip (String... entries) throws Exception
	{
		File file = File.createTempFile ("firmware", ".zip", app.getCacheDir ());
		try (ZipOutputStream out = new ZipOutputStream (new FileOutputStream (file))) {
			for (String entry : entries) {
				out.putNextEntry (new ZipEntry (entry));
				out.write (new byte [16]);
			}
		}
		return file;
	}

	/** Sends the start intent as the app does, then starts the service with it as Android does. */
	void startService (File firmware)
	{
		shadowOf (app).clearStartedServices (); // a retry of an earlier test's service may be left there
		// The initiator only sends a start intent, which Robolectric records instead of running;
		// the next line takes that recorded intent.
		new DfuServiceInitiator (ADDRESS).setZip (firmware.getAbsolutePath ()).start (app, DfuService.class);
		// Creates the service and delivers the intent with flags 0 and start id 1, so the
		// service's start handling runs.
		Robolectric.buildService (DfuService.class, shadowOf (app).getNextStartedService ()).create ().startCommand (0, 1);
	}

	void awaitCall (String call) throws InterruptedException
	{
		// Matches by prefix, so an expected call passes even when its recorded arguments go on
		// past the given text.
		await ("no call " + call, () -> calls.stream ().anyMatch (c -> c.startsWith (call)));
	}

	/** Idles the main looper, where the broadcasts arrive, until done or ten seconds are over. */
	void await (String failure, BooleanSupplier done) throws InterruptedException
	{
		// The condition is tested before each round, so an already met condition returns at once;
		// otherwise each round checks the deadline, idles the main looper and sleeps 10 ms.
		for (long end = System.currentTimeMillis () + 10000; !done.getAsBoolean (); Thread.sleep (10)) {
			// On timeout the message includes every recorded call, showing what did arrive.
			assertTrue (failure + " in " + calls, System.currentTimeMillis () < end);
			shadowOf (Looper.getMainLooper ()).idle ();
		}
	}
}
