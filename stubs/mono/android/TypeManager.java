// Stand-in for the managed runtime (not available here): hands a peer's activation to the managed side.
package mono.android;

public class TypeManager
{
	public static void Activate (java.lang.String typeName, java.lang.String signature, java.lang.Object instance, java.lang.Object[] args)
	{
		Runtime.call (instance, "Activate", new java.lang.Object[] { typeName, signature, args });
	}
}
