/*
 * Declares the memberless interface h_2, which extends j_2 and inherits its function.
 */
package b5

@f_2
@SinceKotlin("1.3")
@kotlin.internal.b_2
public interface h_2 : j_2
