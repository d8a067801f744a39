/*
 * Declares interface j_2, which extends e_2 and is the parent of h_2 and i_2.
 */
package b5

@f_2
@SinceKotlin("1.3")
@kotlin.internal.b_2
public interface j_2 : e_2 {
  @f_2
  @kotlin.internal.b_2
  public infix fun a(booleanExpression: Boolean): b_2
}
