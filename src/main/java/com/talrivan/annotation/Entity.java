/*
 * Runtime-retained type annotation giving a primary key name, "squerId" unless set, and the
 * RealmObject class RealmTable.
 */
package com.talrivan.annotation;

import io.realm.RealmObject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Entity
{

    String Primarykey() default "squerId";

    Class<? extends RealmObject> RealmTable();

}
