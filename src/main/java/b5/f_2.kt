/*
 * Defines the documented annotation f_2, which has no parameters and is kept in binary output.
 */
package b5

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@kotlin.c1_2
@SinceKotlin("1.3")
public annotation class f_2
