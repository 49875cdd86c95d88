/**
 * Every test class runs with real drawing, so all of them share one Robolectric sandbox and with
 * it the one stand-in server bound to this run's port (a second sandbox would load its own
 * StubServer class and fail to bind the port again).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.braredor.scan.scanningking;

import org.robolectric.annotation.GraphicsMode;
