/*
 * Holds four fixed int constants and no methods or other state.
 */
package d.a;

public final class i {
  public static final int a = 2131755018;
  public static final int b = 2131755481;
  public static final int c = 2131755493;
  public static final int d = 2131755494;
}
