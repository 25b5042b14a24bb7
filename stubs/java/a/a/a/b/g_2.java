/*
 * Stand-in for the obfuscated image loader of the app's build: the type of LookImageActivity's
 * imageLoader field, which the activity never uses.
 */
package a.a.a.b;

public class g_2 {
}
