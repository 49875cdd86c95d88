/**
 * Every test here draws for real (NATIVE graphics: pictures made with Bitmap/Canvas, the app's
 * own crops and filters). One graphics mode for all classes also keeps them in one Robolectric
 * sandbox, so the stand-in server (one port per run) is started once, not once per sandbox.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.braredor.scan.scanningking;

import org.robolectric.annotation.GraphicsMode;
