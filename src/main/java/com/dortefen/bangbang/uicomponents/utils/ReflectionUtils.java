/*
 * Reads a field by name with reflection, searching up the class hierarchy, including private
 * fields.
 */
package com.dortefen.bangbang.uicomponents.utils;

import java.lang.reflect.Field;

/**
 * 反射读取字段
 */
public class ReflectionUtils {

    /**
     * 读取object（含父类）中名为fieldName的字段值
     */
    public static Object getFiled(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Class<?> clazz = object.getClass();
        // Checks each class from the object's own class up to Object. The first declaring class
        // wins, so a subclass field hides a parent field of the same name. object must not be
        // null.
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
