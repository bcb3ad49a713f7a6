// Stand-in written from this project's callers: the texture manager that atlases are made with.
package org.andengine.opengl.c;

public class TextureManager
{
}
