// Stand-in written from this project's callers for the engine's entity interface (IEntity).
package org.andengine.c;

public interface b_2
{
	/** Position of the centre, relative to the parent's bottom-left corner. */
	void b(float x, float y);
	float o();
	float p();
	/** Sets x only. */
	void a(float x);
	/** Attach and detach a child. */
	void c(b_2 child);
	void d(b_2 child);
	void e(float scale);
	void a(boolean visible);
	/** z-index; z() sorts the children by it. */
	void b(int zIndex);
	void z();
	/** Detaches this entity from its parent. */
	boolean y();
	void J();
	void f(float alpha);
	/** Registers an entity modifier, run as the entity is updated. */
	void a(org.andengine.c.a.c modifier);
}
