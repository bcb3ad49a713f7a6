// Stand-in written from this project's callers: the physics world's list of connectors.
package org.andengine.d.a.a;

import java.util.ArrayList;

public class PhysicsConnectorManager extends ArrayList<b>
{
	/** The connector of a shape, or null. */
	public b a(org.andengine.c.b_2 shape)
	{
		for (b connector : this)
		{
			if (connector.shape == shape)
			{
				return connector;
			}
		}
		return null;
	}
}
