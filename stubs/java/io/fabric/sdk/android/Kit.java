// Stand-in for the Fabric SDK (io.fabric.sdk.android), written from the app's callers: the type of
// the kits handed to Fabric.with; it sends nothing anywhere.
package io.fabric.sdk.android;

public abstract class Kit {
}
