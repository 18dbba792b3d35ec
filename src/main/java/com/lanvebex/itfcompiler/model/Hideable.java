package com.lanvebex.itfcompiler.model;

/**
 * Hideable objects can be in a hidden state (that not generates valid output code).
 * 
 */
public interface Hideable {
    /**
     * Returns true if this object is hidden, or false otherwise. If this object is hidden,
     * the back-end does not generate the code associated to it.
     * 
     * @see #setHidden(boolean)
     */
    boolean isHidden();
    
    /**
     * Sets true if this object is hidden, that is, if the back-end instructions generated
     * for this object should be removed. 
     * 
     * @see #isHidden()
     */
    void setHidden(boolean isHidden);
}
