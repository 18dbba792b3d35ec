package com.lanvebex.itfcompiler.model;

/**
 * Frameworked objects model the fact that an entity is associated to a framework tag.
 * It typically means that different versions of this entity exists under the control of
 * the framework.
 *
 */
public interface Frameworked {
    /**
     * Gets the name of the framework to which this object belongs. Can return null in the
     * case where this object does not belongs to any framework.
     */
    public String getFramework();

    /**
     * Sets the name of the framework to which this object belongs. Can be set to null to
     * indicate that this object does not belongs to a framework.
     */
    public void setFramework(String framework);
}
