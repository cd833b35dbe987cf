// Stand-in for the managed runtime (not available here): the marker interface of its Java peers.
package mono.android;

public interface IGCUserPeer
{
	void monodroidAddReference (java.lang.Object obj);
	void monodroidClearReferences ();
}
