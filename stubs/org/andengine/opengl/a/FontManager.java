// Stand-in written from this project's callers: the font manager that fonts are made with.
package org.andengine.opengl.a;

public class FontManager
{
}
