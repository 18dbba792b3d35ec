package com.lanvebex.itfcompiler.model;

/* ============================================================================

   Named Interface

   something whose name can be read and assigned

   ========================================================================= */

public interface Named
{
    public String getName();
    /**
     * Can be thrown when the new name conflicts with the model's consistency rules.
     */
    public void setName(String name) throws ModelIncoherencyException;
}
