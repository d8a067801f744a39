/*
 * Declares e_2, the empty root interface that a_2, b_2 and j_2 extend.
 */
package b5

@f_2
@SinceKotlin("1.3")
@kotlin.internal.b_2
public interface e_2
