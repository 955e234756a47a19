package xg.taxi.driver;

/**
 * This class wraps all defined PUSH permission strings.
 */
public final class PushPermissions {
  /**
   * Permission name for JPush message broadcasts, prefixed with this app's application id.
   */
  public static final class MessagePermission {
    public static final String permission = "xg.taxi.driver.permission.JPUSH_MESSAGE";
  }
}
