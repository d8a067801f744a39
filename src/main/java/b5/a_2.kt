/*
 * Declares the marker interface a_2, which extends e_2 and has no members.
 */
package b5

@f_2
@SinceKotlin("1.3")
@kotlin.internal.b_2
public interface a_2 : e_2
