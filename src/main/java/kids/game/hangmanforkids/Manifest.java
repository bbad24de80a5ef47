/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package kids.game.hangmanforkids;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="kids.game.hangmanforkids.permission.C2D_MESSAGE";
  }
}
