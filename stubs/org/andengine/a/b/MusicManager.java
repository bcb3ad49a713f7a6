// Stand-in written from this project's callers: the music manager that music is made with.
package org.andengine.a.b;

/**
 * Empty in this stub. AndEngine's MusicManager keeps the music made with it, for master volume and
 * release.
 */
public class MusicManager
{
}
