// Stand-in written from this project's callers: the entity tree shared by scenes, sprites, texts
// and rectangles. Nothing is drawn; positions, sizes, scale, visibility, order and modifiers are
// kept and used for updates, touch hit tests and collisions.
package org.andengine.c;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Entity implements b_2
{
	private float x, y, scale = 1, alpha = 1;
	protected float width, height;
	private boolean visible = true, disposed;
	private int zIndex;
	private Entity parent;
	private final ArrayList<Entity> children = new ArrayList<Entity>();
	private final ArrayList<org.andengine.c.a.c> modifiers = new ArrayList<org.andengine.c.a.c>();

	public Entity(float x, float y, float width, float height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void b(float x, float y) { this.x = x; this.y = y; }
	public float o() { return x; }
	public float p() { return y; }
	public void a(float x) { this.x = x; }
	public void e(float scale) { this.scale = scale; }
	public void a(boolean visible) { this.visible = visible; }
	public void b(int zIndex) { this.zIndex = zIndex; }
	/**
	 * A second dispose is allowed in this stub. AndEngine's entity throws when it is disposed
	 * twice.
	 */
	public void J() { disposed = true; }
	public void f(float alpha) { this.alpha = alpha; }
	public void a(org.andengine.c.a.c modifier) { modifiers.add(modifier); }

	/**
	 * No parent check in this stub, and the child is not removed from its old parent's list.
	 * AndEngine's attachChild throws when the child already has a parent.
	 */
	public void c(b_2 child)
	{
		Entity entity = (Entity) child;
		entity.parent = this;
		children.add(entity);
	}

	public void d(b_2 child)
	{
		if (children.remove(child))
		{
			((Entity) child).parent = null;
		}
	}

	public boolean y()
	{
		if (parent == null)
		{
			return false;
		}
		parent.d(this);
		return true;
	}

	public void z()
	{
		children.sort(new Comparator<Entity>()
		{
			@Override
			public int compare(Entity first, Entity second)
			{
				return Integer.compare(first.zIndex, second.zIndex);
			}
		});
	}

	public float width() { return width; }
	public float height() { return height; }
	public boolean isVisible() { return visible; }
	public List<Entity> children() { return children; }

	/** Centre in scene space: a child is placed from its parent's bottom-left corner. */
	public float sceneX() { return parent == null ? x : parent.sceneX() - parent.width / 2 + x; }
	public float sceneY() { return parent == null ? y : parent.sceneY() - parent.height / 2 + y; }

	/** Touch hit test: an entity detached from its parent is off the scene and is not hit. */
	public boolean contains(float sceneX, float sceneY)
	{
		return parent != null && Math.abs(sceneX - sceneX()) * 2 <= width * scale && Math.abs(sceneY - sceneY()) * 2 <= height * scale;
	}

	public boolean collidesWith(Entity other)
	{
		return Math.abs(sceneX() - other.sceneX()) * 2 < width * scale + other.width * other.scale
				&& Math.abs(sceneY() - other.sceneY()) * 2 < height * scale + other.height * other.scale;
	}

	/** One engine step: modifiers, then this entity's own animation, then the children. */
	public void update(float seconds)
	{
		for (org.andengine.c.a.c modifier : modifiers)
		{
			modifier.update(this, seconds);
		}
		onUpdate(seconds);
		for (int i = 0; i < children.size(); i++)
		{
			children.get(i).update(seconds);
		}
	}

	protected void onUpdate(float seconds)
	{
	}
}
