// Stand-in written from this project's callers: the sound manager that sounds are made with.
package org.andengine.a.c;

/**
 * Empty in this stub. AndEngine's SoundManager keeps the sounds made with it, for master volume
 * and release.
 */
public class SoundManager
{
}
