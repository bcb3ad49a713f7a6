// Stand-in written from this project's callers for the engine's HUD, a scene in camera space that
// is touched before the game scene.
package org.andengine.b.a.a;

/**
 * Extends the plain scene here, whereas AndEngine's HUD extends its camera scene.
 */
public class a extends org.andengine.c.c.e
{
}
