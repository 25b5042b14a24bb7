/*
 * Stand-in for afinal's @Table: names the SQLite table that FinalDb keeps a bean class in.
 */
package net.tsz.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {

	/** The table name; empty means the class name with '.' turned into '_'. */
	String name() default "";
}
