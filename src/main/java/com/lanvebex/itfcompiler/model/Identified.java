package com.lanvebex.itfcompiler.model;

/**
 * GUID identification.
 * 
 */
public interface Identified {
    /**
     * Gets the GUID.
     */
    public GUID getGUID();
    
    /**
     * Sets the GUID.
     */
    public void setGUID(GUID guid) throws ModelIncoherencyException;
}
