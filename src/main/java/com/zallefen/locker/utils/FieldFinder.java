/*
 * Looks up a field by name anywhere in an object's class chain, including private and protected
 * fields.
 */
package com.zallefen.locker.utils;

import java.lang.reflect.Field;

public class FieldFinder {

    /** The field declared by the object's class or the nearest superclass that has it. */
    public static Field findField(Object object, String name) throws NoSuchFieldException {
        // The search starts at the runtime class and walks up, so a field in a subclass shadows
        // one with the same name higher up.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
            }
        }
        // Thrown only after Object itself has been searched without a match.
        throw new NoSuchFieldException(name);
    }
}
