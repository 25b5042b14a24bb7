/*
 * Stand-in for the display-options class of the obfuscated image loader in the app's build: the
 * type of LookImageActivity's displayImageOptions field, which the activity never uses.
 */
package a.a.a.b;

public class d_2 {
}
