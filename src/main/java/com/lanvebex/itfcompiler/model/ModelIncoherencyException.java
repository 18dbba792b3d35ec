/*
 * Checked exception signalling that a change would make the model inconsistent, such as
 * registering a GUID already used by another declaration.
 */
package com.lanvebex.itfcompiler.model;

/* ============================================================================

   ModelIncoherencyException

   ========================================================================= */

public class ModelIncoherencyException
extends Exception
{
    public ModelIncoherencyException()
    {
		/* intentionally empty */
    }

    public ModelIncoherencyException(String message)
    {
        super(message);
    }
}
